/*
 * Shows a waiting dialog that spins an image around the Y axis above a status text. onCreate adds
 * the translucent-status-bar flag, sets the layout, binds the views and builds the animation.
 * show() sets recycle and starts a loop in which each finished run starts the next one. dismiss()
 * clears recycle, so the loop stops after the current run ends. The text is reset to the default
 * message on every show.
 */
package com.melmemex.tt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmemex.tt.R;
import com.melmemex.tt.WorkCircleConfig;
import com.melmemex.tt.widget.animation.YRotateAnimation;

public class WaitingDialog extends Dialog {
	ImageView d_waiting_img;
	TextView d_waiting_tv;
	YRotateAnimation animation = null;
	private boolean recycle = true;// 是否重复动画
	/**
	 * Length of one run in milliseconds.
	 */
	private int duration = 4000;
	private String contentString = "正在发送请求...";

	int count = 0;
	
	/**
	 * Cycles the trailing dots as ".. ", "...", ".  " starting from the first call; the percentage
	 * is truncated, e.g. 0.999 gives 99%. Needs d_waiting_tv, which is assigned in onCreate.
	 */
	public void setProgress(String text,float progress){
		count++;
		switch (count%3) {
		case 0:
			d_waiting_tv.setText(text+".  "+(int)(progress*100)+"%");
			break;
		case 1:
			d_waiting_tv.setText(text+".. "+(int)(progress*100)+"%");
			break;
		case 2:
			d_waiting_tv.setText(text+"..."+(int)(progress*100)+"%");
			break;
		}
	}

	public WaitingDialog(Context context) {
		super(context, R.style.normal_dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 透明状态栏
		setContentView(R.layout.d_waiting);
		initWidget();
		init();
	}

	private void initWidget() {
		d_waiting_img = (ImageView) findViewById(R.id.d_waiting_img);
		d_waiting_tv = (TextView) findViewById(R.id.d_waiting_tv);
		Uri.parse("res:///" + R.drawable.loading);
	}

	private void init(){
		// Passes 0 and 360 together with density × 60 / 2 (90 at density 3.0) and half the image
		// height as measured at this moment.
		animation = new YRotateAnimation(0, 360, WorkCircleConfig.screen_density * 60 / 2, d_waiting_img.getHeight()/2, 0, true);
	}

	public void setContent(String content) {
		d_waiting_tv.setText(content);
	}

	/**
	 * Reduces AnimationListener to one end() callback that runs when a run finishes.
	 */
	public abstract class AnimFinishAdapter implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			end();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		public abstract void end();
	}
	private void setAnimation() {
		animation.setDuration(duration);
		animation.setInterpolator(new OvershootInterpolator(1.0f));
		d_waiting_img.startAnimation(animation);
		// Each run sets a new listener in place of the old one; end() restarts the run only while
		// recycle is true.
		animation.setAnimationListener(new AnimFinishAdapter() {

			@Override
			public void end() {
				if (recycle)
					setAnimation();

			}
		});
	}

	@Override
	public void show() {
		try {
			super.show();
			recycle = true;
			setAnimation();
			// Set after super.show(), so any text given through setContent before show is replaced
			// by contentString.
			d_waiting_tv.setText(contentString);
		} catch (Exception e) {

		}

	}

	@Override
	public void dismiss() {
		recycle = false;
		super.dismiss();
	}
}
