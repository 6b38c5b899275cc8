/*
 * Hosts the login flow in the R.id.frm container. onCreate records the app version, shows
 * LoginFragment, offers to uninstall one older installed package, warns when started with
 * FLAG_CONFLICT, and resets the shared token. switching swaps the container between the login and
 * find-password fragments, tracked by findPsdShowing, and the back key uses it to return to login.
 * onKeyDown sets needProtect, which onPause reads to decide whether to start ProtectService.
 */
package com.solnedex.workbench.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmemex.tt.tools.DialogUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.service.ProtectService;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

import java.util.List;

/**
 * 登录主框架
 */
public class LoginActivity extends FragmentActivity {
	private LoginFragment mLoginFragment;
	private FindPsdFragment mFindPsdFragment;
	public TextView mProgressText;// 加载进度文字
	RelativeLayout mWelcomeLoading;// 启动加载界面
	private boolean needProtect;// 离开界面时是否启动保护服务
	private FragmentManager fm;
	private FragmentTransaction beginTransaction;
	private boolean findPsdShowing = false;
	public static LoginActivity instance = null;
	public String mobile = "";
	private boolean isConflict = false;
	/**
	 * This is a static field; it stays empty if the package lookup fails.
	 */
	public static String versionName="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_login);
		instance = this;

		mWelcomeLoading = (RelativeLayout) findViewById(R.id.welcome_loading);
		mProgressText = (TextView) findViewById(R.id.progress_text);
		
		PackageManager pm = getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo = pm.getPackageInfo(getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// 创建登陆界面
		mLoginFragment = new LoginFragment();
		fm = getSupportFragmentManager();
		beginTransaction = fm.beginTransaction();
		beginTransaction.replace(R.id.frm, mLoginFragment).commit();

		// 检测到老版本用户
		List<PackageInfo> list = pm.getInstalledPackages(0);
		// The dialog is raised once for each matching entry, and confirming it opens the system
		// uninstall screen for that package.
		for (PackageInfo packageInfo : list) {
			if (packageInfo.packageName.equals("com.talkweb.workbench")) {
				DialogUtils.confirmDialog(LoginActivity.this, "温馨提示",
						"该手机已存在老版本的政企彩云,建议卸载",
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Uri uri = Uri
										.parse("package:com.talkweb.workbench");
								Intent intent = new Intent(
										Intent.ACTION_DELETE, uri);
								startActivity(intent);
							}
						}, null);

			}
		}

		// 检测是否冲突
		isConflict = getIntent().getBooleanExtra("FLAG_CONFLICT", false);
		if (isConflict) {
			String msg = "该号码已在另一台手机登陆\n您已被强制下线";
			DialogUtils.confirmDialog(LoginActivity.this, "温馨提示", msg, null, null);
		}

		// 重置令牌
		TokenResponseEntity.resetTokenInstance();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 切换登陆页面和找回密码页面
	 */
	public void switching() {
		beginTransaction = fm.beginTransaction();
		// Each switch builds a fresh fragment instead of reusing the old one. The two branches use
		// mirrored animation sets, so each page enters from the side the other one left by.
		// commitAllowingStateLoss lets the swap go through even after the state has been saved,
		// but then the change is not restored.
		if (findPsdShowing) {
			findPsdShowing = false;
			mLoginFragment = null;
			mLoginFragment = new LoginFragment();
			beginTransaction.setCustomAnimations(R.anim.slide_in_from_left,
					R.anim.slide_out_left, R.anim.slide_in_right,
					R.anim.right_to_left);
			beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			beginTransaction.replace(R.id.frm, mLoginFragment)
					.commitAllowingStateLoss();
		} else {
			findPsdShowing = true;
			mFindPsdFragment = null;
			mFindPsdFragment = new FindPsdFragment();
			beginTransaction.setCustomAnimations(R.anim.slide_in_right,
					R.anim.right_to_left, R.anim.slide_in_from_left,
					R.anim.slide_out_left);
			beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			beginTransaction.replace(R.id.frm, mFindPsdFragment)
					.commitAllowingStateLoss();
		}
	}

	@Override
	protected void onPause() {
		if (needProtect) {
			Intent intent1 = new Intent(this, ProtectService.class);
			startService(intent1);
		}
		super.onPause();
	}

	/**
	 * 处理back事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean Esc = true;
		// needProtect ends up true for any key other than back or home, and for repeated presses
		// of those two. Only a first back or home press clears it, so onPause then skips
		// ProtectService.
		if ((keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_HOME)
				|| event.getRepeatCount() != 0) {
			needProtect = true;
		} else {
			needProtect = false;
		}

		// 找回密码页面显示时,返回键切换回登录页面
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the key, so the activity does not close while the
			// find-password page is showing.
			if (findPsdShowing) {
				switching();
				return true;
			}
		}
		Esc = super.onKeyDown(keyCode, event);
		return Esc;
	}
}
