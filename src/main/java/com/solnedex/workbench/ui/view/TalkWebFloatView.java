/*
 * Builds a draggable floating card in code: a close button plus name, department and company text
 * views, placed by hand instead of by LinearLayout's own stacking. Callers set the strings and
 * then call initTextViewText, which picks a background from how many fields are filled, attaches
 * only the non-empty text views and returns the view. onLayout asks the four get*Point methods for
 * each child's bounds, keyed by the child's id, so those ids and the position arithmetic must stay
 * in step. Touch events move the hosting window through WindowManager and save the new position to
 * preferences on every move.
 */
package com.solnedex.workbench.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.inter.IFloatLayerClickListener;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.util.FloatLayerUtils;
import com.solnedex.workbenck.data.utils.PreferenceUtils;

public class TalkWebFloatView extends LinearLayout {

	private static final String TAG = "TalkWebFloatView";

	/**
	 * Ids are the keys of the get*Point switches. Only ID_TV_NAME, ID_TV_BM, ID_TV_FIRM and
	 * ID_BTN_CLOSE are given to views here, and an id with no case gets 0 for that edge.
	 */
	public static final int ID_BTN_SEND = 0;
	public static final int ID_TV_NAME = 1;
	public static final int ID_TV_BM = 2;
	public static final int ID_TV_FIRM = 3;
	public static final int ID_TV_POST = 6;
	public static final int ID_TV_SHROT = 7;
	public static final int ID_BTN_CLOSE = 8;

	private TextView textViewName;
	private TextView textViewDepartment;
	private TextView textViewFirm;
	private ImageButton buttonClose;
	/**
	 * Cleared after the first close, so a reused view needs setListener again before a close is
	 * reported.
	 */
	private IFloatLayerClickListener callback;

	// x坐标可以左右移动
	private float x;
	// y减去顶部约25像素的偏移
	private float y;
	/**
	 * Held here until initTextViewText copies them into the views; the setters alone change
	 * nothing on screen.
	 */
	private String name = "";
	private String department = "";
	private String post = "";
	private String shortCode = "";
	private String company = "";

	public TalkWebFloatView(Context context) {
		super(context);
		init();
	}

	private void mSetGravity() {
		textViewName.setGravity(Gravity.CENTER_HORIZONTAL);
		textViewDepartment.setGravity(Gravity.CENTER_HORIZONTAL);
		textViewFirm.setGravity(Gravity.CENTER_HORIZONTAL);
	}

	/**
	 * Stretching each text view to the card's width lets CENTER_HORIZONTAL centre the text across
	 * the card. getWidth() is 0 before the first layout, so this has an effect only after the view
	 * has been laid out.
	 */
	public void initTextWidth() {
		if (getWidth() > 0) {
			textViewName.setWidth(getWidth());
			textViewDepartment.setWidth(getWidth());
			textViewFirm.setWidth(getWidth());
		}

	}

