/*
 * Shows two prompts from any Context: jttxlCheck shows an alert saying the organization's group
 * address book service is closed, and both of its buttons only dismiss it; loginCheck asks the
 * user to log in and, on confirm, sends them to the login screen.
 */
package com.solnedex.workbench.business;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.melmemex.tt.tools.DialogUtils;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.LoginActivity;

public class LoginManager {

	public static void jttxlCheck(final Context context){
		new AlertDialog.Builder(context).setIcon(
				android.R.drawable.ic_dialog_alert).setTitle("提 示")
				.setMessage("对不起，您单位的集团通讯录业务已经关闭，暂时不能查看集团通讯录！请联系集团管理员开通集团通讯录业务，感谢您的使用！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				}).show();
	}
	
	public static void loginCheck(final Context context) {
		DialogUtils.confirmDialog(context, "温馨提示", "该功能需要登录后才能使用，请先登录",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Drops the cached user, then opens LoginActivity and finishes the calling
						// screen, which must be an Activity for the cast below to succeed.
						CacheData.user = null;
						context.startActivity(new Intent(context, LoginActivity.class));
						((Activity) context).finish();
					}
				}, null);
	}
}
