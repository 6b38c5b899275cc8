/*
 * Collects free-text feedback and submits it over the network, showing a loading overlay while the
 * request runs. The send button checks connectivity and rejects blank text, then define checks the
 * network again and posts the content with REQUEST_CODE_FEEDBACK, naming this activity as
 * callback. onResponse toasts the server's body text. Status 2452 closes the screen, and any other
 * status hides the overlay so the user can retry.
 */
package com.solnedex.workbench.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.melmemex.tt.tools.DialogUtils;
import com.melmemex.tt.tools.NetUtils;
import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.utils.UMengUtlis;
import com.solnedex.workbench.net.MainBusinessManager;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbench.ui.littlec.CommonUtils;
import com.solnedex.workbench.ui.view.LoadStateView;
import com.solnedex.workbenck.data.net.request.NetRequest;

/**
 * 意见反馈页面
 */
public class SetFeedBackActivity extends BaseActivity implements
		NetRequest.NetRequestCallBack {
	private EditText et_feed_back;
	private Button btn_send;
	private LoadStateView loading;
	/**点击提交按钮访问网络获取反馈信息标识*/
	public static final int REQUEST_CODE_FEEDBACK = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(//软键盘弹出时调整布局大小
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		try {
			setContentView(R.layout.feed_back_activity);
			// Layout setup and the analytics event share one try, so a failure is reported instead
			// of crashing, but it leaves the views unbound.
			UMengUtlis.umengEvent(this, "more_setfeedback");
			findview();
		} catch (Exception e) {
			e.printStackTrace();
			UMengUtlis.reportError(getApplicationContext(), e);
		}

	}

	/**提交反馈内容*/
	@SuppressLint("NewApi")
	public void define(String content) {
		if (!CommonUtils.isNetWork(this)) {
			ToastUtils.showCenter(SetFeedBackActivity.this, "当前网络不可用，请检查网络设置");
		} else {
			loading.setVisibility(View.VISIBLE);
			loading.setMsg("正在提交您的反馈信息，请稍候");
			MainBusinessManager.pushFeedBack(REQUEST_CODE_FEEDBACK, content, this);
		}
	}

	public void findview() {
		loading = (LoadStateView) findViewById(R.id.loading);
		et_feed_back = (EditText) findViewById(R.id.et_feed_back);
		btn_send = (Button) findViewById(R.id.btn_send);
		btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if(!NetUtils.isConnected(getApplicationContext())){
						ToastUtils.showCenter(getApplicationContext(), "网络连接已断开，请检查网络设置");
					}else if (et_feed_back.getText().toString().trim()
							.replace("\n", "").equals("")) {
						showDialog("反馈内容不能为空");
					} else {
						// The untrimmed text is what gets submitted.
						String content = et_feed_back.getText().toString();
						define(content);
					}
				} catch (Exception e) {
					e.printStackTrace();
					UMengUtlis.reportError(getApplicationContext(), e);
				}
			}
		});
	}

	private void showDialog(String string) {
		DialogUtils.confirmDialog(SetFeedBackActivity.this, "温馨提示", string,
				null, null);
	}

	@Override
	public void onResponse(int requestCode, int statusCode,
			String bodyStringContent) {
		switch (requestCode) {
		case REQUEST_CODE_FEEDBACK:
			ToastUtils.showCenter(SetFeedBackActivity.this, bodyStringContent);
			switch (statusCode) {
			case 2452:
				this.finish();
				break;

			default:
				// Hiding the overlay leaves the entered text in place for another attempt.
				loading.setVisibility(View.GONE);
				break;
			}
			break;
		}
	}
	/**返回事件*/
	public void doBack(View v){
		finish();
	}
	
}
