/*
 * A dialog that shows a title, a text field filled with the caller's text, and cancel and confirm
 * buttons whose labels are passed in, and it opens the soft keyboard when it is created. Cancel
 * only hides the keyboard and dismisses. Every other click also passes the field's current text to
 * the listener, if one is set, before dismissing. The listener can be set at any time before the
 * confirm button is tapped.
 */
package com.solnedex.workbench.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.mail.KeyBoardUtil;

/** 编辑一段文字的对话框
 */
public class EditeDialog extends Dialog {
	private Context context;
	private ClickListenerInterface listener;
	private String editestr ;//字
	private String title ; //字
	private String cancleBut;
	private String confimBut;
	
	private EditText et_edit;
	public EditeDialog(Context context, String title,String editeStr, String confimBut, String cancleBut) {
		super(context);
		this.context = context;
		this.title = title;
		this.editestr = editeStr;
		this.confimBut = confimBut;
		this.cancleBut = cancleBut;
	}

	public void setListener(ClickListenerInterface listener) {
		this.listener = listener;
	}
	// 在oncreate中进行设置
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		    	Window w= getWindow();
		    	// A transparent window background leaves only the layout's own drawn shape
		    	// visible.
		    	w.setBackgroundDrawableResource(android.R.color.transparent);
		        WindowManager.LayoutParams wl = w.getAttributes();
		        w.setAttributes(wl);
		        w.setWindowAnimations(R.anim.dialog_edit_anim);
		    	
		        WindowManager.LayoutParams attributes = w.getAttributes();
		        // Example: with TApplication.width at 1080, the dialog is 864 pixels wide.
		        attributes.width = (int)(TApplication.width*0.8);
		        w.setAttributes(attributes);
		        
		        // The window settings are applied before the content is set, and init runs last
		        // because it looks up views in this layout.
		        setContentView(R.layout.dialog_edit);  
		        init();
		}
	// 初始化控件
	private void init() {
		TextView tv_title = (TextView) findViewById(R.id.title);
		et_edit = (EditText) findViewById(R.id.edit);
		Button b_cancle = (Button) findViewById(R.id.cancle);
		Button b_confim = (Button)findViewById(R.id.confim);
				
		tv_title.setText(title);
		et_edit.setText(editestr);
		b_cancle.setText(cancleBut);
		b_confim.setText(confimBut);
		// 让输入框获得焦点
		et_edit.requestFocus(130);
		KeyBoardUtil.openKeybord(et_edit, getContext()); //打开软键盘
		ClickListener clickListener = new ClickListener(); // 创建监听
		b_cancle.setOnClickListener(clickListener); // 添加监听
		b_confim.setOnClickListener(clickListener); // 添加监听
	}
	
	/**
	 * 返回按钮执行相应的回调接口
	 *
	 */
	public interface ClickListenerInterface {
		/**
		 * Receives the field's text as it stands when the confirm button is tapped.
		 */
		public void doConfim(String editeStrConfim);
	}

	private class ClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The keyboard is closed before either button dismisses the dialog.
			KeyBoardUtil.closeKeybord(et_edit, getContext()); //隐藏软键盘
			int id = v.getId();
			// Only the cancle id skips the callback; any other view id counts as confirm.
			if (id == R.id.cancle) {
				dismiss();
			}else {
				if(listener!=null)
					listener.doConfim(et_edit.getText().toString());
				dismiss();
			}
		}
	};
}
