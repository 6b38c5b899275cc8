/*
 * Lets the user choose QR-code scanning or map location for sign-in, or for sign-out when
 * AttendanceActivity.signType is 2, and links to the attendance record list. Scanning starts
 * CaptureActivity. Its KEY_SCAN_RESULT text is sent by SignTask on a background thread, and
 * success returns to AttendanceActivity. The location path opens LocateMapActivity only when
 * AttendanceActivity.point is set. The back key and onBack also return to AttendanceActivity.
 */
package com.solnedex.workbench.ydkq.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.client.android.CaptureActivity;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.ServerAgent;
import com.solnedex.workbench.network.Response;

/**
 * 考勤签到方式选择界面
 */
public class RegistrationActivity extends Activity {
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.attendance_style_change);

		TextView tv_ewm = (TextView) findViewById(R.id.tv_ewm);
		TextView tv_locate = (TextView) findViewById(R.id.tv_locate);

		// 打卡记录
		TextView notes = (TextView) findViewById(R.id.kq_notes);

		// 签退类型：扫描二维码签退和地理位置签退
		if (AttendanceActivity.signType == 2) {

			tv_ewm.setText("扫描二维码签退");
			tv_locate.setText("地理位置签退");
		}

		// 打卡记录页面入口点击事件
		notes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context,
						AttendanceRecordActivity.class);
				startActivity(intent);
			}
		});
	}

	public void onLocation(View view) {
		// Only a null array is rejected; an empty array still opens the map.
		if (AttendanceActivity.point == null) {
		    Toast.makeText(context, "暂未设置考勤地点", Toast.LENGTH_LONG).show();
		}else {
			Intent intent = new Intent(context, LocateMapActivity.class);
			startActivity(intent);
			// Finishing here works with LocateMapActivity, whose back key reopens this screen.
			finish();
		}
		
	}

	public void onScan(View view) {
		Intent intent = new Intent(context, CaptureActivity.class);
		// requestCode is not checked in onActivityResult, so any RESULT_OK result that carries
		// data is treated as a scan.
		startActivityForResult(intent, 0);
	}

	public void onBack(View view) {
		Intent intent = new Intent(context, AttendanceActivity.class);
		startActivity(intent);
		finish();
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (data != null && resultCode == Activity.RESULT_OK) {
			// The scanned text is sent unchanged; if the extra is missing, null is passed to
			// signIn.
			String result = data.getStringExtra("KEY_SCAN_RESULT");
			if (Build.VERSION.SDK_INT >= 11) {
				new SignTask().execute(result);
			} else {
				new SignTask().execute(result);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void signOk() {
		Intent intent = new Intent(this, AttendanceActivity.class);
		startActivity(intent);
		finish();
	}

	class SignTask extends AsyncTask<String, Integer, Response> {
		@Override
		protected Response doInBackground(String... params) {
			try {
				return ServerAgent.signIn(context, 1, params[0],
						AttendanceActivity.signType);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Response result) {
			// Same outcome handling as LocateMapActivity's task, without a loading view: 1
			// succeeds and leaves, -100 stays silent, and null or any other code shows a failure
			// toast.
			if (result != null && result.errCode == 1) {
				if (AttendanceActivity.signType == 1) {
					Toast.makeText(context, "签到成功！", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(context, "签退成功！", Toast.LENGTH_LONG).show();
				}
				signOk();
			} else if (result != null && result.errCode == -100) {
			} else {
				if (AttendanceActivity.signType == 1) {
					Toast.makeText(context, "签到失败！", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(context, "签退失败！", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// The back key returns to AttendanceActivity explicitly and finishes this screen, the same
		// as onBack.
		Intent intent = new Intent(this, AttendanceActivity.class);
		startActivity(intent);
		finish();
		return true;
	}
}
