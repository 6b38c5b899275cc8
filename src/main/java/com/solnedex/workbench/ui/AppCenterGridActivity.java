/*
 * Shows a grid of launchable apps and opens the chosen one after login, network and per-app
 * checks. The grid holds fixed built-in entries plus stored entries whose ID also appears in the
 * cached cloud list. onStart prunes stored entries, then initData rebuilds appList and pushes it
 * into MyAdapter, which draws one extra trailing cell; installs and screen updates from the base
 * class also re-run initData. RunApp launches two fixed packages or, when one is missing,
 * downloads its APK on a worker thread, posting progress to completeHandler for a notification and
 * opening the installer when done.
 */
package com.solnedex.workbench.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melmemex.tt.network.NetConfig;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.DialogUtil;
import com.solnedex.workbench.ability.utils.PreferenceUtils;
import com.solnedex.workbench.ability.utils.UMengUtlis;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.Config;
import com.solnedex.workbench.business.LoginManager;
import com.solnedex.workbench.business.MeetingAssDbManager;
import com.solnedex.workbench.business.NetManager;
import com.solnedex.workbench.business.ServerAgent;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbenck.data.common.pojo.YYLBEntity;
import com.solnedex.workbench.network.NetUtil;
import com.solnedex.workbench.network.Response;
import com.solnedex.workbench.ui.mail.ChooseMailAccount;
import com.solnedex.workbench.ui.meetingassistant.MettingAssistant;
import com.solnedex.workbench.ui.service.User_typeUtile;
import com.solnedex.workbench.ui.view.AppAddCenterActivity;
import com.solnedex.workbench.ui.view.LoadStateView;
import com.solnedex.workbench.ydkq.ui.AttendanceActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Sets the inherited isHome flag in onCreate; the base class calls back onAppInstall and
 * onUpdateScreen, both of which rebuild the grid.
 */
public class AppCenterGridActivity extends AppCenterBase {

	private MyAdapter adapter;
	private GridView gridView;
	/**
	 * Rebuilt from scratch on each initData call and copied into the adapter; nulled in onDestroy,
	 * so a later initData recreates it.
	 */
	private ArrayList<YYLBEntity> appList;

	private static final int LOAD_BEGIN = 0;
	private static final int LOAD_SUCCESS = 1;

	/**
	 * Public and static, so the value from the most recent onCreate is visible process-wide; when
	 * true, initData adds four more built-in entries ahead of the rest.
	 */
	public static boolean isJT = false;
	/**
	 * Static, so the loading view is shown only on the first creation within the process when isJT
	 * is true, not on later recreations.
	 */
	private static boolean isFirst = true;
	private LoadStateView loading = null;

	/**
	 * Set while the notice entry is drawn with the new-notice icon and cleared in onResume; while
	 * set, notice broadcasts are ignored.
	 */
	private boolean isReadNews = false;

