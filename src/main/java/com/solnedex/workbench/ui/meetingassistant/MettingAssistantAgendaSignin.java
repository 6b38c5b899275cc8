/*
 * Lets the user sign in to the cached meeting, either by scanning a QR code or through a location
 * screen. onCreate sets up the toolbar and then shows one or both panels according to the
 * meeting's QDFS value. startScan opens the scanner for a result. onActivityResult compares the
 * scanned text with the meeting's EWM code and, on a match, posts the sign-in and closes with
 * RESULT_OK once the server confirms it.
 */
package com.solnedex.workbench.ui.meetingassistant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.zxing.client.android.CaptureActivity;
import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.net.MeetingBusinessManager;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

public class MettingAssistantAgendaSignin extends BaseActivity {
	
	public static final int REQUEST_CODE_POST_SIGN = 0x000;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.metting_agenda_signin);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.icon_white_back);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		checkSingType();
	}
	
	private void checkSingType() {
		LinearLayout barcodePanel = (LinearLayout) findViewById(R.id.barcodePanel);
		LinearLayout mapPanel = (LinearLayout) findViewById(R.id.mapPanel);
		
		// QDFS is trimmed and split on commas: exactly "1" shows only the map panel, exactly "2"
		// only the barcode panel, and any other value, such as "1,2", shows both.
		String signType = CacheData.meeting.QDFS.trim();
		String[] typeList = signType.split(",");
		
		if (typeList.length == 1 && "1".equals(signType)) {
			mapPanel.setVisibility(View.VISIBLE);
			barcodePanel.setVisibility(View.GONE);
		} else if (typeList.length == 1 && "2".equals(signType)) {
			barcodePanel.setVisibility(View.VISIBLE);
			mapPanel.setVisibility(View.GONE);
		} else {
			mapPanel.setVisibility(View.VISIBLE);
			barcodePanel.setVisibility(View.VISIBLE);
		}
	}
	public void startScan(View v) {
		Intent intent = new Intent(this, CaptureActivity.class);
		startActivityForResult(intent, REQUEST_CODE_POST_SIGN);
	}
	
	public void showMyLocation(View v) {
		Intent intent = new Intent(this, MettingAssistantAgendaSigninMyLocation.class);
		startActivity(intent);
		// This screen closes right after starting the location screen, so nothing returns here
		// from it.
		finish();
	}
	
	private void signOk() {
		// RESULT_OK tells the caller that sign-in succeeded.
		setResult(Activity.RESULT_OK);
		finish();
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean success = false;
		// 扫描
		if (data != null && resultCode == Activity.RESULT_OK) {
			String result = data.getStringExtra("KEY_SCAN_RESULT");
			// success means only that the code matched, not that the server accepted it; a server
			// failure shows a toast and keeps the screen open for another scan.
			if(CacheData.meeting.EWM.equals(result)) {
				success = true;
				MeetingBusinessManager.postSign(REQUEST_CODE_POST_SIGN, TokenResponseEntity.getUserName(), CacheData.meeting.ID, new NetRequest.NetRequestCallBack() {
					
					@Override
					public void onResponse(int requestCode, int responseCode, String msg) {
						switch(responseCode) {
						case 2452: // request succeeded
							ToastUtils.showCenter(MettingAssistantAgendaSignin.this, "签到成功");
							signOk();
							break;
						case 2451: // request failed
							ToastUtils.showCenter(MettingAssistantAgendaSignin.this, "签到失败");
							break;
						}
					}
				});
			}
		}
		
		// The retry toast appears when the scanner returned OK but gave no data or a different
		// code; a cancelled scan shows nothing.
		if (!success && resultCode == Activity.RESULT_OK) {
			Toast.makeText(this, "签到失败，请重新扫描正确的二维码并提交，谢谢！", Toast.LENGTH_LONG).show();
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

}
