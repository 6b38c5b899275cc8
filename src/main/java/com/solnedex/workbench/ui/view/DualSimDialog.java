/*
 * An AlertDialog in the fullscreen dialog style whose content is a view supplied by the caller,
 * attached in onCreate. Helpers move the window and switch dismissal by an outside touch on or
 * off.
 */
package com.solnedex.workbench.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solnedex.workbench.R;

public class DualSimDialog extends AlertDialog{
	private View lauout = null;
	private Context context;
	private int x = 0, y = 0;			//显示位置
	public boolean isTouchOutside = true;//是否点击周边消失
	public DualSimDialog(Context context, View lauout) {
		super(context,R.style.dialog_fullscreen);
		this.lauout = lauout;
		this.context = context;
	}
	/**
	 * Writes the offsets into the window's layout parameters; their meaning depends on the
	 * window's gravity.
	 */
	public void setLocation(int x, int y) {
		this.x = x; 
		this.y = y;
		Window win = getWindow(); 
		WindowManager.LayoutParams lp = win.getAttributes(); 
		lp.x = x; //新位置X坐标 
		lp.y = y; //新位置Y坐标 
		win.setAttributes(lp); 
	}
	/**
	 * Keeps the choice in the public field and also applies it to the dialog.
	 */
	public void isTouchOutside(boolean isTouchOutside) {
		this.isTouchOutside = isTouchOutside; 
		this.setCanceledOnTouchOutside(isTouchOutside);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(lauout);
	}
	
}
