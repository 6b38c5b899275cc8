/*
 * Shows a full-screen popup with title, album, take-photo and cancel buttons over a tinted
 * backdrop, and reports which button was tapped. The constructor inflates the layout, looks up the
 * four buttons, configures the window and only then wires the click handlers, so the buttons exist
 * before initListeners runs. Each button passes its own view to the single OnItemClickListener and
 * then closes the popup. A touch released outside the p_divider area also closes it. One show
 * method toggles an anchored drop-down, and the other places the window at a screen position taken
 * from the anchor.
 */
package com.solnedex.workbench.ui.xxbd.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.solnedex.workbench.R;

/**
 * 图片选择popupwindow
 */
public class PhotoSelectPopupWindow extends PopupWindow {

    View mainView;

    Button d_image_select_album; // 相册按钮
    Button d_image_select_take_photo; // 拍照按钮
    Button d_image_select_cancel; // 取消按钮
    Button d_image_select_title;

    /**
     * The listener is read at click time, not when the handlers are created, so setting it after
     * construction still takes effect. While it is null, clicks only dismiss the popup.
     */
    OnItemClickListener onItemClickListener; // item点击接口

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @SuppressWarnings("deprecation")
    public PhotoSelectPopupWindow(Context context) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mainView = inflater.inflate(R.layout.d_image_select, null);
        d_image_select_title = (Button) mainView.findViewById(R.id.d_image_select_title);
        d_image_select_album = (Button) mainView.findViewById(R.id.d_image_select_album);
        d_image_select_take_photo = (Button) mainView.findViewById(R.id.d_image_select_take_photo);
        d_image_select_cancel = (Button) mainView.findViewById(R.id.d_image_select_cancel);

        // The window fills the space it is given, so touches on the backdrop land on mainView and
        // reach the touch listener below instead of falling outside the window.
        setContentView(mainView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        ColorDrawable dw = new ColorDrawable(0x33000000);
        setBackgroundDrawable(dw);

        // 点击 p_divider 区域以外时关闭
        mainView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                if (v != null) {

                    int left = v.findViewById(R.id.p_divider).getLeft();
                    int top = v.findViewById(R.id.p_divider).getTop();
                    int right = v.findViewById(R.id.p_divider).getRight();
                    int bottom = v.findViewById(R.id.p_divider).getBottom();
                    int y = (int) event.getY();
                    int x = (int) event.getX();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // The edges count as outside. With p_divider spanning top 600 to bottom
                        // 1900, a release at y 600 or y 300 dismisses the popup, and one at y 1000
                        // within the horizontal range does not.
                        if (y <= top || y >= bottom || x <= left || x >= right) {
                            dismiss();
                        }
                    }
                }
                // Returning true consumes every touch on the content view, including the down
                // event, so the ACTION_UP of the same gesture is delivered here.
                return true;
            }
        });
        initListeners();
    }

    /**
     * Acts as a toggle: a call while the popup is hidden drops it below v, shifted by x and y, and
     * a call while it is showing closes it instead.
     */
    public void show(View v, int x, int y) {
        if (!this.isShowing()) {
            this.showAsDropDown(v, x, y);
        } else {
            this.dismiss();
        }
    }

    /**
     * All four buttons behave the same way, so a listener tells them apart by the clicked view's
     * id. dismiss runs even when no listener is set.
     */
    public void initListeners() {
        d_image_select_title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v);
                }
                dismiss();
            }
        });
        d_image_select_album.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v);
                }
                dismiss();
            }
        });
        d_image_select_take_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v);
                }
                dismiss();
            }
        });
        d_image_select_cancel.setOnClickListener(new View.OnClickListener() {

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
     * NO_GRAVITY makes the coordinates absolute from the top-left corner. An anchor whose left
     * edge is at screen x 500 puts the popup at x 300, y 800, whatever the anchor's vertical
     * position.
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
     * Receives the clicked button itself, which can be any of the four, cancel included.
     */
    public interface OnItemClickListener {

        void onItemClick(View view);
    }
}
