/*
 * Shows a version-update prompt with a title, body text, a confirm button and a cancel view that
 * can be hidden. onCreate makes the dialog non-cancelable, clears the window background, sets the
 * width to 80% of the screen and calls initView. isModel is read only in initView, so setModel
 * must be called before the first show. The confirm button always runs confirmListener but
 * dismisses only when a cancelListener was supplied; the cancel view always dismisses.
 */
package com.melmemex.tt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.melmemex.tt.R;
import com.melmemex.tt.WorkCircleConfig;

public class VersionUpdateDialog extends Dialog {
	String titleString, contentString, confirmString;
	TextView title, content, cancel;
	Button confirm;
	/**
	 * When true, initView hides the cancel view.
	 */
	boolean isModel = false;

	public boolean isModel() {
		return isModel;
	}

	public void setModel(boolean isModel) {
		this.isModel = isModel;
	}

	View.OnClickListener confirmListener;
	View.OnClickListener cancelListener;
	/**
	 * Kept so that initView can resolve the title-divider id.
	 */
	Context context;

	/**
	 * Leaves every text null, so title and content are set to null and the confirm button keeps
	 * the layout's own label.
	 */
	public VersionUpdateDialog(Context context) {
		super(context, R.style.Theme_WorkLogDialog);
		this.context = context;
	}

	public VersionUpdateDialog(Context context, String titleString,
			String contentString, View.OnClickListener confirmListener) {
		super(context, R.style.Theme_WorkLogDialog);
		this.context = context;
		this.titleString = titleString;
		this.contentString = contentString;
		// Default confirm label meaning "update now".
		this.confirmString = "立即更新";
		this.confirmListener = confirmListener;
	}

	public VersionUpdateDialog(Context context, String titleString,
			String contentString, View.OnClickListener confirmListener,
			View.OnClickListener cancelListener) {
		super(context, R.style.Theme_WorkLogDialog);
		this.context = context;
		this.titleString = titleString;
		this.contentString = contentString;
		this.confirmString = "立即更新";
		this.confirmListener = confirmListener;
		this.cancelListener = cancelListener;
	}

	public VersionUpdateDialog(Context context, String titleString,
			String contentString, String confirmString,
			View.OnClickListener confirmListener) {
		super(context, R.style.Theme_WorkLogDialog);
		this.context = context;
		this.titleString = titleString;
		this.contentString = contentString;
		this.confirmString = confirmString;
		this.confirmListener = confirmListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(getContext(), R.layout.d_version_update, null);
		setContentView(view);
		// Back key and outside touches do not close the dialog; only the two click handlers call
		// dismiss.
		this.setCancelable(false);
		Window w = getWindow();
		w.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams p = w.getAttributes(); // 获取对话框当前的参数值
		// For example, a 720 px screen gives a 576 px wide dialog.
		p.width = (int) (WorkCircleConfig.screen_width_px * 0.8); // 宽度设置为屏幕的0.8
		w.setAttributes(p); // 设置生效
		initView(view);
	}

	public void initView(View view) {
		title = (TextView) view.findViewById(R.id.title);
		content = (TextView) view.findViewById(R.id.content);
		cancel = (TextView) view.findViewById(R.id.cancel);
		confirm = (Button) view.findViewById(R.id.confirm);
		if (isModel) {
			cancel.setVisibility(View.GONE);
		} else {
			cancel.setVisibility(View.VISIBLE);
		}
		title.setText(titleString);
		content.setText(contentString);
		// A null or empty confirmString leaves the label from the layout.
		if (confirmString != null && !confirmString.equals(""))
			confirm.setText(confirmString);
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (confirmListener != null)
					confirmListener.onClick(v);
				// With the constructors that take no cancelListener, pressing confirm leaves the
				// dialog open, so confirmListener must close it or move on.
				if (cancelListener != null)
					dismiss();

			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cancelListener != null)
					cancelListener.onClick(v);
				dismiss();
			}
		});
		// Colour 0 makes the platform divider transparent; the null check covers layouts that do
		// not have one.
		int dividerId = context.getResources().getIdentifier(
				"android:id/titleDivider", null, null);
		View divider = findViewById(dividerId);
		if (divider != null) {
			divider.setBackgroundColor(0);
		}
	}

}
