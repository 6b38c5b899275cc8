/*
 * Shows one contact passed in through the intent under the CONTACT key. onCreate reads the
 * contact, and initView fills the name and number, plus the avatar when the ID is positive. The
 * send and callPhone handlers use the same stored contact to open the message composer or place a
 * call. A missing or unreadable contact closes the screen.
 */
package com.solnedex.workbench.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.PhoneUtil;
import com.solnedex.workbench.ability.utils.UMengUtlis;
import com.solnedex.workbench.module.smsmms.ui.ComposeMessageActivity;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbenck.data.common.pojo.Contact;

public class IndividualContactDetailActivity extends BaseActivity {
	private static final String TAG = "Operation";
	public static final String CONTACT = "CONTACT";
	private Contact ceil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.individual_detail_activity);
		UMengUtlis.umengEvent(this, "individual_detail");
		// A failed cast or deserialization error lands here; finish() only schedules the close, so
		// execution continues below.
		try {
			ceil = (Contact)getIntent().getSerializableExtra(CONTACT);
		} catch (Exception e) {
			finish();
		}
		// ceil is still null after a failed read and initView is still reached; its own null check
		// keeps it from touching the contact's fields.
		if (ceil == null)
			finish();
		initView(ceil);
	}

	private void initView(Contact ceil) {
		if (ceil == null) {
			finish();
		} else {
			TextView name = (TextView) findViewById(R.id.txt_name);
			TextView ceilNumber = (TextView) findViewById(R.id.txt_ceil_number);
			ImageView avatar=(ImageView) findViewById(R.id.img_avatar);
			name.setText(ceil.XM);
			ceilNumber.setText(ceil.CHM);
			// Only positive IDs load an avatar keyed by the CHM number; a failure there is logged
			// and reported without stopping the screen.
			if (ceil.ID > 0) { // 联系人存在时,获取头像信息
				try {
					PicHeadUtil.setHead(avatar, ceil.CHM);
				} catch (Exception e) {
					e.printStackTrace();
					UMengUtlis.reportError(getApplicationContext(), e);
				}
			}
		}
	}

	/**
	 * 处理back事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				// On back, the application exit hook gets this component first, and the default
				// key handling below still runs afterwards.
				TApplication.getInstance().exit(
						this.getComponentName(), true);
			} catch (Exception e) {
				e.printStackTrace();
				UMengUtlis.reportError(getApplicationContext(), e);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 跳转到短信
	 */
	public void send(View v) {
		try {
			Intent intent = new Intent(IndividualContactDetailActivity.this,
					ComposeMessageActivity.class);
			intent.putExtra("address", ceil.CHM);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			UMengUtlis.reportError(getApplicationContext(), e);
		}
	}

	/**
	 * 个人联系人拨打电话
	 */
	public void callPhone(View v) {
		UMengUtlis.umengEvent(IndividualContactDetailActivity.this,
				"contact_individual_call");
		try {
			PhoneUtil.callPhone(IndividualContactDetailActivity.this, ceil,
					false);
		} catch (Exception e) {
			e.printStackTrace();
			UMengUtlis.reportError(getApplicationContext(), e);
		}
	}

	/**
	 * 返回按钮事件
	 */
	public void doBack(View v) {
		finish();
	}
}
