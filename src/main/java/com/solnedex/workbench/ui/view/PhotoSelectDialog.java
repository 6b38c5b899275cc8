/*
 * A dialog with two panels. Tapping the take panel reports ON_TAKE, tapping the photo panel
 * reports ON_PHOTO, each to the listener given at construction, and any click then dismisses the
 * dialog.
 */
package com.solnedex.workbench.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.inter.IPhotoSelectDialogOnclickListener;

/**
 * 照片选择框
 *
 */
public class PhotoSelectDialog extends Dialog implements View.OnClickListener{
	/**
	 * These are the codes passed to the listener's onclick: 0 for the take panel and 1 for the
	 * photo panel.
	 */
	public static final int ON_TAKE = 0;
	public static final int ON_PHOTO = 1;
	
	private IPhotoSelectDialogOnclickListener listener;
	
	private ViewGroup takePanel,photoPanel;
	
	public PhotoSelectDialog(Context context, IPhotoSelectDialogOnclickListener listener) {
		super(context,R.style.normal_dialog);
		this.listener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	Window w = getWindow();
    	// A transparent background leaves only the layout's own drawn shape visible.
    	w.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wl = w.getAttributes();
        w.setAttributes(wl);
        setContentView(R.layout.photo_select_pop_view);
        // initViews must follow setContentView because it looks up the panels in that layout.
        initViews();
	}
	
	/**
	 * 初始化界面
	 */
	private void initViews() {
		takePanel = (ViewGroup) findViewById(R.id.takePanel);
		photoPanel = (ViewGroup) findViewById(R.id.photoPanel);
		
		takePanel.setOnClickListener(this);
		photoPanel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The listener is called without a check, so the constructor must be given a non-null one.
		switch (v.getId()) {
		case R.id.takePanel:
			listener.onclick(ON_TAKE);
			break;
		case R.id.photoPanel:
			listener.onclick(ON_PHOTO);
			break;
		default:
			break;
		}
		// Every click ends here, including ids that match neither panel.
		dismiss();
	}

}
