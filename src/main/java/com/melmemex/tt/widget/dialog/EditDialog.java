/*
 * Shows a dialog that asks the user for one line of text. The constructors store the title, the
 * hint text, an optional message and the button labels. When the dialog is first shown, onCreate
 * inflates the layout, makes the window background transparent, sets the width to 80% of the
 * screen and then calls initWidget to fill the views. Confirm passes the trimmed input to the
 * OnConfirmListener and then dismisses the dialog; cancel only dismisses it. The keyboard follows
 * the input field's focus and is closed on every dismiss.
 */
package com.melmemex.tt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melmemex.tt.R;
import com.melmemex.tt.WorkCircleConfig;
import com.melmemex.tt.tools.KeyBoardUtils;

public class EditDialog extends Dialog {
	/**
	 * Defaults are empty strings, so a constructor that does not take a message leaves it as ""
	 * and the message view is hidden.
	 */
	String title = "", content = "", message = "", confirmString = "",
			cancelString = "";
	TextView titleTv, messageTv;
	EditText contentEt;
	Button confirmBtn, cancelBtn;
	OnConfirmListener onConfirmListener;

	public OnConfirmListener getOnConfirmListener() {
		return onConfirmListener;
	}

	public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
		this.onConfirmListener = onConfirmListener;
	}

	public EditDialog(Context context, String title, String content) {
		super(context, R.style.Theme_WorkLogDialog);
		this.title = title;
		this.content = content;

		// Default button labels: confirm and cancel.
		this.confirmString = "确定";
		this.cancelString = "取消";
	}

	public EditDialog(Context context, String title, String message,
			String content) {
		super(context, R.style.Theme_WorkLogDialog);
		this.title = title;
		this.content = content;
		this.message = message;

		this.confirmString = "确定";
		this.cancelString = "取消";
	}

	public EditDialog(Context context, String title, String content,
			String confirmString, String cancelString) {
		super(context, R.style.Theme_WorkLogDialog);
		this.title = title;
		this.content = content;

		this.confirmString = confirmString;
		this.cancelString = cancelString;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(getContext(), R.layout.d_edit, null);
		setContentView(view);
		Window window = getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		android.view.WindowManager.LayoutParams ap = window.getAttributes();
		window.setAttributes(ap);

		WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
		// Truncates to whole pixels, e.g. a 1080 px wide screen gives a dialog 864 px wide.
		p.width = (int) (WorkCircleConfig.screen_width_px * 0.8); // 宽度设置为屏幕的0.8
		window.setAttributes(p); // 设置生效
		initWidget();
	}

	public void initWidget() {
		titleTv = (TextView) findViewById(R.id.title);
		messageTv = (TextView) findViewById(R.id.message);
		contentEt = (EditText) findViewById(R.id.content);
		cancelBtn = (Button) findViewById(R.id.cancel);
		confirmBtn = (Button) findViewById(R.id.confirm);

		titleTv.setText(title);
		// message must not be null here, because equals is called on it.
		if (message.equals("")) {
			messageTv.setVisibility(View.GONE);
		} else {
			messageTv.setVisibility(View.VISIBLE);
			messageTv.setText(message);
		}

		// The content argument becomes the hint, not the initial text, so getText() starts out
		// empty.
		contentEt.setHint(content);
		cancelBtn.setText(cancelString);
		confirmBtn.setText(confirmString);

		contentEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					KeyBoardUtils.openKeyboard(contentEt, getContext());
				} else {
					KeyBoardUtils.closeKeyboard(contentEt, getContext());
				}
			}
		});

		// One listener instance serves both buttons and tells them apart by view id.
		ClickListener clickListener = new ClickListener();
		cancelBtn.setOnClickListener(clickListener);
		confirmBtn.setOnClickListener(clickListener);

		// Looks up the platform title divider by name; the null check covers themes where it does
		// not exist, and colour 0 makes it fully transparent.
		int dividerId = getContext().getResources().getIdentifier(
				"android:id/titleDivider", null, null);
		View divider = findViewById(dividerId);
		if (divider != null) {
			divider.setBackgroundColor(0);
		}

	}

	@Override
	public void dismiss() {
		// Uses contentEt, which is assigned only in initWidget during onCreate.
		KeyBoardUtils.closeKeyboard(contentEt, getContext());
		super.dismiss();
	}

	private class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.cancel) {
				dismiss();
			} else if (v.getId() == R.id.confirm) {
				if (onConfirmListener != null) {
					// Whitespace is trimmed, so input made only of spaces reaches the listener as
					// "".
					onConfirmListener.confirm(contentEt.getText().toString()
							.trim());
				}
				dismiss();
			}
		}
	}

	public interface OnConfirmListener {
		public void confirm(String content);
	}
}
