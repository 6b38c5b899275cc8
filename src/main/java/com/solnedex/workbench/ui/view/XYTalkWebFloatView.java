/*
 * Card view inflated from XML: onFinishInflate looks up the close button, the name, company,
 * position and department text views and the avatar image by id, and each setter writes straight
 * into one of them. The setters work only after inflation and only if the layout supplies all
 * those ids, because the fields are null until then. Dragging works as in TalkWebFloatView: touch
 * moves the window through WindowManager and saves the position to preferences.
 */
package com.solnedex.workbench.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.util.FloatLayerUtils;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbenck.data.utils.PreferenceUtils;

public class XYTalkWebFloatView extends RelativeLayout {

	private Context context;
	private Button bt_close;
	private TextView tv_name;
	private TextView tv_company;
	private TextView tv_position;
	private TextView tv_department;
	private ImageView img_person_avatar;

	public XYTalkWebFloatView(Context context) {
		super(context);
		this.context = context;
	}

	public XYTalkWebFloatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public XYTalkWebFloatView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 实例化
		bt_close = (Button) findViewById(R.id.bt_close);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_company = (TextView) findViewById(R.id.tv_company);
		tv_position = (TextView) findViewById(R.id.tv_position);
		tv_department = (TextView) findViewById(R.id.tv_department);
		img_person_avatar = (ImageView) findViewById(R.id.img_person_avatar);
		// Draws the avatar above any siblings it overlaps in the RelativeLayout.
		img_person_avatar.bringToFront();
	}

	// x坐标可以左右移动
	private float x;
	// y减去顶部约25像素的偏移
	private float y;

	/** 获得当前View的x与y相对于View自身左上角的坐标 */
	private float mTouchStartX;
	private float mTouchStartY;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		x = event.getRawX();
		y = event.getRawY() - 25;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Grab offset inside the view, subtracted from the raw position so the touched spot
			// stays under the finger.
			mTouchStartX = event.getX();
			mTouchStartY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			updateViewPosition(this);
			break;
		case MotionEvent.ACTION_UP:
			updateViewPosition(this);
			mTouchStartX = mTouchStartY = 0;
			break;
		}
		return true;
	}

	private void updateViewPosition(View rootView) {
		// 更新浮动窗口位置参数
		WindowManager.LayoutParams params = FloatLayerUtils.getParams(
				TApplication.dm, rootView);
		// Example: raw (300, 525) grabbed at (40, 20) gives y = 500 and a window position of (260,
		// 480).
		params.x = (int) (x - mTouchStartX);
		params.y = (int) (y - mTouchStartY);
		StringBuffer ss = new StringBuffer();

		ss.append(params.x).append(",").append(params.y);

		// Stored as "x,y" text and written again on every MOVE and UP.
		PreferenceUtils.setPreference(getContext(), "FloatView",
				ss.toString(), "setting");

		FloatLayerUtils.getWm(getContext()).updateViewLayout(rootView, params); // 刷新显示
	}

	public void setName(String name) {
		tv_name.setText(name);
	}

	public void setCompany(String company) {
		tv_company.setText(company);
	}

	/**
	 * 设置用户头像
	 * 
	 * @param avatar_url
	 *            用户头像url
	 * @param distinction
	 *            用户区分标识
	 */
	public void setAvatar(String avatar_url, String distinction) {
		// Loading and display are handed to PicHeadUtil with the url and the distinction tag.
		PicHeadUtil.setOneAvatar(avatar_url, distinction, img_person_avatar);
	}

	public void setUserPosition(String position) {
		tv_position.setText(position);
	}

	public void setDepartment(String department) {
		tv_department.setText(department);
	}

	/**
	 * The listener goes on the close button only. Nothing here hides the view, so closing is left
	 * to the caller's listener.
	 */
	public void setListener(OnClickListener listener) {
		bt_close.setOnClickListener(listener);
	}

}
