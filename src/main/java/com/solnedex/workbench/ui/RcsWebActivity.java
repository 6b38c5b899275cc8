/*
 * Hosts a web page in a WebView and exposes two JavaScript bridges, "WebContainer" and "approval",
 * through which the page asks for contact pickers, image selection and upload, date/time and
 * choice dialogs, title changes and a configurable header button. Most bridge calls pass a
 * JavaScript function name and an id, and the native side answers by loading a "javascript:" URL
 * that calls that function with the id and a result string. Bridge methods run on the WebView's
 * background bridge thread, so those that touch views hop onto the UI thread with runOnUiThread.
 * Contact picks come back through onActivityResult, which relies on callback_function having been
 * stored by the selecting bridge call first. Back navigation goes through clickLeft, which
 * finishes the activity once the history is back at the start URL.
 */
package com.solnedex.workbench.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.common.base.activity.BaseEventActivity;
import com.solnedex.workbench.common.base.activity.ContactChoiceActivity;
import com.solnedex.workbench.common.utils.BitmapUtil;
import com.solnedex.workbench.common.utils.ColorGenerator;
import com.solnedex.workbench.ui.littlec.DialogFactory;
import com.solnedex.workbench.common.utils.LogUploadUtils;
import com.solnedex.workbench.common.utils.ViewUtil;
import com.solnedex.workbench.common.view.dialog.DialogFragment;
import com.solnedex.workbench.common.view.dialog.SimpleDialog;
import com.solnedex.workbench.event.base.IEventType;
import com.solnedex.workbench.network.NetUtil;
import com.solnedex.workbench.network.UploadFileAsync;
import com.solnedex.workbench.sign.base.NewBaseActivity;
import com.solnedex.workbench.ui.db.ContactDaoHelper;
import com.solnedex.workbench.ui.littlec.activity.MessageActivity;
import com.solnedex.workbench.ui.mail.ImageChooserActivity;
import com.solnedex.workbench.ui.view.DateTimePicker;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Header taps reach onClick through this class as the shared View.OnClickListener, including the
 * dynamic right-hand text button configured by the page.
 */
public class RcsWebActivity extends BaseEventActivity implements View.OnClickListener {

	/**
	 * Extra keys written by the showActivity launchers; initView reads the title and URL extras.
	 */
	public static final String INTENT_TITLE_BAR = "web_title_bar";
	public static final String INTENT_TITLE = "web_title";
	public static final String INTENT_WEBURL = "web_url";
	/**
	 * Starts the activity with an explicit header title, which initView shows in tvLeftText.
	 */
	public static void showActivity(Context context, String title, String url,boolean bar) {
		Intent intent = new Intent(context, RcsWebActivity.class);
		intent.putExtra(INTENT_TITLE, title);
		intent.putExtra(INTENT_WEBURL, url);
		intent.putExtra(INTENT_TITLE_BAR, bar);
		context.startActivity(intent);
	}

	/**
	 * Stores no title, so initView falls back to the app name for the header text.
	 */
	public static void showActivity(Context context, String url, boolean bar) {
		Intent intent = new Intent(context, RcsWebActivity.class);
		intent.putExtra(INTENT_WEBURL, url);
		intent.putExtra(INTENT_TITLE_BAR, false);
		context.startActivity(intent);
	}


	/**
	 * Set only when the page title matches the FAQ title in initView; gates the log upload in
	 * clickRight.
	 */
	private boolean isUploadLog = false;

	private WebView web;
	private TextView menu_right_check_tv;
	private ImageView menu_right_check_im;
	private LinearLayout menu_list_layout;
	private RelativeLayout menu_list_view;
	private ImageView menu_right_more;
	  private LayoutInflater inflater;
	    private LinearLayout menu_layout;
	    /**
	     * Created lazily by DesImageUploadAsync and reused by later uploads, so at most one
	     * loading dialog instance exists.
	     */
	    Dialog loadingDialog;

	private ImageView tvLeft;
	private TextView tvTitle;
	private TextView tvRight;

	/**
	 * Also the target of the page's setAppTitle calls, so it acts as the visible page title.
	 */
	private TextView tvLeftText; // 左边text
	/**
	 * Animated spinner started in initView and hidden when page progress first reaches 100.
	 */
	private ImageView mDialogIvLoading;
	private View line;
	private ViewGroup rlHead;

	private ViewGroup rlMore;
	private ImageView ivMore;
	/**
	 * Accumulates contacts for multi-select: seeded by selectContactMulti with already-chosen ids,
	 * merged with the picker result in onActivityResult, then cleared after the callback;
	 * setRightTextButton also clears it.
	 */
	private  ArrayList<Contact> mContacts;
	/**
	 * Entries are appended by saveLink; setLinkInfo and setLinkTitle edit the last entry,
	 * changeLinkInfo searches by id.
	 */
	private List<LinkRefresh> linkRefreshList = new ArrayList<>();
	/**
	 * Start URL from the intent; clickLeft treats reaching it as the end of history, and
	 * shouldOverrideUrlLoading falls back to it.
	 */
	private String url;
	/**
	 * JavaScript function name saved by selectContact or selectContactMulti and read when the
	 * picker returns; a later select call overwrites it before the earlier result arrives.
	 */
	private String callback_function;
	private String parameter_1;
	private String parameter_2;
	private String parameter_3;

