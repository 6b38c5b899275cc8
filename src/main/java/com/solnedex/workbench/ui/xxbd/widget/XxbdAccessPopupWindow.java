/*
 * Shows a full-screen menu popup with two tappable rows, p_create_conversation and p_xxbd_access,
 * over a tinted backdrop and reports the tapped row to one listener. The constructor inflates the
 * layout, finds both rows, configures the window and only then attaches the click handlers. Each
 * row passes its view to the OnItemClickListener and then closes the popup. A touch released
 * outside p_divider also closes it. getMenuView exposes the inflated layout so callers can reach
 * other views inside it.
 */
package com.solnedex.workbench.ui.xxbd.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.solnedex.workbench.R;

public class XxbdAccessPopupWindow extends PopupWindow {

    View menuView;

    RelativeLayout p_create_conversation; // 新创建按钮
    RelativeLayout p_xxbd_access;

    OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @SuppressWarnings("deprecation")
    public XxbdAccessPopupWindow(Context context) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        menuView = inflater.inflate(R.layout.p_xxbd_menu, null);
        p_create_conversation = (RelativeLayout) menuView.findViewById(R.id.p_create_conversation);
        p_xxbd_access = (RelativeLayout) menuView.findViewById(R.id.p_xxbd_access);

        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        ColorDrawable dw = new ColorDrawable(0x33000000);
        setBackgroundDrawable(dw);

        // 点击 p_divider 区域以外时关闭
        menuView.setOnTouchListener(new View.OnTouchListener() {

            // The bounds come from the menuView field rather than the parameter v. Edges count as
            // outside, so a release exactly on p_divider's border dismisses the popup.
            public boolean onTouch(View v, MotionEvent event) {

                int left = menuView.findViewById(R.id.p_divider).getLeft();
                int top = menuView.findViewById(R.id.p_divider).getTop();
                int right = menuView.findViewById(R.id.p_divider).getRight();
                int bottom = menuView.findViewById(R.id.p_divider).getBottom();
                int y = (int) event.getY();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y <= top || y >= bottom || x <= left || x >= right) {
                        dismiss();
                    }
                }
                // Consuming every event, the down event included, keeps the rest of the gesture
                // coming to this listener so that ACTION_UP is seen.
                return true;
            }
        });
        initListeners();
    }

    /**
     * Acts as a toggle: it shows the popup below v, offset by x and y, when hidden, and closes it
     * when already showing.
     */
    public void show(View v, int x, int y) {
        if (!this.isShowing()) {
            this.showAsDropDown(v, x, y);
        } else {
            this.dismiss();
        }
    }

    /**
     * Must run after the constructor has found the rows. Callers tell the two rows apart by the
     * clicked view's id.
     */
    public void initListeners() {
        p_create_conversation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v);
                }
                dismiss();
            }
        });
        p_xxbd_access.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v);
                }
                dismiss();
            }
        });
    }

    /**
     * The horizontal position is the anchor's screen x minus 200, and the vertical position is
     * always 800 from the top. For example, an anchor at x 500 places the popup at x 300.
     */
    public void show(View v) {
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = getContentView().getMeasuredWidth();
        int popupHeight = getContentView().getMeasuredHeight();
        int[] location = new int[2];
        // 获得位置
        v.getLocationOnScreen(location);
        super.showAtLocation(v, Gravity.NO_GRAVITY, (location[0] - 200), 800);
    }

    /**
     * Returns the same view that serves as the window content, so changes made through it show in
     * the popup.
     */
    public View getMenuView() {
        return menuView;
    }

    public interface OnItemClickListener {

        void onItemClick(View view);
    }
}