	/**
	 * Assigned in downLoadSchedule before any message reaches completeHandler, which reads it;
	 * static so the static handler can reach it.
	 */
	private static NotificationManager manager;
	/**
	 * Binds to the looper of the thread that initialises the class, while downLoadSchedule posts
	 * to it from a worker thread. msg.what carries the percent or -1, arg1 the notification id and
	 * obj the shared builder.
	 */
	private static Handler completeHandler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			NotificationCompat.Builder mBuilder = (NotificationCompat.Builder) msg.obj;
			// -1 signals an I/O failure; the notification keeps its last progress and shows the
			// error text.
			if (msg.what == -1) {
				mBuilder.setContentText("网络错误，下载失败");
				manager.notify(msg.arg1, mBuilder.build());
			} else if (msg.what < 100) {
				mBuilder.setProgress(100, msg.what, false).setContentText(
						"已下载" + msg.what + "%");
				manager.notify(msg.arg1, mBuilder.build());
			} else {
				mBuilder.setProgress(100, msg.what, false).setContentText(
						"下载完成");
				manager.cancel(msg.arg1);
			}
		}
	};

	/**
	 * LOAD_SUCCESS hides the loading view and rebuilds the grid through initData; LOAD_BEGIN does
	 * nothing.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case LOAD_BEGIN:
					break;
				case LOAD_SUCCESS:
					loading.setVisibility(View.GONE);
					try {
						initData();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.handleMessage(msg);
		}

	};
	private NoticeBroadcastReceiver nr;

	@Override
	public void onDestroy() {
		super.onDestroy();
		appList = null;
		// Pairs with the registration in onCreate so the receiver does not outlive the activity.
		unregisterReceiver(nr);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_center_gridview_activity);
		UMengUtlis.umengEvent(this, "appcenter");
		isHome = true;

		// Listens for the custom notice action for the activity's whole lifetime.
		nr = new NoticeBroadcastReceiver();
		registerReceiver(nr, new IntentFilter(
				"com.solnedex.workbench.noticebroadcast"));

		try {
			initViews();
			// Must be decided before onStart runs initData, which reads isJT to choose whether to
			// add the four extra entries.
			isJT = User_typeUtile.isJTUser(this);

			if (isJT && isFirst) {
				loading = (LoadStateView) findViewById(R.id.loading);
				loading.setVisibility(View.VISIBLE);
				isFirst = false;
				// The message is handled after onCreate and onStart return, so the loading view is
				// shown first and hidden once initData runs again.
				handler.sendEmptyMessage(LOAD_SUCCESS);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure during setup closes the activity.
			finish();
		}
	}

	// 只允许删除部分应用
	private void clean() {
		// Only stored entries with YYLB "1" are considered; each one with isInstall 0, or for
		// which isAppExist returns false, is deleted from the store.
		ArrayList<YYLBEntity> local = MeetingAssDbManager
				.selectAllYYLBEntity();
		if (local != null) {
			for (YYLBEntity app : local) {
				if ("1".equals(app.YYLB)) {
					if (app.isInstall == 0 || (!isAppExist(app))) {
						MeetingAssDbManager.deleteAllYYLBEntity(app);
					}
				}

			}
			local.clear();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Pruning runs before initData so the rebuilt list, which reads the same store through
		// handlerAppList, no longer includes the deleted entries.
		clean();
		try {
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing the flag lets the next notice broadcast mark and redraw the notice entry again.
		isReadNews = false;
	}

	/**
	 * Grid order follows insertion order: the isJT entries first, then three fixed entries, then
	 * stored entries matched against CacheData.appList. It ends by resetting the adapter, so it is
	 * called on the UI thread from onStart, the handler, onAppInstall and onUpdateScreen.
	 */
	public void initData() {
		if (appList == null) {
			appList = new ArrayList<YYLBEntity>();
		}
		appList.clear();
		YYLBEntity app = null;
		if (isJT) {
			// 自带app
			app = new YYLBEntity();
			app.YYMC = "电话会议";
			app.IconRes = R.drawable.icon_phone_metting;
			app.activity = MeetingActivity.class;
			app.isInstall = 1;
			app.isEnable = true;
			appList.add(app);

			app = new YYLBEntity();
			app.YYMC = "会议助理";
			app.IconRes = R.drawable.icon_meeting_assistant;
			app.activity = MettingAssistant.class;
			app.isInstall = 1;
			app.isEnable = true;
			appList.add(app);

			app = new YYLBEntity();
			app.YYMC = "移动考勤";
			app.IconRes = R.drawable.icon_mobile_sign;
			app.activity = AttendanceActivity.class;
			app.isInstall = 1;
			app.isEnable = true;
			appList.add(app);

			app = new YYLBEntity();
			app.YYMC = "邮箱";
			app.IconRes = R.drawable.icon_email;
			app.activity = ChooseMailAccount.class;
			app.isInstall = 1;
			app.isEnable = true;
			appList.add(app);
		}
		app = new YYLBEntity();
		app.YYMC = "掌上营业厅";
		app.IconRes = R.drawable.icon_zhang_shang;
		// Although it has YYLB "1" and a WAPURL, its activity is set, so the click path uses the
		// activity class, not the URL.
		app.activity = HandheldBusinessHall.class;
		app.isInstall = 1;
		app.WAPURL = "http://wap.hn.10086.cn/index3.jsp";
		app.YYLB="1";
		app.isEnable = true;
		appList.add(app);

		app = new YYLBEntity();
		app.YYMC = "请示审批";
		app.IconRes = R.drawable.icon_qingshishenpi;
		app.activity = RcsWebActivity.class;
		app.isInstall = 1;
		// The URL is built from the NetConfig values as they are when initData runs.
		app.WAPURL = NetUtil.JTurl + "/nercs-signin/applyServlet?id="
				+ NetConfig.UID + "&chm=" + NetConfig.CHM + "&jtid="
				+ NetConfig.GID;
		app.YYLB="1";
		app.isEnable = true;
		appList.add(app);
		
		
		app=new YYLBEntity();
		app.YYMC="智办公";
		app.IconRes=R.drawable.smart_working;
		// Has no activity class; mOnClickApp matches its YYMC and passes WAPURL to RunApp as the
		// download address used when the package is absent.
		app.PACKURL="zbg.apk";
		app.WAPURL="http://www.oa.cn/down/user/android/com/zbg_v3.4.1.0302.apk";
		app.isInstall=1;
		app.YYLB="1";
		app.isEnable=true;
		appList.add(app);

		// 从云端返回的app
		if (CacheData.appList != null) {
			// Only stored entries whose ID also appears in the cached cloud list are appended.
			appList.addAll(handlerAppList(CacheData.appList));
		}

		// The adapter copies the entries, so later changes to appList are not seen until setList
		// runs again.
		adapter.setList(appList);
	}

	/**
	 * 处理APP List：保留云端列表中存在的本地应用，并获取其Activity名称
	 * 
	 * @param list
	 */
	private ArrayList<YYLBEntity> handlerAppList(ArrayList<YYLBEntity> list) {
		// A store read failure is reported and treated as an empty store, which gives an empty
		// result.
		ArrayList<YYLBEntity> bendi = null;
		ArrayList<YYLBEntity> yylbs = new ArrayList<YYLBEntity>();

		try {
			bendi = MeetingAssDbManager.selectAllYYLBEntity();
		} catch (Exception e) {
			e.printStackTrace();
			UMengUtlis.reportError(getApplicationContext(), e);
		}

		if (bendi == null) {
			bendi = new ArrayList<YYLBEntity>();
		}

		for (YYLBEntity apps : bendi) {
			for (YYLBEntity yylb : list) {
				// Order follows the stored list: stored [B, A] with cloud [A, B] yields [B, A]. A
				// stored entry is added once per matching cloud entry, so duplicate cloud IDs
				// duplicate it.
				if (apps.ID == yylb.ID) {
					yylbs.add(apps);
				}
			}
		}

		// Fills ACT_NAME in place on the same objects that are returned.
		searchLocalApp(yylbs);// 获取保存在本地应用的详细信息
		return yylbs;
	}

	/**
	 * 从已安装应用中查找对应的启动Activity名称
	 */
	private void searchLocalApp(ArrayList<YYLBEntity> list) {
		// For entries with YYLB "1", records the name of the last ACTION_MAIN activity whose
		// package equals YYDM; entries with no match keep their previous ACT_NAME. An exception
		// ends the scan and leaves the remaining entries untouched.
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		List<ResolveInfo> installAppList = null;
		try {
			installAppList = getPackageManager().queryIntentActivities(intent,
					PackageManager.GET_ACTIVITIES);
			for (YYLBEntity myapp : list) {
				if ("1".equals(myapp.YYLB)) {
					for (ResolveInfo appInfo : installAppList) {
						if (appInfo.activityInfo.applicationInfo.packageName
								.equals(myapp.YYDM)) {
							myapp.ACT_NAME = appInfo.activityInfo.name;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 判断是否为系统应用
	 * 
	 * @param packageInfo
	 *            packageInfo
	 * @return 如果是系统应用 true 否则 返回false
	 */
	public boolean isSystemApp(PackageInfo packageInfo) {
		// Tests only the FLAG_SYSTEM bit of the application flags.
		if (((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)) {
			return true;
		}
		return false;
	}

	private void initViews() {
		gridView = (GridView) findViewById(R.id.gridview);
		// The adapter must exist before onStart's initData calls setList on it, so initViews runs
		// first in onCreate.
		adapter = new MyAdapter(this);
		gridView.setAdapter(adapter);

	}

	/**
	 * 添加APP
	 * 
	 * @param v
	 */
	public void addAPP(View v) {
		try {
			startActivity(new Intent(this, AppAddCenterActivity.class));
		} catch (Exception e) {
			e.printStackTrace();
			UMengUtlis.reportError(getApplicationContext(), e);
		}
	}

	/**
	 * 提示功能禁用
	 * 
	 * @param v
	 */
	public void appEnable(View v) {
		Toast.makeText(this, "该功能正在开发中", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 点击事件
	 */
	private void mOnClickApp(YYLBEntity app) {
		if (app != null) {
			// Login status 2 is required before anything else; otherwise loginCheck runs. Disabled
			// entries only show a toast, and within the switch only status 0 acts.
			if (Config.getStatus() != 2) {
				LoginManager.loginCheck(AppCenterGridActivity.this);
			} else {
				if (app.isEnable) {
					switch (app.status) {
					case -1:
						break;
					case 0:
						// These two names launch a fixed package, downloading it from WAPURL when
						// it is missing.
						if (app.YYMC.equals("移动云桌面")) {
							RunApp("com.cylan.icab.yidongjt", app.WAPURL,
									app.YYMC);

						} else if (app.YYMC.equals("智办公")) {
							RunApp("cn.oa.android.app", app.WAPURL, app.YYMC);
						} else {
							if (app.activity == null) {
								if (app.YYLB.equals("1")) {
									// isInstall above zero counts as installed; the launch needs
									// both YYDM and the ACT_NAME found by searchLocalApp.
									if (app.isInstall > 0) {
										Intent intent = new Intent(
												Intent.ACTION_MAIN);
										intent.setPackage(app.YYDM);
										intent.setComponent(new ComponentName(
												app.YYDM, app.ACT_NAME));
										startActivity(intent);
									} else {
										Toast.makeText(
												AppCenterGridActivity.this,
												"请确认应用是否安装完成。",
												Toast.LENGTH_LONG).show();
									}
								} else if (app.YYLB.equals("2")) {
									// YYLB "2" marks a web entry opened through NetManager; other
									// YYLB values do nothing.
									accWeb(AppCenterGridActivity.this,
											app.WAPURL);
								}

								break;
							} else {

								if (app.YYMC.equals("移动考勤")) {
									// 判断是否需要登录
									if (Config.getStatus() != 2) {
										LoginManager
												.loginCheck(AppCenterGridActivity.this);
										break;
									}
									// 判断网络
									BusinessManager.NETWORK_STATUS = NetUtil
											.checkNetStatus(getApplicationContext());
									if (BusinessManager.NETWORK_STATUS
											.equals("close")) {
										DialogUtil.showLoginNetWorkDialog(
												AppCenterGridActivity.this,
												"网络访问异常，请检查网络。");
										break;
									}

								} else if (app.YYMC.equals("会议助理")) {

									// 判断是否需要登录
									if (Config.getStatus() != 2) {
										LoginManager
												.loginCheck(AppCenterGridActivity.this);
										break;
									}

									// 集团通讯录获取条件
									if (Config.isJttxl) {
										LoginManager.jttxlCheck(AppCenterGridActivity.this);
										break;
									}

									// 判断网络
									if (NetUtil
											.checkNetStatus(AppCenterGridActivity.this) == "close") {
										DialogUtil.showLoginNetWorkDialog(
												AppCenterGridActivity.this,
												"网络访问异常，请检查网络。");
										break;
									}

									// The meeting assistant opens only when the HYZL preference is
									// "1"; any other value, including none, shows a dialog
									// instead.
									String hyzl = PreferenceUtils
											.getPreference(
													AppCenterGridActivity.this,
													"HYZL");
									if (!"1".equals(hyzl)) {
										DialogUtil
												.showSmsDialog(
														AppCenterGridActivity.this,
														"对不起，您还没有加入任何会议，暂时不能使用此功能。");
										break;
									}

								} else if (app.YYMC.equals("彩云")) {
									Intent intent = getPackageManager()
											.getLaunchIntentForPackage(
													"com.chinamobile.mcloud");
									// When the package has no launch intent, the branch falls
									// through and starts app.activity below.
									if (intent != null) {
										startActivity(intent);
										break;
									}
								} else if (app.YYMC.equals("掌上营业厅")) {
									if (Config.getStatus() != 2) {// 未登录
										LoginManager
												.loginCheck(AppCenterGridActivity.this);
										break;
									}

									// Starts the same class as app.activity, then breaks to skip
									// the common start below.
									Intent intent = new Intent(
											AppCenterGridActivity.this,
											HandheldBusinessHall.class);
									startActivity(intent);
									break;
								} else if (app.YYMC.equals("请示审批")) {
									if (Config.getStatus() != 2) {// 未登录
										LoginManager
												.loginCheck(AppCenterGridActivity.this);
										break;
									}
								}
								// Reached by each activity entry whose checks passed and by names
								// with no special handling.
								startActivity(new Intent(
										AppCenterGridActivity.this,
										app.activity));
							}
							break;
						}
					case 1:
						break;
					case 2:
						break;
					case 3:
						break;
					}
				} else {
					Toast.makeText(AppCenterGridActivity.this, "该功能正在开发中",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	public void accWeb(Context context, String path) {
		try {
			// Failures opening the page are only logged.
			NetManager.accessWeb(context, path);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onAppInstall(String appPackage) {

		// Marks the first cached cloud entry whose YYDM equals the installed package with
		// isInstall 2 and passes it to saveApp. Packages not in the cache only trigger the
		// rebuild.
		if (CacheData.appList != null) {
			for (YYLBEntity app : CacheData.appList) {
				if (app.YYDM.equals(appPackage)) {
					app.isInstall = 2;
					saveApp(app);
					break;
				}
			}
		}
		initData();
	}

	@Override
	protected void onUpdateScreen() {
		initData();
	}

	/**
	 * 打开应用，未安装时下载
	 * 
	 * @param packageName
	 * @param url
	 * @param name
	 */
	public static void RunApp(String packageName, final String url,
			final String name) {
		try {
			// Uses the application instance, which is why the launch intent needs
			// FLAG_ACTIVITY_NEW_TASK. NameNotFoundException from getPackageInfo, thrown when the
			// package is absent, is what selects the download path.
			PackageInfo pi = TApplication.getInstance().getPackageManager()
					.getPackageInfo(packageName, 0);
			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
			resolveIntent.setPackage(pi.packageName);
			List<ResolveInfo> apps = TApplication.getInstance()
					.getPackageManager().queryIntentActivities(resolveIntent, 0);

			// Takes the first activity in the package that answers ACTION_MAIN.
			ResolveInfo ri = apps.iterator().next();
			if (ri != null) {
				String activityPackage = ri.activityInfo.packageName;
				String className = ri.activityInfo.name;

				Intent launchIntent = new Intent(Intent.ACTION_MAIN);
				ComponentName cn = new ComponentName(activityPackage, className);

				launchIntent.setComponent(cn);
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				TApplication.getInstance().startActivity(launchIntent);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Toast.makeText(TApplication.getInstance(), "正在下载" + name,
					Toast.LENGTH_SHORT).show();
			// The download runs on its own thread because downLoadSchedule blocks on network
			// reads.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The APK is saved as name plus ".apk" in a DMTDownLoad folder at the external
					// storage root, which is created if absent.
					String sdPath = Environment.getExternalStorageDirectory()
							+ "/";
					String mSavePath = sdPath + "DMTDownLoad";
					File dir = new File(mSavePath);
					if (!dir.exists()) {
						dir.mkdir();
					}
					File fileInstall = new File(dir, name + ".apk");
					downLoadSchedule(url, completeHandler, fileInstall, name);
				}
			}).start();
		}
	}

	private static void installApk(File file) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// From Android N a file URI cannot be handed to another app, so a FileProvider content URI
		// under the package's ".fileprovider" authority is used, with read permission granted.
		intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				? FileProvider.getUriForFile(TApplication.getInstance(), TApplication.getInstance().getPackageName() + ".fileprovider", file)
				: Uri.fromFile(file),
				"application/vnd.android.package-archive");
		TApplication.getInstance().startActivity(intent);
	}

	/**
	 * @param uri
	 * @param handler
	 * @param file
	 * @param name
	 */
	@SuppressWarnings("deprecation")
	public static void downLoadSchedule(String uri, Handler handler, File file,
			String name) {
		// The id is the name's hash, so downloads with the same name share one notification.
		int notificationId = name.hashCode();
		manager = (NotificationManager) TApplication.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				TApplication.getInstance())
				.setContentTitle("下载" + name).setContentText("开始下载")
				.setWhen(System.currentTimeMillis())
				.setPriority(Notification.PRIORITY_DEFAULT).setOngoing(false)
				.setAutoCancel(true).setSmallIcon(R.mipmap.logo_new_duanmatong)
				.setProgress(100, 0, false);
		// An earlier file is removed first so that file.length() counts only this download's
		// bytes.
		if (file.exists()) {
			file.delete();
		}
		InputStream in = null;
		FileOutputStream output = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(uri)
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			in = conn.getInputStream();
			// getContentLength returns -1 when the length is unknown; no progress is then posted
			// in the loop, and completion is sent after it.
			long total = conn.getContentLength();
			byte[] buffer = new byte[1024 * 4];
			int schedule = 0;
			int temp = 0;
			int len;
			output = new FileOutputStream(file);
			while ((len = in.read(buffer)) != -1) {
				output.write(buffer, 0, len);
				if (total <= 0) {
					continue;
				}
				// The percent comes from bytes written so far; e.g. 2,000,000 of 4,000,000 bytes
				// gives 50.
				schedule = (int) ((file.length() * 100) / total);
				// Skips repeats so the same percent is not posted twice in a row.
				if (temp == schedule) {
					continue;
				}
				// Only percents divisible by 10, 4 or 7 are posted; e.g. 13 is skipped and 14
				// posted. 100 qualifies, so the install starts once the last chunk brings the file
				// to full size.
				if (schedule % 10 == 0 || schedule % 4 == 0
						|| schedule % 7 == 0) {
					temp = schedule;
					handler.sendMessage(handler.obtainMessage(schedule,
							notificationId, 0, mBuilder));
					if (schedule == 100) {
						installApk(file);
					}
				}
			}
			// With an unknown length, reaching the end of the stream counts as completion.
			if (total <= 0) {
				handler.sendMessage(handler.obtainMessage(100,
						notificationId, 0, mBuilder));
				installApk(file);
			}
		} catch (IOException e) {
			// A connect or read failure posts -1 so the notification shows the error.
			handler.sendMessage(handler.obtainMessage(-1, notificationId, 0,
					mBuilder));
			e.printStackTrace();
		} finally {
			try {
				if (output != null) {
					output.flush();
					output.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				handler.sendMessage(handler.obtainMessage(-1, notificationId, 0,
						mBuilder));
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes to the home screen instead of finishing, so this activity stays in its task.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
	}

	/**
	 * Holds its own copy of the entries and reports one more than its size, so a trailing blank
	 * cell is drawn.
	 */
	private class MyAdapter extends BaseAdapter {
		private ArrayList<YYLBEntity> list;
		private Context context;

		public MyAdapter(Context context) {
			this.context = context;
			list = new ArrayList<YYLBEntity>();
		}

		public void setList(ArrayList<YYLBEntity> list) {
			// A null argument is treated as an empty list; invalidation makes the grid rebuild its
			// views from the new content.
			if (list == null) {
				list = new ArrayList<YYLBEntity>();
			}
			this.list.clear();
			this.list.addAll(list);
			this.notifyDataSetInvalidated();
		}

		@Override
		public int getCount() {
			return list.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A fresh view is inflated for each position and convertView is not reused, so
			// ViewHolder only groups this call's lookups.
			View view = View.inflate(context, R.layout.app_center_gridview_item,
					null);

			ViewHolder viewHolder = new ViewHolder();
			viewHolder.iconImageView = (ImageView) view
					.findViewById(R.id.grid_item_icon);
			viewHolder.textView = (TextView) view
					.findViewById(R.id.grid_item_text);
			viewHolder.shadow = (ImageView) view
					.findViewById(R.id.grid_item_icon_shadow);
			if (position < list.size()) {
				// A positive IconRes selects a bundled drawable; otherwise getIcon is asked for
				// the ID plus ".png", falling back to the default image when it returns null.
				if (list.get(position).IconRes > 0) {
					viewHolder.iconImageView.setBackgroundResource(list
							.get(position).IconRes);
				} else {
					Bitmap bmpIcon = getIcon(list.get(position).ID + ".png");
					if (bmpIcon == null) {
						viewHolder.iconImageView
								.setBackgroundResource(R.drawable.app_default_image);
					} else {
						viewHolder.iconImageView.setImageBitmap(bmpIcon);
					}
				}
				viewHolder.textView.setText(list.get(position).YYMC);
				// The shadow overlay marks disabled entries.
				if (list.get(position).isEnable) {
					viewHolder.shadow.setVisibility(View.GONE);
				} else {
					viewHolder.shadow.setVisibility(View.VISIBLE);
				}

				viewHolder.iconImageView.setTag(position);

				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// isInstall 0 blocks the click with a toast before mOnClickApp runs.
						if (list.get(position).isInstall == 0) {
							Toast.makeText(AppCenterGridActivity.this,
									"请确认应用是否正常安装。", Toast.LENGTH_LONG).show();
						} else {
							// 判断是否点击通知公告 如果点击则显示更新
							if (list.get(position).YYMC.equals("通知公告")
									&& TApplication.isNotice) {
								// Clicking the notice entry clears the global flag and redraws, so
								// the new-notice icon goes away.
								TApplication.isNotice = false;
								MyAdapter.this.notifyDataSetChanged();
							}

							mOnClickApp(list.get(position));
						}
					}
				});

				// 有新通知公告时显示新消息图标
				if (list.get(position).YYMC.equals("通知公告")
						&& TApplication.isNotice) {
					viewHolder.iconImageView
							.setImageResource(R.drawable.news_new);
					// Drawing the new-notice icon sets isReadNews, which makes the receiver ignore
					// broadcasts until onResume.
					isReadNews = true;
				}

			} else {

				// The trailing cell gets a white icon and a grid background but no click listener.
				viewHolder.iconImageView.setImageDrawable(new ColorDrawable(
						Color.WHITE));
				view.setBackgroundResource(R.drawable.xy_grid_bg);
			}
			return view;
		}

		class ViewHolder {
			ImageView iconImageView;
			TextView textView;
			ImageView shadow;
		}

	}

	/**
	 * 广播监听有消息就刷新界面的方法
	 * 
	 */
	class NoticeBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Sets the global notice flag and redraws so getView shows the new-notice icon on the
			// notice entry.
			if (!isReadNews) {
				TApplication.isNotice = true;
				adapter.notifyDataSetChanged();
			}
		}
	}

	private class LoadAppListTask extends AsyncTask<Integer, Integer, String> {

		@Override
		protected String doInBackground(Integer... params) {
			String s = null;
			try {
				Response resp = ServerAgent.getAppList(AppCenterGridActivity.this, 0);
				if ((resp != null && resp.errCode == 1) || resp.errCode == -100) {

				} else {
					s = resp.desc;
				}
			} catch (Exception e) {
				e.printStackTrace();
				s = "";
			}

			return s;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null && !result.equals("")) {
					Toast.makeText(AppCenterGridActivity.this, result,
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			handler.sendEmptyMessage(LOAD_SUCCESS);

			super.onPostExecute(result);
		}

	}

}