	/**
	 * Last formatted value from the time dialog; the positive button sends it to the page as-is.
	 */
	private String datatimeString = "";
	/**
	 * Date-only pattern used when the dialog type is "date"; the next pattern adds hours and
	 * minutes. Both are used only from dialog callbacks on the UI thread.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
	private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	public static String REGISTER_PAGE = "http://api.workbench.example/eas/register/";
	public static String APPROVAL_PAGE = "http://api.workbench.example/eas/views/app/leaveList.html";
	public static String DETAIL_PAGE = "http://api.workbench.example/eas/views/app/leaveDetail.html";
	public static String LEAVE_PAGE = "http://api.workbench.example/eas/views/app/leaveApply.html";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_chrome);
		initView();
	}

	/**
	 * Events from BaseEventActivity are received but ignored here.
	 */
	@Override
	public void onEventMainThread(IEventType event) {
	}

	/**
	 * Acts only in FAQ mode; each tap starts a fresh LogUploadUtils upload.
	 */
	protected void clickRight() {
		if (isUploadLog) {
			LogUploadUtils uploadLogger = new LogUploadUtils();
			uploadLogger.start();
		}
	}

	/**
	 * With history: on either of two specific external pages the start URL is reloaded instead of
	 * stepping back; if the current page is the start URL the activity finishes; otherwise one
	 * step back. Without history the activity finishes.
	 */
	protected void clickLeft() {
		if (web.canGoBack()) {
		    if (web.getUrl().equals("http://sc.10086.cn/app/download_mobile6.html?WT.mc_ev=KF_4") || web.getUrl().equals("http://sc.10086.cn/kf4/")) {
                web.loadUrl(url);
			}else{
				if(web.getUrl().equals(url)){
					finish();
				}else{
					web.goBack();
				}
			}
		} else {
            finish();
		}

	}

