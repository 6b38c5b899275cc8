/*
 * Wraps a Dialog that cannot be cancelled and shows a progress bar, a text field and a cancel
 * button. The bar and the text are public so callers can update them. initDialog inflates the
 * layout, records the target id and shows the dialog. Cancel sends that id to the handler and then
 * dismisses. progressBar and progressText stay null until initDialog has run.
 */
package com.solnedex.workbench.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnedex.workbench.R;

public class ProgressDialog {
	private Context context;
	public  ProgressBar progressBar;
	public  TextView progressText;
	private Dialog dialog;
	private String id = null;
	private Handler handler;

	public ProgressDialog(Context context, Handler handler) {
		this.context = context;
		this.dialog  = new Dialog(this.context, R.style.ProgressDialog);
		this.handler = handler;
		// The back key does not close the dialog; only the cancel button or colseDialog does.
		dialog.setCancelable(false); //设置为不可取消
	}
	
	/**
	 * Each call inflates a new layout, replaces the content, the stored id and the public views,
	 * and shows the dialog again.
	 */
	public void initDialog(final String targetID) {
		this.id=targetID;
		View view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.progressdialog, null);
		dialog.setContentView(view);//放进Progress布局
 	
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		progressText = (TextView) view.findViewById(R.id.progressText);

		//监听取消按钮
		Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 通知处理器取消对应的任务
				if (handler != null) {
					Message msg = handler.obtainMessage();
					// The handler receives what 3 with the target id as obj, so it can tell which
					// task to stop.
					msg.what = 3;
					msg.obj = id;
					handler.sendMessage(msg);
				}
				// The dialog is dismissed whether or not a handler was set.
				colseDialog();
			}
		});
		dialog.show();// 显示Progress
	}

	//关闭
	public void colseDialog() {
		dialog.dismiss();// 消失Progress
	}

	public boolean isShowing(){
		return dialog.isShowing();
	}
}