	/**
	 * 初始化View
	 */
	private void initView(Context context) {

		textViewName = new TextView(context);
		textViewDepartment = new TextView(context);
		textViewFirm = new TextView(context);
		buttonClose = new ImageButton(context);

		textViewName.setId(ID_TV_NAME);
		textViewDepartment.setId(ID_TV_BM);
		textViewFirm.setId(ID_TV_FIRM);
		buttonClose.setId(ID_BTN_CLOSE);

		mSetGravity();

		// Removes the default button background so only the out_close image is drawn.
		buttonClose.setBackgroundDrawable(null);
		buttonClose.setImageResource(R.drawable.out_close);
		buttonClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only a click with a listener set reports the close and hides the card; clearing
				// callback makes later clicks do nothing.
				if (callback != null) {
					callback.onFloatViewClick(getContext(), ID_BTN_CLOSE, null);
					setVisibility(View.GONE);
					callback = null;
				}
			}
		});

		setTextSize();
		setTextColor(Color.WHITE);
	}

	/**
	 * 初始化
	 */
	public void init() {
		// initView creates the children but adds none, so the card stays empty until
		// initTextViewText runs.
		setBackgroundResource(R.drawable.out_dialog_bg);
		initView(getContext());
		initTextWidth();
	}

	/**
	 * 设置文字大小
	 * 
	 */
	private void setTextSize() {
		textViewName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		textViewDepartment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		textViewFirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
	}

	/**
	 * 设置文字颜色
	 * 
	 * @param color
	 */
	private void setTextColor(int color) {
		textViewName.setTextColor(color);
		textViewDepartment.setTextColor(color);
		textViewFirm.setTextColor(color);
	}

	/**
	 * openTalk页面信息
	 * 
	 * @return 返回自己
	 */
	public TalkWebFloatView initTextViewText() {

		// The name weighs 2, and department and company weigh 1 each. For example, a name plus a
		// company gives 3, which selects d_load_bg.
		int count = 0;
		// Null fields become "", so the checks below only compare against "". post and shortCode
		// are normalised too but never shown.
		name = spitString(name);
		department = spitString(department);
		post = spitString(post);
		company = spitString(company);
		shortCode = spitString(shortCode);

		if (name != null && !"".equals(name)) {
			count += 2;
		}
		if (department != null && !"".equals(department)) {
			count++;
		}
		if (company != null && !"".equals(company)) {
			count++;
		}
		switch (count) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
			setBackgroundResource(R.drawable.d_load_bg);
			break;
		case 5:
			setBackgroundResource(R.drawable.out_dialog_bg_3);
			break;
		case 6:
			setBackgroundResource(R.drawable.out_dialog_bg_2);
			break;
		case 7:
		case 8:
			setBackgroundResource(R.drawable.out_dialog_bg_1);
			break;

		}
		textViewFirm.setText(company);
		textViewName.setText(name);
		textViewDepartment.setText(department);
		// Children are rebuilt on every call so a view is never added twice, since addView throws
		// for a child that already has a parent.
		removeAllViews();

		// This add order only sets child order. Vertical position comes from getTopPoint, which
		// puts the name above the company and the company above the department.
		addView(buttonClose);
		if (textViewFirm != null) {
			if (!"".equals(textViewFirm.getText().toString())) {
				textViewFirm.setVisibility(View.VISIBLE);
				addView(textViewFirm);
			} else {
				// Empty fields become GONE so that onLayout skips them and the height sums in
				// getTopPoint and getBottomPoint count them as 0.
				textViewFirm.setVisibility(View.GONE);
				removeView(textViewFirm);
			}
		}
		if (textViewName != null) {
			if (!"".equals(textViewName.getText().toString())) {
				textViewName.setVisibility(View.VISIBLE);
				addView(textViewName);
			} else {
				textViewName.setVisibility(View.GONE);
				removeView(textViewName);
			}
		}
		if (textViewDepartment != null) {
			if (!"".equals(textViewDepartment.getText().toString())) {
				textViewDepartment.setVisibility(View.VISIBLE);
				addView(textViewDepartment);
			} else {
				textViewDepartment.setVisibility(View.GONE);
				removeView(textViewDepartment);
			}
		}

		return this;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShortCode(String shortCode) {
		this.shortCode = shortCode;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setPost(String post) {
		this.post = post;
	}

	private float mTouchStartX;
	private float mTouchStartY;

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Raw screen coordinates, with y shifted up by 25 px.
		x = event.getRawX();
		y = event.getRawY() - 25;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Touch point relative to this view's top-left corner, kept so the grabbed spot stays
			// under the finger while dragging.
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
		// Consuming every event keeps MOVE and UP coming to this view after DOWN.
		return true;
	}

	private void updateViewPosition(View rootView) {
		// 更新浮动窗口位置参数
		WindowManager.LayoutParams params = FloatLayerUtils.getParams(
				TApplication.dm, rootView);
		// The window position is the finger minus the grab offset. For example, raw (300, 525)
		// grabbed at (40, 20) gives y = 500 and params (260, 480).
		params.x = (int) (x - mTouchStartX);
		params.y = (int) (y - mTouchStartY);
		StringBuffer ss = new StringBuffer();

		ss.append(params.x).append(",").append(params.y);

		// Saved as "x,y" text through PreferenceUtils under "FloatView" and "setting", and written
		// again on every move.
		PreferenceUtils.setPreference(getContext(), "FloatView",
				ss.toString(), "setting");

		// WindowManager.updateViewLayout throws unless rootView was added through this window
		// manager.
		FloatLayerUtils.getWm(getContext()).updateViewLayout(rootView, params); // 刷新显示
	}

	/**
	 * Maps null to "" and returns any other string unchanged.
	 */
	private String spitString(String str) {

		return str == null ? "" : str;

	}

	/**
	 * The close button sits right-aligned, 5 px in from the right edge. Text views are centred:
	 * with a width of 400 and a measured width of 200, left is 100 and getRightPoint gives 300.
	 */
	private int getLeftPoint(int id) {
		int left = 0;
		switch (id) {
		case ID_BTN_CLOSE:
			left = getWidth() - buttonClose.getMeasuredWidth() - 5;
			break;
		case ID_TV_NAME:
			left = getWidth() / 2 - textViewName.getMeasuredWidth() / 2;
			break;
		case ID_TV_BM:
			left = getWidth() / 2 - textViewDepartment.getMeasuredWidth() / 2;
			break;
		case ID_TV_FIRM:
			left = getWidth() / 2 - textViewFirm.getMeasuredWidth() / 2;
			break;
		}
		return left;
	}

	private int getRightPoint(int id) {
		int right = 0;
		switch (id) {
		case ID_BTN_CLOSE:
			right = getWidth() - 5;
			break;
		case ID_TV_NAME:
			right = getWidth() / 2 + textViewName.getMeasuredWidth() / 2;
			break;
		case ID_TV_BM:
			right = getWidth() / 2 + textViewDepartment.getMeasuredWidth() / 2;
			break;
		case ID_TV_FIRM:
			right = getWidth() / 2 + textViewFirm.getMeasuredWidth() / 2;
			break;
		}
		return right;
	}

	/**
	 * Tops stack from a 10 px margin: the name at 10, the company below the name, and the
	 * department below the company. GONE or null views count as height 0, so with no name the
	 * company starts at 10. The close button's top is fixed at 5.
	 */
	private int getTopPoint(int id) {
		int top = 0;
		int topMoer = 10;

		int buttonCloseH = buttonClose == null ? 0 : buttonClose
				.getVisibility() == View.GONE ? 0 : 0;
		int textViewShortH = 0;
		int textViewDepartmentH = textViewDepartment == null ? 0
				: textViewDepartment.getVisibility() == View.GONE ? 0
						: textViewDepartment.getMeasuredHeight();
		int textViewNameH = textViewName == null ? 0 : textViewName
				.getVisibility() == View.GONE ? 0 : textViewName
				.getMeasuredHeight();
		int textViewFirmH = textViewFirm == null ? 0 : textViewFirm
				.getVisibility() == View.GONE ? 0 : textViewFirm
				.getMeasuredHeight();
		int textViewPostH = 0;

		switch (id) {
		case ID_BTN_CLOSE:
			top = 5;
			break;
		case ID_TV_SHROT:
			top = topMoer + textViewNameH;
			break;
		case ID_TV_NAME:
			top = topMoer;
			break;
		case ID_TV_BM:
			top = topMoer + textViewNameH + textViewShortH + textViewPostH
					+ textViewFirmH;
			break;
		case ID_TV_POST:
			top = topMoer + textViewNameH + textViewShortH;
			break;
		case ID_TV_FIRM:
			top = topMoer + textViewNameH + textViewShortH + textViewPostH;
			break;
		case ID_BTN_SEND:
			top = getHeight() - topMoer - buttonCloseH;
			break;

		}
		return top;
	}

	/**
	 * Each bottom repeats the matching top sum plus the view's own measured height, so bottom
	 * minus top equals that height. For the close button that means 5 to its height plus 5.
	 */
	private int getBottomPoint(int id) {

		int buttom = 0;
		int topMoer = 10;

		int buttonCloseH = buttonClose == null ? 0 : buttonClose
				.getVisibility() == View.GONE ? 0 : buttonClose
				.getMeasuredHeight();
		int textViewDepartmentH = textViewDepartment == null ? 0
				: textViewDepartment.getVisibility() == View.GONE ? 0
						: textViewDepartment.getMeasuredHeight();
		int textViewNameH = textViewName == null ? 0 : textViewName
				.getVisibility() == View.GONE ? 0 : textViewName
				.getMeasuredHeight();
		int textViewFirmH = textViewFirm == null ? 0 : textViewFirm
				.getVisibility() == View.GONE ? 0 : textViewFirm
				.getMeasuredHeight();
		int textViewShortH = 0;
		int textViewPostH = 0;

		switch (id) {
		case ID_BTN_CLOSE:
			buttom = buttonCloseH + 5;
			break;
		case ID_TV_NAME:
			buttom = topMoer + textViewNameH;
			break;
		case ID_TV_SHROT:
			buttom = topMoer + textViewNameH + textViewShortH;
			break;
		case ID_TV_POST:
			buttom = topMoer + textViewNameH + textViewShortH + textViewPostH;
			break;
		case ID_TV_FIRM:
			buttom = topMoer + textViewNameH + textViewShortH + textViewPostH
					+ textViewFirmH;
			break;
		case ID_TV_BM:
			buttom = topMoer + textViewNameH + textViewShortH + textViewPostH
					+ textViewFirmH + textViewDepartmentH;
			break;
		case ID_BTN_SEND:
			buttom = getHeight() - topMoer;
			break;

		}
		return buttom;

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {

		// Each visible child is measured first because get*Point reads measured widths and
		// heights. The left/top/right/bottom arguments only size that measure, while the child's
		// id decides its bounds.
		int count = getChildCount();
		View view = null;
		for (int i = 0; i < count; i++) {
			view = getChildAt(i);
			if (view.getVisibility() != View.GONE) {
				view.measure(right - left, bottom - top);
				view.layout(getLeftPoint(view.getId()),
						getTopPoint(view.getId()), getRightPoint(view.getId()),
						getBottomPoint(view.getId()));
			}
		}

	}

	/**
	 * Replaces any earlier listener; the close click is its only caller.
	 */
	public void setListener(IFloatLayerClickListener callback) {
		this.callback = callback;
	}

	public void isShowSmsButton(boolean isShow) {

	}

}
