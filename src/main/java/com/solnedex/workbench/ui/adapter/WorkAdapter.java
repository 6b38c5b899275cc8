/*
 * Builds and drives the workbench grid of app tiles in a RecyclerView. initAppData or initWebData
 * fill the shared items list from fixed tiles, a cached cloud list and a stored JSON list, and
 * searchLocalApp marks which package-backed entries are installed. A tile click goes to
 * onAppClickActions, which checks login, the enabled flag, status and network, then opens an
 * activity, a web page or another app. A package that is missing and has an .apk link is fetched
 * on a worker thread by downLoadSchedule, which posts progress to the static completeHandler to
 * update a notification and then calls installApk.
 */
package com.solnedex.workbench.ui.adapter;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melmemex.tt.WorkCircleConfig;
import com.melmemex.tt.tools.DialogUtils;
import com.melmemex.tt.tools.ToastUtils;
import com.melmemex.tt.widget.recyclerView.adapter.RecyclerViewAdapterBase;
import com.melmemex.tt.widget.recyclerView.adapter.ViewWrapper;
import com.solnedex.workbench.R;
import com.solnedex.workbench.attendance.activity.AttendanceActivity;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.Config;
import com.solnedex.workbench.business.LoginManager;
import com.solnedex.workbench.business.MeetingAssDbManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.network.NetConnParams;
import com.solnedex.workbench.network.NetUtil;
import com.solnedex.workbench.ui.AnnouncementActivity_;
import com.solnedex.workbench.ui.AppCenterActivity_;
import com.solnedex.workbench.ui.HandheldBusinessHall;
import com.solnedex.workbench.ui.LoadWebActivity_;
import com.solnedex.workbench.ui.MassSMSActivity_;
import com.solnedex.workbench.ui.RcsWebActivity;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.WorkActivity;
import com.solnedex.workbench.ui.item.ItemAppCenter;
import com.solnedex.workbench.ui.item.ItemAppCenter_;
import com.solnedex.workbench.ui.littlec.CMSharedPreferences;
import com.solnedex.workbench.ui.mail.ChooseMailAccount;
import com.solnedex.workbench.ui.meetingassistant.MettingAssistant;
import com.solnedex.workbench.ui.service.User_typeUtile;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbench.ui.xxbd.show.base.JsonUtil;
import com.solnedex.workbenck.data.common.pojo.YYLBEntity;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.utils.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class WorkAdapter extends RecyclerViewAdapterBase<YYLBEntity, ItemAppCenter> {

	/**
	 * Injected by the annotation framework, so it is set only on instances built through the
	 * generated bean, not through a plain constructor.
	 */
	@RootContext
	public Context context;
	/**
	 * Static and assigned inside downLoadSchedule before any progress message is sent, so
	 * completeHandler can rely on it being set when it runs.
	 */
	private static NotificationManager manager;// 显示通知栏
	/**
	 * Holds the item view from the latest onBindViewHolder call; onAppClickActions and the
	 * approval and log branches change the badge views on this object.
	 */
	private ItemAppCenter view;
	/**
	 * Each message carries the percentage (or -1 for failure) in what, the notification id (the
	 * hash of the app name) in arg1 and the shared notification builder in obj.
	 */
	private static Handler completeHandler = new Handler(){
		public void handleMessage(Message msg) {
			NotificationCompat.Builder mBuilder = (NotificationCompat.Builder) msg.obj;
			// On failure the notification stays, showing the network-error text, so the user can
			// see the download stopped.
			if(msg.what == -1){
				mBuilder.setContentText("网络错误，下载失败");
				manager.notify(msg.arg1, mBuilder.build());
			}else if(msg.what < 100){
				mBuilder.setProgress(100, msg.what, false);
				mBuilder.setContentText("已下载" + msg.what + "%");
				manager.notify(msg.arg1,mBuilder.build());
			}else{
				mBuilder.setProgress(100, msg.what, false);
				mBuilder.setContentText("下载完成");
				manager.cancel(msg.arg1);
			}
		};
	};

	@Override
	protected ItemAppCenter onCreateItemView(ViewGroup parent, int viewType) {
		return ItemAppCenter_.build(context);
	}

	@Override
	public void onBindViewHolder(ViewWrapper<ItemAppCenter> holder, final int position) {
		view = holder.getView();

		// Each tile is a quarter of the screen width and a fixed 100 dp high; with 1080 px width
		// and density 3 it is 270 by 300 px.
		int widget_width = (int) (WorkCircleConfig.screen_width_px / 4);
		int widget_height = (int) (100 * WorkCircleConfig.screen_density);
		// The constructor height is replaced on the next lines, so only widget_height takes
		// effect.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(widget_width, widget_width);
		params.width = widget_width;
		params.height = widget_height;
		view.setLayoutParams(params);

		// The listener captures the position given at bind time and reads items at that index when
		// clicked.
		view.i_app_center_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onAppClickActions(items.get(position), position);
			}
		});
		view.bind(items.get(position));
	}

	/**
	 * Rebuilds the tile list from scratch: four extra tiles when isJT is true, then five tiles
	 * that are always present, then the cloud apps that match local records, and finally refreshes
	 * the grid.
	 */
	public void initAppData(boolean isJT) {
		if (items == null) {
			items = new ArrayList<YYLBEntity>();
		}

		// Clearing first lets this method be called again without stacking duplicate tiles.
		items.clear();
		if (isJT) {

			YYLBEntity app = new YYLBEntity();
			app.YYMC = "公告";
			app.IconRes = R.drawable.icon_announcement;
			app.activity = AnnouncementActivity_.class;
			app.isInstall = 1;
			app.isEnable = true;
			items.add(app);

			app = new YYLBEntity();
			app.YYMC = "会议助理";
			app.IconRes = R.drawable.icon_meeting_assistant;
			app.activity = MettingAssistant.class;
			app.isInstall = 1;
			app.isEnable = true;
			items.add(app);

			app = new YYLBEntity();
			app.YYMC = "移动考勤";
			app.IconRes = R.drawable.icon_mobile_sign;
			app.activity = AttendanceActivity.class;
			app.isInstall = 1;
			app.isEnable = true;
			// The badge flag defaults to true until a click stores false under the tile's name, so
			// a new tile shows its badge once.
			app.newIcon = CMSharedPreferences.getBoolean(app.YYMC, true);
			items.add(app);

			app = new YYLBEntity();
			app.YYMC = "邮箱";
			app.IconRes = R.drawable.icon_email;
			app.activity = ChooseMailAccount.class;
			app.isInstall = 1;
			app.newIcon = CMSharedPreferences.getBoolean(app.YYMC, true);
			app.isEnable = true;
			items.add(app);

		}

		// These tiles are added for every user type, after the isJT tiles when those are present.
		YYLBEntity app = new YYLBEntity();
		app.YYMC = "掌上营业厅";
		app.IconRes = R.drawable.icon_zhang_shang;
		app.activity = HandheldBusinessHall.class;
		app.isInstall = 1;
		app.WAPURL = "http://wap.hn.10086.cn";
		app.YYLB = "1";
		app.isEnable = true;
		items.add(app);

		app = new YYLBEntity();
		app.YYMC = "请示审批";
		app.IconRes = R.drawable.icon_qingshishenpi;
		app.activity = RcsWebActivity.class;
		app.isInstall = 1;
		app.WAPURL = NetConnParams.EXAMINE;
		app.YYLB = "1";
		app.newIcon = CMSharedPreferences.getBoolean(app.YYMC, true);
		app.isEnable = true;
		items.add(app);
		
		app = new YYLBEntity();
		app.YYMC = "日志";
		app.IconRes = R.mipmap.log;
		app.activity = RcsWebActivity.class;
		app.isInstall = 1;
		app.WAPURL = NetConnParams.LOGGER;
		app.YYLB = "1";
		app.newIcon = CMSharedPreferences.getBoolean(app.YYMC, true);
		app.isEnable = true;
		items.add(app);
		
		app = new YYLBEntity();
		app.YYMC = "短信群发";
		app.IconRes = R.drawable.icon_mass_sms;
		app.activity = MassSMSActivity_.class;
		app.isInstall = 1;
		app.isEnable = true;
		items.add(app);

		app = new YYLBEntity();
		app.YYMC = "精准扶贫";
		app.IconRes = R.drawable.icon_jzfp;
		// This tile is opened by package name through OpenApp, with WAPURL as the download address
		// when the package is missing.
		app.PACKURL = "com.zhongyizaixian.jingzhunfupin";
		app.WAPURL = "https://www.pgyer.com/androidfupin";
		app.isInstall = 1;
		app.YYLB = "1";
		app.isEnable = true;
		items.add(app);

		// Only cloud entries that also exist in the local database are added, via handlerAppList.
		if (CacheData.appList != null) {
			items.addAll(handlerAppList(CacheData.appList));
		}

		notifyDataSetChanged();
	}

	public void initWebData(boolean outerInit) {
		// the built-in tiles first, then the apps installed in the app centre
		initAppData(User_typeUtile.isJTUser(context));
		ArrayList<YYLBEntity> itemList = new ArrayList<YYLBEntity>();
		// An empty default means nothing has been stored yet, and the stored list is then skipped.
		String installedAppList = PreferenceUtils.getInstance(context).getString(WorkActivity.getInstalledAppListKey(), "");
		if (!installedAppList.equals("")) {
			List<YYLBEntity> announcementEntityList = JsonUtil.Json2List(installedAppList, YYLBEntity.class);
			if (announcementEntityList != null && announcementEntityList.size() > 0) {
				itemList.addAll(announcementEntityList);
				// searchLocalApp changes the entity objects themselves, so the same objects added
				// to items carry the updated ACT_NAME and isInstall.
				searchLocalApp(itemList);// 搜索本地是否安装了对应包名的应用
				items.addAll(announcementEntityList);
			}
		}

		YYLBEntity app = new YYLBEntity();
		app.YYMC = "更多";
		app.IconRes = R.drawable.chat_icon_bar_add;
		app.activity = null;
		app.isInstall = 1;
		app.isEnable = true;
		// The "更多" tile, which opens the app centre, is added only when outerInit is true; it is
		// still built in every case.
		if (outerInit) {
			items.add(app);
		}
		notifyDataSetChanged();
	}

	// 处理云端列表，给云端列表匹配上本地id上传的最近使用列表
	private ArrayList<YYLBEntity> handlerAppList(ArrayList<YYLBEntity> list) {
		ArrayList<YYLBEntity> bendi = null;
		ArrayList<YYLBEntity> yylbs = new ArrayList<YYLBEntity>();
		try {
			// A database failure is logged and treated like an empty local table, so the method
			// then returns an empty list.
			bendi = MeetingAssDbManager.selectAllYYLBEntity();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (bendi == null) {
			bendi = new ArrayList<YYLBEntity>();
		}
		for (YYLBEntity apps : bendi) {
			for (YYLBEntity yylb : list) {
				// IDs are compared with ==, which compares values if ID is a primitive and
				// references if it is a boxed type.
				if (apps.ID == yylb.ID) {
					// 相同则添加云端列表集合中和本地id上传的最近使用列表名称相同的最近使用列表
					yylbs.add(apps);
				}
			}
		}

		searchLocalApp(yylbs);// 搜索本地是否安装了对应包名的应用
		return yylbs;
	}

	// 搜索本地是否安装了对应包名的应用
	private void searchLocalApp(ArrayList<YYLBEntity> list) {
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		try {
			// MATCH_ALL asks for all MAIN activities, including ones that would be filtered out by
			// default.
			List<ResolveInfo> installAppList = context.getPackageManager().queryIntentActivities(mainIntent,
					PackageManager.MATCH_ALL);

			for (YYLBEntity myapp : list) {
				if ("1".equals(myapp.YYLB)) {// 只处理本地应用类型
					for (ResolveInfo appInfo : installAppList) {
						// When a package has several MAIN activities, the one listed last wins
						// because the loop keeps overwriting ACT_NAME.
						if (appInfo.activityInfo.applicationInfo.packageName.equals(myapp.YYDM)) {
							myapp.ACT_NAME = appInfo.activityInfo.name;
						}
					}
					// Only an empty ACT_NAME counts as not installed; a null ACT_NAME leaves
					// isInstall unchanged.
					if ("".equals(myapp.ACT_NAME)) {// 本地未安装
						myapp.isInstall = YYLBEntity.INSTALL_NONE;
					}
				}
			}
		} catch (Exception e) {
			// Any exception stops the scan, leaving entries after the failing one unchanged.
			e.printStackTrace();
		}
	}

	/**
	 * Handles a tile click in this order: analytics event, badge update, login check, enabled
	 * check, then launch by name, package, web link or activity; YYMC must not be null, since a
	 * switch on a null String throws NullPointerException.
	 */
	private void onAppClickActions(YYLBEntity app, int position) {
		switch (app.YYMC) {
		case "公告":
			PicHeadUtil.setUmengClick(context, "appCenter_notice");
			break;
		case "邮箱":
			PicHeadUtil.setUmengClick(context, "appCenter_mail");
			break;
		case "移动考勤":
			PicHeadUtil.setUmengClick(context, "appCenter_attendance");
			break;
		case "请示审批":
			PicHeadUtil.setUmengClick(context, "appCenter_approval");
			break;
		case "精准扶贫":
			PicHeadUtil.setUmengClick(context, "appCenter_APP_2");
			break;
		case "智办公":
			PicHeadUtil.setUmengClick(context, "appCenter_APP_1");
			break;
		}
		// The first click on a tile saves false under its name, so its badge stays hidden across
		// later rebuilds.
		if (CMSharedPreferences.getBoolean(app.YYMC, true)) {
			items.get(position).newIcon = false;
			view.tv_topicon.setVisibility(View.GONE);
			CMSharedPreferences.putBoolean(app.YYMC, false);
		} else {
			items.get(position).newIcon = false;
			view.tv_topicon.setVisibility(View.VISIBLE);
		}
		// Refreshing the whole grid makes every tile rebind from its entity's newIcon flag.
		notifyDataSetChanged();
		if (app != null) {
			// 首先登录判断
			if (Config.getStatus() != 2) {
				LoginManager.loginCheck(context);
				return;
			} else if (app.isEnable) {
				// Only status 0 opens anything; any other status value leaves the switch with no
				// action.
				switch (app.status) {
				case 0:
					// These two names launch fixed package names, while "精准扶贫" uses the package
					// stored in PACKURL.
					if (app.YYMC.equals("移动云桌面")) {
						OpenApp(context, app.YYMC, "com.cylan.icab.yidongjt", app.WAPURL);
						return;
					} else if (app.YYMC.equals("智办公")) {
						OpenApp(context, app.YYMC, "cn.oa.android.app", app.WAPURL);
						return;
					} else if (app.YYMC.equals("精准扶贫")) {
						OpenApp(context, app.YYMC, app.PACKURL, app.WAPURL);
						return;
					} else if (app.activity==null) {
						if ("1".equals(app.YYLB)) {
							// isInstall was set by searchLocalApp; a value of 0 or below shows the
							// not-installed toast instead of launching.
							if (app.isInstall > 0) {
								Intent intent = new Intent(Intent.ACTION_MAIN);
								intent.setPackage(app.YYDM);
								intent.setComponent(new ComponentName(app.YYDM, app.ACT_NAME));
								context.startActivity(intent);
							} else {
								ToastUtils.showCenter(context, "请确认应用是否安装完成。", Toast.LENGTH_LONG);
							}
						} else if ("2".equals(app.YYLB)) {// web
							// When the network is closed, the dialog's confirm button opens Wi-Fi
							// settings and the tile does not open.
							if (NetUtil.checkNetStatus(context) == "close") {
								DialogUtils.confirmDialog(context, "温馨提示", "网络访问异常，请检查网络",
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
											}
										}, null);
								return;
							}
							Intent intent = new Intent(context, LoadWebActivity_.class);
							intent.putExtra("title", app.YYMC);
							// The user name is added directly to the end of WAPURL, so WAPURL must
							// end where the name belongs, such as after "user=".
							intent.putExtra("url", app.WAPURL+TokenResponseEntity.getUserName());
							context.startActivity(intent);
						}  else if (app.YYMC.equals("更多")) {
							Intent intent = new Intent(context, AppCenterActivity_.class);
							context.startActivity(intent);
						}
						return;
					}else {
						if(app.YYMC.equals("移动考勤")){

							if (Config.getStatus() != 2) {
								LoginManager.loginCheck(context);
								return;
							}
							
							// The status is also kept in BusinessManager.NETWORK_STATUS for other
							// code to read.
							BusinessManager.NETWORK_STATUS = NetUtil.checkNetStatus(context);
							if(BusinessManager.NETWORK_STATUS.equals("close")){
								DialogUtils.confirmDialog(context, "温馨提示", "网络访问异常，请检查网络", new View.OnClickListener() {
									public void onClick(View v) {
										context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
									}
								}, null);
								return;
							}
						}else if(app.YYMC.equals("公告")){

							if (Config.getStatus() != 2) {
								LoginManager.loginCheck(context);
								return;
							}
							// While isJttxl is set, the group directory check runs instead of
							// opening the tile.
							if(Config.isJttxl){
								LoginManager.jttxlCheck(context);
								return;
							}
							if (NetUtil.checkNetStatus(context) == "close") {
								DialogUtils.confirmDialog(context, "温馨提示", "网络访问异常，请检查网络",
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
											}
										}, null);
								return;
							}
						}else if(app.YYMC.equals("会议助理")){
							if (Config.getStatus() != 2) {
								LoginManager.loginCheck(context);
								return;
							}
							if (Config.isJttxl) {// 加入集团通讯录验证启用
								LoginManager.jttxlCheck(context);
								return;
							}

							if (NetUtil.checkNetStatus(context) == "close") {
								DialogUtils.confirmDialog(context, "温馨提示", "网络访问异常，请检查网络",
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
											}
										}, null);
								return;
							}

							// The tile opens only when the "HYZL" preference equals "1"; any other
							// value, including a missing one, shows the no-meeting dialog.
							String hyzl = PreferenceUtils.getPreference(context, "HYZL");
							if (!"1".equals(hyzl)) {
								DialogUtils.confirmDialog(context, "温馨提示", "对不起，您还没有加入任何会议，暂时不能使用此功能", null, null);
								return;
							}
						}else if(app.YYMC.equals("彩云")){
							
							if (NetUtil.checkNetStatus(context) == "close") {
								DialogUtils.confirmDialog(context, "温馨提示", "网络访问异常，请检查网络",
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
											}
										}, null);
								return;
							}
							// If the package has no launch intent, execution continues to the
							// generic start of app.activity.
							Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.chinamobile.mcloud");  
							if(intent != null){
								context.startActivity(intent);
								return;
							}
							
						}else if(app.YYMC.equals("掌上营业厅")){
							if (Config.getStatus() != 2) {
								LoginManager.loginCheck(context);
								return;
							}
							if (NetUtil.checkNetStatus(context) == "close") {
								DialogUtils.confirmDialog(context, "温馨提示", "网络访问异常，请检查网络",
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
											}
										}, null);
								return;
							}
							// Opens WAPURL in the web activity and returns before the generic
							// activity start.
							OpenWeb("掌上营业厅",app.WAPURL);
							return;
						}else if(app.YYMC.equals("请示审批")){
							if (Config.getStatus() != 2) {
								LoginManager.loginCheck(context);
								return;
							}
							if (NetUtil.checkNetStatus(context) == "close") {
								DialogUtils.confirmDialog(context, "温馨提示", "网络访问异常，请检查网络",
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
											}
										}, null);
								return;
							}
							// The user cache is reloaded when empty because the following lines
							// read IMSI, company ID and names from it.
							if(CacheData.user == null)CacheData.cacheUpdate();
						String token = TokenResponseEntity.getTokenInstance().getAccess_token();
						String userId = String.valueOf(CacheData.user.IMSI);
						String corpId = String.valueOf(CacheData.user.getcompanyID());
						String admin = "true";
						String userN = null, corpN = null;
						try {
							userN = URLEncoder.encode(CacheData.user.XM, "UTF-8");
							corpN = URLEncoder.encode(CacheData.user.JTIDMC, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						// WAPURL must end with the token's parameter name; for example, a WAPURL
						// ending in "token=" with token abc gives
						// "...token=abc&userId=...&corpId=...&admin=true&userN=...&corpN=...".
						String url = app.WAPURL + token + "&userId=" + userId + "&corpId=" + corpId + "&admin=" + admin
								+ "&userN=" + userN + "&corpN=" + corpN;
						Log.d("userId", "userId=" + userId + "&corpId=" + corpId);
						RcsWebActivity.showActivity(context, "审批", url, false);

						 //移除审批应用新消息 
						if(app.newIcon){
							TextView tv_icon2 = (TextView) view.i_app_center_layout.findViewById(R.id.tv_topicon);
							tv_icon2.setVisibility(View.GONE);
							CMSharedPreferences.putBoolean(app.YYMC, false);
						}
							return;
						
					}else if(app.YYMC.equals("日志")){
						if (Config.getStatus() != 2) {
							LoginManager.loginCheck(context);
							return;
						}
						if (NetUtil.checkNetStatus(context) == "close") {
							DialogUtils.confirmDialog(context, "温馨提示", "网络访问异常，请检查网络",
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
										}
									}, null);
							return;
						}
						if (CacheData.user == null)
							CacheData.cacheUpdate();
						String token = TokenResponseEntity.getTokenInstance().getAccess_token();
						String userId = String.valueOf(CacheData.user.IMSI);
						String corpId = String.valueOf(CacheData.user.getcompanyID());
						// Unlike approval, WAPURL must end just before "userId=", such as with
						// "?", and the token is added last.
						String url = app.WAPURL + "userId=" + userId + "&corpId=" + corpId + "&token=" + token;
						Log.d("userId", "userId=" + userId + "&corpId=" + corpId);
						RcsWebActivity.showActivity(context, "日志", url, false);
						// 移除日志应用新消息
						if (app.newIcon) {
							TextView tv_icon2 = (TextView) view.i_app_center_layout.findViewById(R.id.tv_topicon);
							tv_icon2.setVisibility(View.GONE);
							CMSharedPreferences.putBoolean(app.YYMC, false);
						}
						return;
					}
					}
					
					// Reached by activity-backed tiles whose checks all passed, and by "彩云" when
					// its package has no launch intent.
					context.startActivity(new Intent(context, app.activity));
					return;
				}
			} else {
				// Disabled tiles show the under-development toast, whatever their status.
				ToastUtils.showCenter(context, "该功能正在开发中", Toast.LENGTH_SHORT);
				return;
			}
		}
	}

	/**
	 * Opens the in-app web activity with the given title and address in the "title" and "url"
	 * extras.
	 */
	public void OpenWeb(String title, String Url) {
		Intent intent = new Intent(context, LoadWebActivity_.class);
		intent.putExtra("title", title);
		intent.putExtra("url", Url);
		context.startActivity(intent);
	}

	/**
	 * 启动第三方应用
	 * 
	 * @param context
	 * @param appName
	 */
	public void OpenApp(final Context context, String appName, String packageName, String downloadUrl) {
		// A NameNotFoundException leaves packageInfo null, which is treated as not installed.
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo == null) {
			// With no network, the Wi-Fi dialog is shown and nothing is downloaded.
			if (NetUtil.checkNetStatus(context) == "close") {
				DialogUtils.confirmDialog(context, "温馨提示", "网络访问异常，请检查网络", new View.OnClickListener() {
					public void onClick(View v) {
						context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
					}
				}, null);
				return;
			} else if (!downloadUrl.endsWith(".apk")) {
				Intent intent = new Intent(context, LoadWebActivity_.class);
				intent.putExtra("title", appName + "下载");
				intent.putExtra("content", appName);
				intent.putExtra("url", downloadUrl);
				context.startActivity(intent);
			} else {
				downloadApp(appName, downloadUrl);
			}
			return;
		} else {

			// Looks up the launcher activity of the installed package and starts the first match;
			// if the package has no launcher activity, nothing happens.
			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
			resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			resolveIntent.setPackage(packageInfo.packageName);

			// 通过getPackageManager()的queryIntentActivities方法遍历
			List<ResolveInfo> resolveinfoList = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
			ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
			if (resolveinfo != null) {
				// packagename = 参数packname
				String packageName_local = resolveinfo.activityInfo.packageName;
				// 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
				String className = resolveinfo.activityInfo.name;
				// LAUNCHER Intent
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);

				// 设置ComponentName参数1:packagename参数2:MainActivity路径
				ComponentName cn = new ComponentName(packageName_local, className);

				intent.setComponent(cn);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * 下载APK
	 */
	private void downloadApp(final String name, final String url) {
		// The application context is used for the toast, so it does not depend on the adapter's
		// context.
		Toast.makeText(TApplication.getInstance(), "正在下载"+name, Toast.LENGTH_SHORT).show();

		// The download runs on a new thread because network reads are not allowed on the main
		// thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				String mSavePath;

				// APKs are saved in a "DMTDownLoad" folder at the root of external storage.
				mSavePath = Environment.getExternalStorageDirectory() + "/" + "DMTDownLoad";// 存放APK的文件夹
				File file = new File(mSavePath);
				if (!file.exists()) {// 判断文件夹是否存在
					// mkdir creates only this last folder, so it relies on the external storage
					// root already existing.
					file.mkdir();// 创建文件夹
				}
				
				// The file name comes from the app name, so downloading the same app again
				// overwrites the same file.
				File fileInstall = new File(file, name + ".apk");
				downLoadSchedule(url, completeHandler, fileInstall, name);
			}
		}).start();

	}

	/**
	 * 下载APK文件
	 * 
	 * @param uri
	 *            （下载路径） file（抽象路径名）
	 */
	public static void downLoadSchedule(String uri, Handler handler, File file, final String name) {
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		// The name's hash is the notification id, so each app name has its own notification and a
		// repeated download reuses it.
		final int nameHash = name.hashCode();
		manager = (NotificationManager) TApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(TApplication.getInstance())
				.setContentTitle("下载"+name)
				.setContentText("开始下载")
				.setWhen(System.currentTimeMillis())
				.setPriority(NotificationCompat.PRIORITY_DEFAULT)
				.setOngoing(false)
				.setAutoCancel(true)
				.setSmallIcon(R.mipmap.logo_new_duanmatong)
				.setProgress(100, 0, false);
		try {
			// A leftover file is removed so that file.length() measures only the bytes of this
			// download.
			if (file.exists()) {
				file.delete();
			}
			URL myUrl = new URL(uri);
			HttpURLConnection conn = (HttpURLConnection) myUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			inputStream = conn.getInputStream();
			// getContentLength returns -1 when the server does not send a length; progress is then
			// left at 0 and handled after the loop.
			long maxLength = conn.getContentLength();
			byte[] buffer = new byte[1024 * 4];
			outputStream = new FileOutputStream(file);
			int len;
			int temp = 0;
			while ((len = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, len);
				// Progress is bytes written times 100 divided by the total; with a total of 1000
				// and 280 bytes written it is 28.
				int schedule = maxLength > 0 ? (int) (file.length() * 100 / maxLength) : 0;
				// 只在进度变化且满足条件时发送消息，减少UI处理
				if (temp != schedule && (schedule % 10 == 0 || schedule % 4 == 0 || schedule % 7 == 0)) {
					temp = schedule;
					handler.sendMessage(handler.obtainMessage(schedule, nameHash, 0, mBuilder));

					// Installation starts from the worker thread once 100 percent is sent; the
					// stream is still open at that point.
					if (schedule == 100) {
						installApk(file);
					}
				}
			}
			// With no known length, completion is sent and installation starts only after the
			// whole body has been read.
			if (maxLength <= 0) {
				handler.sendMessage(handler.obtainMessage(100, nameHash, 0, mBuilder));
				installApk(file);
			}

		} catch (IOException e) {
			// Any I/O failure during connection or reading sends -1, so the notification shows the
			// error text.
			handler.sendMessage(handler.obtainMessage(-1, nameHash, 0, mBuilder));
			e.printStackTrace();
		} finally {
			try {
				// Streams are flushed and closed whether the download succeeded or not; a failure
				// while closing also sends -1.
				if (outputStream != null) {
					outputStream.flush();
					outputStream.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				handler.sendMessage(handler.obtainMessage(-1, nameHash, 0, mBuilder));
				e.printStackTrace();
			}
		}
	}

	/**
	 * 安装APK文件
	 */
	private static void installApk(File file) {
		// Starts the system package installer for the downloaded file from the application
		// context, which needs FLAG_ACTIVITY_NEW_TASK because it is not an activity.
		Intent intent = new Intent();
		// 执行动作
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				? FileProvider.getUriForFile(TApplication.getInstance(), TApplication.getInstance().getPackageName() + ".fileprovider", file)
				: Uri.fromFile(file), "application/vnd.android.package-archive");
		TApplication.getInstance().startActivity(intent);
	}

}
