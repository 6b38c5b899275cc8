/*
 * Shows the current meeting's reminder page in a WebView, with a toolbar back button that closes
 * the screen. The page address joins NetUtil.JMeetingUrl with the cached reminder's ZNURL. With no
 * reminder or an empty ZNURL, the WebView is hidden and nothing loads. The WebViewClient shows the
 * loading view while a page loads and closes the screen on a load error.
 */
package com.solnedex.workbench.ui.meetingassistant;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.network.NetUtil;
import com.solnedex.workbench.ui.view.LoadStateView;

public class MettingAssistantRemind extends Activity {
	
	private LoadStateView loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting_reminder_activity);
		
		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.icon_white_back);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		loading = (LoadStateView)findViewById(R.id.loading);
		loading.setVisibility(View.GONE);
		loading.setMsg("数据加载中...");

		WebView web = (WebView)findViewById(R.id.web_view);
		
		if(CacheData.meetingReminder != null && !"".equals(CacheData.meetingReminder)) {
			String url = NetUtil.JMeetingUrl + CacheData.meetingReminder.ZNURL;
			// The URL is built before ZNURL is checked, but it is loaded only when ZNURL is
			// neither null nor empty.
			if(CacheData.meetingReminder.ZNURL == null || "".equals(CacheData.meetingReminder.ZNURL)) web.setVisibility(View.GONE);
			else web.loadUrl(url);
			web.getSettings().setJavaScriptEnabled(true);
			web.setWebViewClient(client);
			
		} else {
			web.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Assigned when the activity is constructed, before onCreate sets loading. Its callbacks come
	 * from the page load started in onCreate, after loading has been assigned.
	 */
	WebViewClient client = new WebViewClient() {
		public void onPageFinished(WebView view, String url) {
			if (loading.getVisibility() == View.VISIBLE) {
				loading.setVisibility(View.GONE);
			}
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (loading.getVisibility() != View.VISIBLE) {
				loading.setVisibility(View.VISIBLE);
			}
		}

		// On a load error this shows a short toast and ends the activity instead of leaving the
		// WebView in place.
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			Toast.makeText(MettingAssistantRemind.this.getApplicationContext(), "数据加载失败...",
					Toast.LENGTH_SHORT).show();
			finish();
		}
	};
	
}
