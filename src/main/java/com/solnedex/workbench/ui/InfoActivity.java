/*
 * Shows the signed-in user's profile. Each time the screen is created or resumed, init looks the
 * user up by the cached user's CHM and JTID and fills in the JTIDMC and BMIDMC names. updateUser
 * then writes the fields into views held in the static Holder class, which initView sets and
 * onDestroy clears. The exit button leads to a confirm dialog that shows a loading message and
 * then calls HorizontalScrollController.Esc, and jumpEdit opens the editor with the current
 * account.
 */
package com.solnedex.workbench.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melmemex.tt.tools.DialogUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.utils.UMengUtlis;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.network.NetUtil;
import com.solnedex.workbench.ui.ctrol.HorizontalScrollController;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbench.ui.service.AlarmReceiver;
import com.solnedex.workbench.ui.util.LogUtil;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbench.ui.view.LoadStateView;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.utils.PreferenceUtils;

/**
 * 个人信息页面
 */
public class InfoActivity extends BaseActivity implements View.OnClickListener {

	public static final int EDIT_USER_INFO_REQUEST_CODE = 0;

	private LoadStateView loading;
	private ImageView avatar;

	/**
	 * The handler is created with the activity on the main thread, so the delayed logout step runs
	 * there.
	 */
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_user_info);
		initView();
		init();
	}

	@Override
	public void onResume() {
		super.onResume();
		// init also runs in onCreate, so a first launch queries twice; re-querying here reloads
		// the account every time the screen comes back.
		init();
		if (mAccount != null) {
			PicHeadUtil.setSingleAvatar(mAccount.IMG_URL, mAccount.XB, avatar);
		}
	}

	@Override
	public void onDestroy() {
		// Clears the shared Holder fields only while they still point at this activity's views; if
		// a newer instance has already replaced them, they are left alone.
		if (Holder.username == findViewById(R.id.tv_user_name)) {
			Holder.genderLayout = null;
			Holder.username = null;
			Holder.company = null;
			Holder.department = null;
			Holder.email = null;
			Holder.gender = null;
			Holder.mobile = null;
			Holder.postscript = null;
			Holder.post = null;
			Holder.shortCode = null;
			Holder.officeNumber = null;
			Holder.update = null;
		}
		super.onDestroy();
	}

	private void initView() {

		loading = (LoadStateView) findViewById(R.id.loading);
		avatar = (ImageView) findViewById(R.id.avatar);
		Holder.genderLayout = (LinearLayout) findViewById(R.id.user_layout_gender);
		Holder.username=(TextView) findViewById(R.id.tv_user_name);
		Holder.company=(TextView)findViewById(R.id.tv_user_company);
		Holder.department=(TextView)findViewById(R.id.tv_user_department);
		Holder.email=(TextView)findViewById(R.id.tv_user_email);
		Holder.gender=(TextView)findViewById(R.id.tv_user_gender);
		Holder.mobile=(TextView)findViewById(R.id.tv_user_mobile);
		Holder.postscript=(TextView)findViewById(R.id.tv_postscript);
		Holder.post=(TextView)findViewById(R.id.tv_user_post);
		Holder.shortCode=(TextView)findViewById(R.id.user_short_mobile);
		Holder.officeNumber=(TextView)findViewById(R.id.tv_user_office_mobile);
		Holder.update=(ImageView)findViewById(R.id.btn_update);
		Button exit = (Button) findViewById(R.id.exit);
		exit.setOnClickListener(this);
	}

	private void updateUser(Contact loginAccount){
		Holder.username.setText(loginAccount.XM);
		Holder.email.setText(loginAccount.EMAIL);
		// A null or empty XB leaves the gender text as it was. "0" and "1" choose one of two
		// labels, and any other value, for example "2", blanks the text.
		if (loginAccount.XB != null && !loginAccount.XB.equals("")) {
			if (loginAccount.XB.equals("0")) {
				Holder.gender.setText("性别：男");
			} else if (loginAccount.XB.equals("1")) {
				Holder.gender.setText("性别：女");
			} else {
				Holder.gender.setText("");
			}
		} 
		Holder.shortCode.setText(loginAccount.DHM);
		Holder.mobile.setText(loginAccount.CHM);
		Holder.post.setText(loginAccount.ZW);
		Holder.postscript.setText(loginAccount.BZ);
		Holder.officeNumber.setText(loginAccount.BGDH);
		Holder.company.setText(loginAccount.JTIDMC);
		Holder.department.setText(loginAccount.BMIDMC);
	}

	Contact mAccount;

	public void init() {
		// mAccount is assigned before the two name lookups, so if either one throws, mAccount
		// lacks those names and the views are not updated; every exception is only logged.
		try {
			mAccount = BusinessManager.getUserByTel(CacheData.user.CHM, CacheData.user.JTID);
			mAccount.JTIDMC = BusinessManager.getToJtmc(mAccount.JTID).JTMC;
			mAccount.BMIDMC = BusinessManager.getBmmcArrayList(mAccount.BMID).BMMC;
			LogUtil.d(mAccount.toString());
			updateUser(mAccount);
		} catch (Exception e) {
			LogUtil.d(e.toString());
		}
	}

	/**
	 * 跳转到编辑个人信息页面
	 * 
	 * @param v
	 */
	public void jumpEdit(View v) {
		Intent intent = new Intent(this, EditUserInfoActivity_.class);
		// mAccount is null here if the first lookup in init failed.
		intent.putExtra("loginAccount", mAccount);
		startActivityForResult(intent, EDIT_USER_INFO_REQUEST_CODE);
	}

	/**
	 * 返回按钮
	 * 
	 * @param v
	 */
	public void doBack(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exit:
			// A GR user type logs out without a network check. Other types need the network, and
			// when its status reads close, only a notice dialog is shown.
			if (PreferenceUtils.getPreference(getApplicationContext(),
					"user_type", "setting").equals("GR")) {
				// The alarm task is cancelled before the confirm dialog appears, so it stays
				// cancelled even if logout is not confirmed.
				AlarmReceiver.cancelTask();
				logout();
			} else if (NetUtil.checkNetStatus(getApplicationContext()).equals(
					"close")) {
				DialogUtils.confirmDialog(this, "温馨提示", "网络连接已经断开，请检查网络设置",
						null, null);
			} else {
				AlarmReceiver.cancelTask();
				logout();
			}
			break;
		}

	}

	/**
	 * 退出登录,清空数据
	 */
	public void logout() {
		DialogUtils.confirmDialog(this, "温馨提示",
				getResources().getString(R.string.logout),
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						try {
							UMengUtlis.umengEvent(InfoActivity.this,
									"more_logout");
							loading.setMsg("正在注销，请稍候...");
							loading.setVisibility(View.VISIBLE);
							// Esc is posted with a 10 ms delay instead of being called directly,
							// so this click handler returns first and the loading view can be
							// drawn.
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									HorizontalScrollController.Esc(InfoActivity.this);
								}
							}, 10);
						} catch (Exception e) {
							Toast.makeText(InfoActivity.this, e.toString(),
									Toast.LENGTH_SHORT).show();
						}
					}
				}, null);
	}

	/**
	 * 个人信息页面控件的缓存类
	 */
	public static class Holder {
		public static LinearLayout genderLayout;
		public static TextView username = null;
		public static TextView gender = null;
		public static TextView mobile = null;
		public static TextView shortCode = null;
		public static TextView company = null;
		public static TextView department = null;
		public static TextView post = null;
		public static TextView email = null;
		public static TextView postscript = null;
		public static TextView officeNumber = null;
		public static ImageView update=null;
	}
}
