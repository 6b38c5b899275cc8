/*
 * Shows a modal progress indicator: a rotating icon with a status line. onCreate inflates the
 * layout, clears the window background and binds both views in init. show() resets the icon to the
 * loading drawable and restarts the rotation; dismiss() clears the animation first. failed,
 * success, setStateString and setProgress only change the label and icon, so they need the views
 * that onCreate creates.
 */
package com.melmemex.tt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmemex.tt.R;

public class LoadDialog extends Dialog {
	ImageView loading_ic;
	TextView loading_String;
	LoadDialogListener loadDialogListener;
	String stateString;

	public LoadDialog(Context context) {
		super(context, R.style.normal_dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(getContext(), R.layout.d_load, null);
		setContentView(view);
		Window window = getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.setWindowAnimations(R.style.normal_dialog);
		init();
	}

	public void init() {
		loading_ic = (ImageView) findViewById(R.id.loading_ic);
		loading_String = (TextView) findViewById(R.id.loading_String);

	}

	@Override
	public void show() {
		// super.show() runs first because it triggers onCreate on the first show, and that is what
		// assigns loading_ic.
		super.show();
		loading_ic.setImageResource(R.drawable.d_loading);
		startAnimation();
	}

	@Override
	public void dismiss() {
		clearAnimation();
		super.dismiss();
	}

	public void startAnimation() {
		Animation animation = AnimationUtils.loadAnimation(getContext(),
				R.anim.self_rotate);
		loading_ic.startAnimation(animation);

	}

	public void clearAnimation() {
		loading_ic.clearAnimation();
	}

	public void setStateString(String loadFinishString) {
		loading_String.setText(loadFinishString);
	}

	/**
	 * Neither failed nor success stops the rotation; dismiss clears it.
	 */
	public void failed() {
		loading_String.setText("发布失败");
		loading_ic.setImageResource(R.drawable.d_failed);
	}

	public void success() {
		loading_String.setText("发布成功");
		loading_ic.setImageResource(R.drawable.d_success);
	}

	int count = 0;

	/**
	 * count increases before the modulo, so successive calls show ".. ", "...", ".  " and then
	 * repeat. The dot suffix is always three characters wide, so the percentage does not shift.
	 * The cast truncates: 0.456 becomes 45%.
	 */
	public void setProgress(String text, float progress) {
		count++;
		switch (count % 3) {
		case 0:
			loading_String.setText(text + ".  " + (int) (progress * 100) + "%");
			break;
		case 1:
			loading_String.setText(text + ".. " + (int) (progress * 100) + "%");
			break;
		case 2:
			loading_String.setText(text + "..." + (int) (progress * 100) + "%");
			break;

		default:
			break;
		}

	}

	public interface LoadDialogListener {
		public void onLoadStart(String text);

		public void onLoading(String text);

		public void onFinish(String text);

	}

}