	/**
	 * Order matters: views are found, the header mode is chosen from the title, the spinner is
	 * started, then the WebView is configured and both bridges are added before loadUrl so the
	 * first page already sees them.
	 */
	protected void initView() {
		menu_right_check_tv = (TextView) findViewById(R.id.menu_right_check_tv);
		menu_right_check_im = (ImageView) findViewById(R.id.menu_right_check_im);
		menu_right_more = (ImageView) findViewById(R.id.menu_right_more);
		menu_list_layout = (LinearLayout) findViewById(R.id.menu_list_layout);
		menu_layout = (LinearLayout) findViewById(R.id.menu_layout);
		menu_list_view = (RelativeLayout) findViewById(R.id.menu_list_view);
		menu_list_view.setOnClickListener(this);
		tvLeft = (ImageView) findViewById(R.id.tvLeft);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvRight = (TextView) findViewById(R.id.tvRight);
		tvLeftText = (TextView) findViewById(R.id.tvLeftText);
		rlHead = (ViewGroup) findViewById(R.id 
				.ll_head);
		rlMore = (ViewGroup) findViewById(R.id.rl_operate);
		ivMore = (ImageView) findViewById(R.id.iv_more);
		line = findViewById(R.id.view);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		// Null checks let the layout omit these optional views without crashing.
		if (tvLeft != null) {
			tvLeft.setOnClickListener(this);
		}
		if (tvRight != null) {
			tvRight.setOnClickListener(this);
		}
		if (rlMore != null) {
			rlMore.setVisibility(View.GONE);
			rlMore.setOnClickListener(this);
		}
		if (line != null) {
			line.setVisibility(View.GONE);
		}
		url = getIntent().getStringExtra(INTENT_WEBURL);

		String title = getIntent().getStringExtra(INTENT_TITLE);
		// A null or empty title falls back to the app name.
		tvLeftText.setText(TextUtils.isEmpty(title) ? getResources().getString(R.string.app_name) : title);
		
		// FAQ mode: the right button loses its text and shows an upload icon instead, and clicks
		// then trigger the log upload.
		if("常见问题".equals(title)){
			
			tvRight.setText("");
			Drawable upLogDrawable = getResources().getDrawable(NewBaseActivity.getDrawableId(R.drawable.icon_update_0));
			// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
			// to its minimum size here.
			upLogDrawable.setBounds(0, 0, upLogDrawable.getMinimumWidth(), upLogDrawable.getMinimumHeight());
			tvRight.setCompoundDrawables(upLogDrawable, null, null, null);
			isUploadLog = true;	
		}else{
			// INVISIBLE rather than GONE keeps the button's space in the header layout.
			tvRight.setEnabled(false);
			tvRight.setVisibility(View.INVISIBLE);
		}
		
		mDialogIvLoading = (ImageView) findViewById(R.id.dialog_iv_loading);
		// The animation runs until onProgressChanged stops it at 100 percent.
		AnimationDrawable animDrawable = DialogFactory.getAnimaDrawable();
		mDialogIvLoading.setImageDrawable(animDrawable);
		animDrawable.start();

		web = (WebView) findViewById(R.id.rcs_web);
		final WebSettings webSettings = web.getSettings();
		webSettings.setJavaScriptEnabled(true);// 设置js功能能否使用
		// DOM storage, database and app cache let pages keep local state between loads.
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setAppCacheEnabled(true);
		web.setWebChromeClient(new WebViewChromeClient());
		web.setWebViewClient(new RcsWebViewClient());
		// Both names expose overlapping methods such as setAppTitle, openContact and
		// selectContact; the page chooses which object it calls.
		web.addJavascriptInterface(new WebContainer(), "WebContainer");
		web.addJavascriptInterface(new MyJsInterface(), "approval");
		// Loaded only after the clients and bridges are set, so the first navigation and its
		// scripts go through them.
		web
		.loadUrl(url);
		// Downloads are not handled in-app; the URL is handed to whatever activity views it via
		// ACTION_VIEW.
		web.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Uri uri = Uri.parse(downloadUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
	}


	/**
	 * Date/time picker for the page. Type "date" formats with the date-only pattern, anything else
	 * adds hours and minutes; the dialog title mirrors the current choice. OK calls
	 * backFunc('backId','formatted value'), Cancel calls backFunc('backId','').
	 */
	private void showTimeDialog(final String type, final String backId, final String backFunc) {

		SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.AppThemeDialog_Light) {

			@Override
			protected void onBuildDone(final com.solnedex.workbench.common.view.dialog.Dialog dialog) {

				// Seconds and milliseconds are zeroed so the initial value starts exactly on the
				// current minute.
				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.SECOND,0);
				calendar.set(Calendar.MILLISECOND,0);
				if("date".equals(type)) {
					datatimeString = dateFormat.format(new Date(calendar.getTimeInMillis()));
				}else{
					datatimeString = dateTimeFormat.format(new Date(calendar.getTimeInMillis()));
				}
				// The dialog title starts empty in the builder and is replaced here with the
				// initial formatted value.
				dialog.setTitle(datatimeString);

				// The picker comes from the dialog_select_datetime content view set on the builder
				// below.
				DateTimePicker dtPicker = (DateTimePicker) dialog.findViewById(R.id.select_dt);

				dtPicker.setDate(calendar.getTimeInMillis(),type);

				dtPicker.setOnDateChangedListener(new DateTimePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DateTimePicker view, long dateTime) {
						if("date".equals(type)) {
							datatimeString = dateFormat.format(new Date(dateTime));
						}else{
							datatimeString = dateTimeFormat.format(new Date(dateTime));
						}
						dialog.setTitle(datatimeString);
					}
				});
			}

			@Override
			public void onPositiveActionClicked(DialogFragment fragment) {

				// Sends whatever datatimeString holds at the moment OK is pressed, which is the
				// last value set by onBuildDone or onDateChanged.
				web.loadUrl("javascript:" + backFunc + "('" + backId + "','" + datatimeString + "')");

				super.onPositiveActionClicked(fragment);
			}

			@Override
			public void onNegativeActionClicked(DialogFragment fragment) {

				// An empty second argument tells the page that no time was chosen.
				web.loadUrl("javascript:" + backFunc + "('" + backId + "','" + "')");

				super.onNegativeActionClicked(fragment);

			}
		};
		builder.title("")
				.line(true, true)
				.cancel(false, false)
				.positiveAction(getResources().getString(R.string.task_make_ok))
				.positiveColor(R.color.bgcor3)
				.negativeAction(getResources().getString(R.string.task_make_cancal))
				.contentView(R.layout.dialog_select_datetime);

		DialogFragment fragment = DialogFragment.newInstance(builder);
		fragment.show(getSupportFragmentManager(), "DATETIME_FRAGMENT");
	}

	/**
	 * The hardware back key follows the same rules as the header back button and is always
	 * consumed; other keys get default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			clickLeft();

			return true;
		}

		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Replaces the WebView's own alert with the app's dialog; the page's script waits until
	 * result.confirm() is called from the OK button.
	 */
	private class WebViewChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {


			SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.AppThemeDialog_Light) {
				@Override
				public void onPositiveActionClicked(DialogFragment fragment) {
					result.confirm();
					super.onPositiveActionClicked(fragment);
				}
			};
			builder.message(message)
					.line(false, true)
					.cancel(false, false)
					.positiveAction(getResources().getString(R.string.task_make_ok))
					.positiveColor(R.color.cor1);

			DialogFragment fragment = DialogFragment.newInstance(builder);
			fragment.show(getSupportFragmentManager(), "ONJSALERT_FRAGMENT");

			// Returning true tells the WebView the alert is handled here, so it shows no dialog of
			// its own.
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Hides the spinner the first time progress reaches 100; the isShown check makes later
			// 100 reports no-ops, and later navigations do not show it again.
			if (newProgress == 100) {
				if (mDialogIvLoading.isShown()) {
					AnimationDrawable animDrawable = (AnimationDrawable) mDialogIvLoading.getDrawable();
					animDrawable.stop();
					mDialogIvLoading.setVisibility(View.GONE);
				}
			}
			super.onProgressChanged(view, newProgress);
		}

	}


	/**
	 * Single-choice list built from checkArray split on ";", e.g. "A;B;C" gives three items with
	 * the first preselected. OK with a selection calls backFunc('backId','B'); with none, super is
	 * not called so the dialog stays open. Cancel calls backFunc('backId','').
	 */
	private void showSingleCheckDialog(String checkArray, final String backId, final String backFunc) {
		SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.AppThemeDialog_Light) {

			@Override
			public void onPositiveActionClicked(DialogFragment fragment) {

				CharSequence radioValue = getSelectedValue();
				if (radioValue != null) {
					web.loadUrl("javascript:" + backFunc + "('" + backId + "','" + getSelectedValue() + "')");
					super.onPositiveActionClicked(fragment);
				}
			}

			@Override
			public void onNegativeActionClicked(DialogFragment fragment) {
				web.loadUrl("javascript:" + backFunc + "('" + backId + "','" + "')");
				super.onNegativeActionClicked(fragment);
			}
		};
		builder.items(checkArray.split(";"), 0)
				.line(false, true)
				.cancel(false, false)
				.positiveAction(getResources().getString(R.string.task_make_ok))
				.positiveColor(R.color.bgcor3)
				.negativeAction(getResources().getString(R.string.task_make_cancal));

		DialogFragment fragment = DialogFragment.newInstance(builder);
		fragment.show(getSupportFragmentManager(), "SINGLECHECK_FRAGMENT");
	}

	/**
	 * Multi-choice list built from checkArray split on ";". OK joins the selected values with ";",
	 * e.g. picking B and C sends backFunc('backId','B;C'); a null selection keeps the dialog open.
	 * Cancel sends an empty value.
	 */
	private void showMultCheckDialog(String checkArray, final String backId, final String backFunc) {
		SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.AppThemeDialog_Light) {

			@Override
			public void onPositiveActionClicked(DialogFragment fragment) {
				CharSequence[] checkSeq = getSelectedValues();
				if (checkSeq != null) {
					StringBuffer checkStr = new StringBuffer();
					int len = checkSeq.length;
					for (int i = 0; i < len; i++) {
						checkStr.append(checkSeq[i].toString());
						// The separator goes only between items, so a single choice "B" is sent
						// without a trailing ";".
						if (i < len - 1) {
							checkStr.append(";");
						}
					}
					web.loadUrl("javascript:" + backFunc + "('" + backId + "','" + checkStr.toString() + "')");
					super.onPositiveActionClicked(fragment);
				}

			}

			@Override
			public void onNegativeActionClicked(DialogFragment fragment) {
				web.loadUrl("javascript:" + backFunc + "('" + backId + "','" + "')");

				super.onNegativeActionClicked(fragment);

			}
		};
		builder.multiChoiceItems(checkArray.split(";"), 0)
				.line(false, true)
				.cancel(false, false)
				.positiveAction(getResources().getString(R.string.task_make_ok))
				.positiveColor(R.color.bgcor3)
				.negativeAction(getResources().getString(R.string.task_make_cancal));

		DialogFragment fragment = DialogFragment.newInstance(builder);
		fragment.show(getSupportFragmentManager(), "SINGLECHECK_FRAGMENT");
	}

	/**
	 * Keeps every navigation inside this WebView; URLs containing a fixed host substring load the
	 * start URL instead of the requested page.
	 */
	private class RcsWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (url.contains("139site.com")) {
				view.loadUrl(RcsWebActivity.this.url);
			} else {
				view.loadUrl(url);
			}
			// Returning true stops the WebView from loading the URL itself, since the load was
			// already issued manually above.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

	}

	/**
	 * Records the link before loading it so that later setLinkInfo and setLinkTitle calls edit
	 * this newest entry.
	 */
	private void saveLink(String url) {
		LinkRefresh linkRefresh = new LinkRefresh();
		linkRefresh.link = url;
		linkRefreshList.add(linkRefresh);
		web.loadUrl(url);
	}

	/**
	 * Updates the most recent link record; with no records the call is ignored.
	 */
	private void setLinkInfo(String id, boolean canBack, boolean backNeediRefresh) {
		if(linkRefreshList.size()!=0) {
			LinkRefresh linkRefresh = linkRefreshList.get(linkRefreshList.size() - 1);
			linkRefresh.id = id;
			linkRefresh.canBack = canBack;
			linkRefresh.backNeedRefresh = backNeediRefresh;
		}
	}

	/**
	 * Writes the title onto the most recent link record only.
	 */
	private void setLinkTitle(String title) {
		LinkRefresh linkRefresh = linkRefreshList.get(linkRefreshList.size() - 1);
		linkRefresh.title = title;

	}
	/**
	 * Only the first record with a matching id is changed; later duplicates keep their old values.
	 */
	private void changeLinkInfo(String id, boolean canBack, boolean backNeediRefresh) {
		for (LinkRefresh linkRefresh : linkRefreshList) {
			if (linkRefresh.id.equals(id)) {
				linkRefresh.canBack = canBack;
				linkRefresh.backNeedRefresh = backNeediRefresh;
				break;
			}
		}
	}

	/**
	 * Fixed header views are handled by id; any other view, such as the page-configured text
	 * button, falls to the default branch.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvLeft:
			clickLeft();
			break;
		case R.id.tvRight:
			clickRight();
			break;
		case R.id.rl_operate:
			// The operate area is hidden in initView and does nothing when tapped.
			break;
		case R.id.menu_right_more:
			// Toggles the drop-down menu between visible and gone.
			if (menu_list_view.isShown()) {
				menu_list_view.setVisibility(View.GONE);
			} else {
				menu_list_view.setVisibility(View.VISIBLE);
			}

			break;
		case R.id.menu_list_view:
			menu_list_view.setVisibility(View.GONE);
			break;
		default:
			// Stops here whenever ViewUtil.canClick() returns false, so such taps run neither the
			// function nor the URL.
			if(!ViewUtil.canClick()) return;
			String func = (String) v.getTag(R.id.tag1);
			String skipurl = (String) v.getTag(R.id.tag2);
			if (!TextUtils.isEmpty(func)) {
				// A JavaScript function in tag1 takes priority over a URL in tag2; e.g. tag1
				// "doSave()" loads "javascript:doSave()".
				String javascript = "javascript:" + func;
				web.loadUrl(javascript);
			} else if (!TextUtils.isEmpty(skipurl)) {
				web.loadUrl(skipurl);
			}

			// Any dynamic button tap also closes the drop-down menu if it is open.
			if (menu_list_view.isShown()) {
				menu_list_view.setVisibility(View.GONE);
			}
			break;

		}
	}

	/**
	 * Configures the right-hand text button from the page's values: text, optional colour, and
	 * either a JavaScript function or a URL stored in view tags for onClick.
	 */
	private void queryRightTextButton(final String text, final String RgbColor,final String backFunc,final String skipUrl) {
		JSONObject jSONObject = new JSONObject();
		jSONObject.put("text", text);
		jSONObject.put("rgbColor", RgbColor);
		jSONObject.put("backFunc", backFunc);
		jSONObject.put("skipUrl", skipUrl);
		menu_right_check_tv.setText(text);
		// Color.parseColor accepts values such as "#FF0000"; an unparsable string throws and is
		// ignored, leaving the previous colour.
		try {
			if(!TextUtils.isEmpty(RgbColor)){
				menu_right_check_tv.setTextColor(Color.parseColor(RgbColor));
			}
		}catch(Exception e){}

		// With a function only tag1 is set; otherwise tag1 is cleared to "" so onClick falls
		// through to the URL in tag2.
		if (!TextUtils.isEmpty(backFunc)) {
			menu_right_check_tv.setTag(R.id.tag1, backFunc);
		} else {
			menu_right_check_tv.setTag(R.id.tag1, "");
			menu_right_check_tv.setTag(R.id.tag2, skipUrl);
		}
		if (!menu_right_check_tv.isShown()) {
			menu_right_check_tv.setVisibility(View.VISIBLE);
		}

		menu_right_check_tv.setOnClickListener(this);

	}

	private void finishActivity(){
		finish();
	}

	/**
	 * Backslashes are doubled first so the backslashes added for quotes and line breaks are not
	 * doubled again; e.g. it's becomes it\'s, safe inside a single-quoted JavaScript string. Null
	 * passes through as null.
	 */
	private static String escapeJs(String s) {
		return s == null ? null : s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}

	/**
	 * Reports one picked contact to the page as backFunc('IMSI', 'json'), where the JSON holds id,
	 * name, headColor and headImg; both arguments are escaped.
	 */
	private void callbackContact(final Contact c, final String backFunc) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final JSONArray jsonArray = new JSONArray();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("id", c.IMSI);
				jsonObject.put("name", c.XM);

				// The avatar colour is seeded with ID followed by CHM, so the same contact gets
				// the same colour each time.
				jsonObject.put("headColor", ColorGenerator.DEFAULT.getRgbColor(c.ID + c.CHM));

				// Without an image URL one of two default pictures is chosen: XB equal to "1"
				// selects the second, any other value the first. With a URL it is prefixed with
				// NetUtil.url and "/zqgzt".
				if (TextUtils.isEmpty(c.IMG_URL)) {
					if (!c.XB.equals("1")) {
						jsonObject.put("headImg", "https://eas.workbench.example/upload/picture/20170116/original/real/4c788fbce41941d2acd9762808e41711.png");
					} else {
						jsonObject.put("headImg", "https://eas.workbench.example/upload/picture/20170116/original/real/3fea56fb22cc4292a3a92e58db3afd15.png");
					}
				} else {
					jsonObject.put("headImg", (NetUtil.url + "/zqgzt" + c.IMG_URL));
				}
				jsonArray.add(jsonObject);
				web.loadUrl("javascript:" + backFunc + "('" + escapeJs(c.IMSI) + "', '" + escapeJs(jsonObject.toJSONString()) + "')");

			}

		});

	}

	/**
	 * Reports several contacts as backFunc('MULTI', 'json array'), each element shaped as in
	 * callbackContact. A null or empty list sends no callback at all.
	 */
	private void backContactInfo(final ArrayList<Contact> list, final String backFunc) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(list==null||list.isEmpty()){
					return;
				}else{
				final JSONArray jsonArray = new JSONArray();
				JSONObject jsonObject = null;
				for(Contact c:list){
					jsonObject = new JSONObject();
				jsonObject.put("id", c.IMSI);
				jsonObject.put("name", c.XM);
				jsonObject.put("headColor", ColorGenerator.DEFAULT.getRgbColor(c.ID + c.CHM));
				if (TextUtils.isEmpty(c.IMG_URL)) {
					if (!c.XB.equals("1")) {
						jsonObject.put("headImg", "https://eas.workbench.example/upload/picture/20170116/original/real/4c788fbce41941d2acd9762808e41711.png");
					} else {
						jsonObject.put("headImg", "https://eas.workbench.example/upload/picture/20170116/original/real/3fea56fb22cc4292a3a92e58db3afd15.png");
					}
				} else {
					jsonObject.put("headImg", (NetUtil.url + "/zqgzt" + c.IMG_URL));
				}
				jsonArray.add(jsonObject);
				}
				web.loadUrl("javascript:" + backFunc + "('MULTI', '" + escapeJs(jsonArray.toJSONString()) + "')");
			}}

		});

	}
	/**
	 * Dispatches by request code: 21008 sets the approver, 1 uploads chosen images, 29100 returns
	 * one contact, 21099 returns several. A null data intent skips every branch.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {

			if (requestCode == 21008 && resultCode == RESULT_OK) {
				Contact removeExtra = (Contact) data.getSerializableExtra("list_contact");
				setApprover(removeExtra);
			}
			// Unlike the other branches, this one does not check resultCode; it relies on the
			// chooser returning a non-empty select_imgs list.
			if (requestCode == 1) {
				ArrayList<String> resultArray = data.getStringArrayListExtra("select_imgs");
				if (resultArray != null && resultArray.size() > 0) {
					// back_info is the JSON string getImage passed to the chooser, carrying the
					// page's backIMgFunc and backId.
					String backFuncINfo = data.getStringExtra("back_info");
					JSONObject funcInfo = JSONObject.parseObject(backFuncINfo);
					new DesImageUploadAsync(resultArray, funcInfo.getString("backIMgFunc"), funcInfo.getString("backId")).execute();
				}
			}
			if(requestCode==29100&&resultCode== RESULT_OK){
				Contact removeExtra = (Contact) data.getSerializableExtra("list_contact");
				callbackContact(removeExtra,callback_function);
			}
			if(requestCode==21099&&resultCode== RESULT_OK){
				// New picks are appended after the contacts seeded by selectContactMulti, skipping
				// any already present by Contact.equals.
				if(mContacts==null){
					mContacts = new ArrayList<Contact>();
				}
				Bundle extras = data.getExtras();
				ArrayList<Contact> select = (ArrayList) extras.getSerializable("select");
				for (Contact c:select){
					if(!mContacts.contains(c)) {
						mContacts.add(c);
						Log.d("requestCode",c.toString());
					}
				}
				backContactInfo(mContacts,callback_function);
				// Called on the UI thread, runOnUiThread runs backContactInfo's task immediately,
				// so the array is serialized before this clear empties the list for the next
				// selection.
				mContacts.clear();
			}
		}
	}

	/**
	 * Uploads chosen images in the background and reports the server responses to the page as a
	 * JSON array string.
	 */
	private class DesImageUploadAsync extends AsyncTask<Void, Void, String> {
		private ArrayList<String> resultArray = new ArrayList<>();
		private String backFunc;
		private String backId;
		public DesImageUploadAsync(ArrayList<String> result, String backFunc, String backId) {
			if (result != null) {
				resultArray.addAll(result);
			}
			this.backFunc = backFunc;
			this.backId = backId;

		}

		@Override
		protected void onPreExecute() {
			// The loading dialog is shared through the activity field, so a second upload reuses
			// it rather than creating another.
			if (loadingDialog == null) {
				loadingDialog = DialogFactory.getLoadingDialog(RcsWebActivity.this, "正在处理");
			}
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			JSONArray jArray = new JSONArray();
			int len = resultArray.size();
			for (int i = 0; i < len; i++) {
				String path = resultArray.get(i);
				File file;

				file = new File(path);
				// Paths that no longer exist are skipped silently; if none exist the page receives
				// "[]".
				if (file.exists()) {
					// Uploads the compressed copy when compression yields a path, otherwise the
					// original file.
					String comFilePath = BitmapUtil.getCompressFile(file.getAbsolutePath());
					if (comFilePath != null) {
						file = new File(comFilePath);
					}

					UploadFileAsync.ResponseHandler respond = UploadFileAsync.post("rest/uploadservices/upload", file, null);
					// The first non-200 response abandons the remaining files and reports failure;
					// uploads already finished are not reported to the page.
					if (respond.statusCode != 200) {
						return null;
					}
					// Each response body is parsed as a JSON object and added in file order.
					JSONObject jObj = JSONObject.parseObject(respond.responseString);
					jArray.add(jObj);
				}
			}
			return jArray.toJSONString();

		}

		@Override
		protected void onPostExecute(String descriptionResult) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// Null means an upload failed, so the page gets no callback and a toast is shown
			// instead.
			if (descriptionResult == null) {
				Toast.makeText(RcsWebActivity.this, "上传异常！", Toast.LENGTH_SHORT).show();
			} else {
				web.loadUrl("javascript:" + backFunc + "('" + backId + "','" + descriptionResult + "')");
			}

		}
	}

	/**
	 * Passes the picked approver to the page's sendApproval function with escaped name and CHM
	 * plus a fixed third argument; a null contact is ignored.
	 */
	private void setApprover(final Contact c) {
		if(c!=null) {
			runOnUiThread(new Runnable() {
									 @Override
									 public void run() {
										 String XM = escapeJs(c.XM);
										 String ID = escapeJs(c.CHM);
										 web.loadUrl("javascript:sendApproval('"+XM+"','"+ID+"','10000000')");
									 }
								 }
			);
		}

	}

	/**
	 * One record per link opened through saveLink; canBack defaults to true and backNeedRefresh to
	 * false until the page changes them.
	 */
	private class LinkRefresh {
		public String id;
		public boolean canBack = true;
		public boolean backNeedRefresh = false;
		public String link;
		public String title;
		public String queryRightImgButton;
		public String queryRightTextButton;
		public String queryMenusButton;
	}

    /**
     * Bridge registered under the name "approval"; several methods mirror WebContainer's, with
     * different implementations in places.
     */
    public class MyJsInterface {
        @android.webkit.JavascriptInterface
        public void addApproval() {
            // Takes the contact list from ContactDaoHelper and removes the logged-in user, matched
            // by Contact.equals, before opening the approver chooser.
            ArrayList<Contact> list = (ArrayList<Contact>) ContactDaoHelper.getInstance().getDataWithOutTeam();
            Contact contact = CacheData.user;
            list.remove(contact);

            ContactChoiceActivity.showActivity(RcsWebActivity.this, "选择审批人", list);
        }
        @android.webkit.JavascriptInterface
        public void setAppTitle(final String title) {
                runOnUiThread(new Runnable() {
                                          @Override
                                          public void run() {
                                              tvLeftText.setText(title);
                                          }
                                      }
                );
        }

       @android.webkit.JavascriptInterface
       public void openContact(final String userId) {//用户详情

               runOnUiThread(new Runnable() {
                                         @Override
                                         public void run() {
                                             Intent DetailIntent = new Intent(RcsWebActivity.this, ContactDetailActivity.class);
                                             Bundle bundle = new Bundle();
                                             bundle.putSerializable("CONTACT", BusinessManager.getFirmContactByTel(userId));
                                             DetailIntent.putExtras(bundle);
                                             startActivity(DetailIntent);
                                         }
                                     }
               );
       }

       @android.webkit.JavascriptInterface
       public void openMessage(final String userId) {
               runOnUiThread(new Runnable() {
                                         @Override
                                         public void run() {
                                         }
                                     }
               );
       }

       @android.webkit.JavascriptInterface
       public void openEqTeam() {

               runOnUiThread(new Runnable() {
                                         @Override
                                         public void run() {
                                         }
                                     }
               );
       }

       @android.webkit.JavascriptInterface
       public void selectContact(final String title,final  String backContactFunc) {
                callback_function = backContactFunc;
                Intent intent = new Intent(RcsWebActivity.this, SelectFirmContactActivity.class);
                intent.putExtra("IS_INVATION", false);
                intent.putExtra("IS_SHOW_SELF", false);
                intent.putExtra("CREATE_GROUP", false);
                intent.putExtra("count", 1);
                 intent.putExtra("IS_ADD_APPROVAL",true);
               intent.putExtra("IS_ACTIVITY",false);
               startActivityForResult(intent,29100);
       }
    }

	/**
	 * Bridge registered under the name "WebContainer".
	 */
	public class WebContainer {

		@JavascriptInterface
		public int getDiscoverVersion() {
			return 5;
		}


		@JavascriptInterface
		public void getDiscoverVersion(final String backFunc) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					web.loadUrl("javascript:" + backFunc + "(5)");
				}
			});
		}

		@JavascriptInterface
		public void uploadImage(String backJsFunc) {
		}

		@JavascriptInterface
		public void changeLinkBackRefresh(String id, boolean canBack, boolean backNeedRefresh) {

		}

		@JavascriptInterface
		public void setLinkBackRefresh(final String id, final boolean canBack, final  boolean backNeedRefresh) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					setLinkInfo(id, canBack, backNeedRefresh);
				}
			});
		}

		@JavascriptInterface
		public void setRightTextButton(final String text, final String RgbColor,final String backFunc,final String skipUrl) {
			if (mContacts!=null){
				mContacts.clear();
			}
	        runOnUiThread(new Runnable() {
                @Override
                public void run() {
					if (TextUtils.isEmpty(text)) {
						if (menu_right_check_tv.isShown()) {
							menu_right_check_tv.setVisibility(View.GONE);
						}
						return;
					}
					if (!TextUtils.isEmpty(backFunc)|| !TextUtils.isEmpty(skipUrl)) {
                        queryRightTextButton(text,RgbColor,backFunc,skipUrl);
                    }

                }
            });

		}

		@JavascriptInterface
		public void addApproval() {

			try {
				ArrayList<Contact> list = BusinessManager.getAllFirmContactsByJtid(CacheData.user.JTID);
				Contact contact = CacheData.user;
				list.remove(contact);

				ContactChoiceActivity.showActivity(RcsWebActivity.this, "选择审批人", list);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@JavascriptInterface
		public void setAppTitle(final String title) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					tvLeftText.setText(title);
				}
			});

		}

		@JavascriptInterface
		public void openContact(final String userId) {//用户详情
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Intent DetailIntent = new Intent(RcsWebActivity.this, ContactDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("CONTACT", BusinessManager.getFirmContactByTel(userId));
					DetailIntent.putExtras(bundle);
					startActivity(DetailIntent);
				}
			});

		}

		@JavascriptInterface
		public void openMessage(final String userId) {//打开消息

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Contact contact = BusinessManager.getFirmContactByTel(userId);
					if (contact != null) {
						Intent smsIntent = new Intent(RcsWebActivity.this, MessageActivity.class);
						smsIntent.putExtra("address", contact.CHM);
						smsIntent.putExtra("message_title", contact.XM);
						smsIntent.putExtra("chat_type", 0);
						smsIntent.putExtra("user_type", 2);
						smsIntent.putExtra("company", contact.JTID);
						startActivity(smsIntent);
					}

				}
			});

		}


		@JavascriptInterface
		public void openEqTeam() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});

		}

		/**
		 * 单人选择联系人
		 * @param title           标题
		 * @param backContactFunc 回调函数
		 */
		@JavascriptInterface
		public void selectContact(String title, final String backContactFunc) {
			// Saved before launching so the 29100 branch of onActivityResult can call it with the
			// picked contact.
			callback_function = backContactFunc;
			Intent intent = new Intent(RcsWebActivity.this, SelectFirmContactActivity.class);
			intent.putExtra("IS_INVATION", false);
			intent.putExtra("IS_SHOW_SELF", false);
			intent.putExtra("CREATE_GROUP", false);
			intent.putExtra("count", 1);
			intent.putExtra("IS_ADD_APPROVAL",true);
			intent.putExtra("IS_ACTIVITY",false);
			startActivityForResult(intent,29100);
		}

		/**
		 * 多人选择联系人
		 * @param title
		 * @param backContactFunc
		 * @param checkedArray 已选联系人id的JSON数组
		 */
		@JavascriptInterface
		public void selectContactMulti(String title, final String backContactFunc,String checkedArray) {
			callback_function = backContactFunc;
			List<String> list = null;

			if(!TextUtils.isEmpty(checkedArray)){
				list = JSON.parseArray(checkedArray,String.class);
			}
			if (list != null) {
				if (mContacts == null) {
					mContacts = new ArrayList<Contact>();
				}
				for (String userid:list){
					if (!TextUtils.isEmpty(userid.trim())) {
						Contact c = BusinessManager.getFirmContactByIMSI(userid);
						if (c != null && !mContacts.contains(c)) {
							mContacts.add(c);
						}
					}
				}
			}
			Intent intent = new Intent(RcsWebActivity.this, SelectFirmContactActivity.class);
			intent.putExtra("IS_INVATION", false);
			intent.putExtra("IS_SHOW_SELF", true);
			intent.putExtra("CREATE_GROUP", false);
			intent.putExtra("count", 9999);
			intent.putExtra("IS_ADD_APPROVAL",true);
			intent.putExtra("IS_ACTIVITY",false);

			startActivityForResult(intent,21099);
		}

		@JavascriptInterface
		public void getContact(final String contactId, final String backId, final String backFunc, final String backInfo) {
			final Contact contact = BusinessManager.getFirmContactByIMSI(contactId);
			final JSONObject jsonObject = new JSONObject();
			if (contact != null) {
				jsonObject.put("id", contact.IMSI);
				jsonObject.put("name", contact.XM);
				// Here the colour seed is CHM followed by the requested id.
				jsonObject.put("headColor", ColorGenerator.DEFAULT.getRgbColor(contact.CHM + contactId));
				if (TextUtils.isEmpty(contact.IMG_URL)) {
					if (!contact.XB.equals("1")) {
						jsonObject.put("headImg", "https://eas.workbench.example/upload/picture/20170116/original/real/4c788fbce41941d2acd9762808e41711.png");
					} else {
						jsonObject.put("headImg", "https://eas.workbench.example/upload/picture/20170116/original/real/3fea56fb22cc4292a3a92e58db3afd15.png");
					}
				} else {
					jsonObject.put("headImg", (NetUtil.url + "/zqgzt" + contact.IMG_URL));
				}
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String javascript = "javascript:" + backFunc +
							"(" +
							"'" + backId + "'" +
							", " +
							"'" + (jsonObject.isEmpty() ? "" : jsonObject.toJSONString()) + "'" +
							", " +
							"'" + backInfo + "'" +
							")";
					web.loadUrl(javascript);
				}
			});

		}

		@JavascriptInterface
		public void forCheckSingle(final String checkArray, final String backId, final String backFunc) {

			if (TextUtils.isEmpty(checkArray)
					|| TextUtils.isEmpty(backId)
					|| TextUtils.isEmpty(backFunc)) {
				return;
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showSingleCheckDialog(checkArray, backId, backFunc);
				}
			});

		}

		@JavascriptInterface
		public void forCheckMult(final String checkArray, final String backId, final String backFunc) {
			if (TextUtils.isEmpty(checkArray)
					|| TextUtils.isEmpty(backId)
					|| TextUtils.isEmpty(backFunc)) {
				return;
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showMultCheckDialog(checkArray, backId, backFunc);
				}
			});

		}

		/**
		 * 选择图像
		 * @param surplus     剩余图片最大张数
		 * @param backId      回调id
		 * @param backIMgFunc 回调函数
		 */
		@JavascriptInterface
		public void getImage(int surplus, String backId, String backIMgFunc) {
			if (!TextUtils.isEmpty(backId) && !TextUtils.isEmpty(backIMgFunc)) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("backId", backId);
				jsonObject.put("backIMgFunc", backIMgFunc);
				ImageChooserActivity.startImageChooserActivityMulti(RcsWebActivity.this, "确定", surplus<=0?9:surplus, jsonObject.toJSONString());
			}

		}

		/**
		 * 查看图像
		 * @param IMG_URLArray 图像url的JSON数组
		 * @param index        初始显示的位置
		 */
		@JavascriptInterface
		public void showImage(final String IMG_URLArray, int index) {
			if (!TextUtils.isEmpty(IMG_URLArray)) {
				List<String> ulrs = JSON.parseArray(IMG_URLArray, String.class);
				if (ulrs != null) {
					ImageShowActivity.showActivity(RcsWebActivity.this, new ArrayList<String>(ulrs), null, index);
				}
			}

		}

		/**
		 * 弹出时间选择框
		 * @param type     "date"只选日期，其余选日期和时间
		 * @param backId   回调id
		 * @param backFunc 回调函数
		 */
		@JavascriptInterface
		public void forSetTime(final String type, final String backId, final String backFunc) {
			if (TextUtils.isEmpty(type)
					|| TextUtils.isEmpty(backId)
					|| TextUtils.isEmpty(backFunc)) {
				return;
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showTimeDialog(type, backId, backFunc);
				}
			});

		}

	}

}
