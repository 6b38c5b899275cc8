/*
 * A generic popup menu that shows a horizontal list of items in a bubble above or below an anchor
 * view, with a small triangle that points at the anchor. The constructor inflates the bubble
 * layout and reads the screen metrics. Callers then set an adapter and a click listener before
 * calling build(). build() wires touch handling and window flags and calls initRecyclerView(),
 * which picks either the caller's adapter or a built-in one. show() measures the bubble, chooses
 * the direction from the room above the anchor, draws the matching indicator and places the window
 * with showAsDropDown.
 */
package com.melmemex.tt.widget.popupWindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melmemex.tt.R;
import com.melmemex.tt.widget.recyclerView.adapter.ViewWrapper;

import java.util.ArrayList;

/**
 * 菜单悬浮窗口
 */

public class MenuPopupWindow<T, V extends View> extends PopupWindow {
    /**
     * Filled from DisplayMetrics by initMatrix() in the constructor; used in show() to center the
     * menu on the screen.
     */
    private float screen_width_px = 0;// 当前屏幕
    private float screen_height_px = 0;
    /**
     * Pixels per dp; multiplies defaultWidth and defaultHeight so the indicator keeps the same
     * physical size on every screen.
     */
    private float screen_density = 0;// 当前屏幕密度

    private Context mContext;
    // 菜单布局
    private View mPromptView;
    // 上方角标图形布局
    private View mUpIndicatorView;
    // 下方角标图形布局
    private View mDownIndicatorView;
    // 显示窗口的Anchor View即附着点view
    private View mDropDownAnchorView;
    // 列表
    private RecyclerView mDropDownRecyclerView;
    // 列表适配器
    private DropDownAdapter<T, V> mAdapter;
    /**
     * Nothing in this class assigns it, so initRecyclerView() falls back to a horizontal
     * LinearLayoutManager.
     */
    private RecyclerView.LayoutManager mLayoutManager;
    // 默认适配器
    private MenuPopupWindow<T, V>.DefaultDropDownAdapter mDefaultAdapter;
    // 角标默认高度
    private int defaultHeight = 8;
    // 角标默认宽度
    private int defaultWidth = 16;
    // 默认适配item
    final ArrayList<String> defaultItems = new ArrayList<String>();

    /**
     * Read in initRecyclerView(), so it must be set before build() to reach the adapter.
     */
    protected ItemClickListener itemClickListener;

    public interface ItemClickListener {

        void onItemClick(View view);

        void onItemLongClick(View view);

    }

    /**
     * Base adapter for the menu list: subclasses supply the item view and bind it, while this
     * class owns the item list and wraps each view in a ViewWrapper.
     */
    public static abstract class DropDownAdapter<T, V extends View> extends RecyclerView.Adapter<ViewWrapper<V>> {

        public ArrayList<T> items = new ArrayList<T>();
        protected ItemClickListener itemClickListener;

        public ArrayList<T> getItems() {
            return items;
        }

        /**
         * Copies the given elements into the existing list (clear, then addAll), so later changes
         * to the caller's list are not seen. Nothing here notifies the adapter, so an attached
         * adapter needs notifyDataSetChanged() afterwards.
         */
        public void setItems(ArrayList<T> items) {
            if (this.items == null) {
                this.items = new ArrayList<T>();
            }
            this.items.clear();
            this.items.addAll(items);
        }

        /**
         * Appends without clearing, so duplicates are kept; like setItems, it does not notify
         * observers.
         */
        public void setItemsAddAll(ArrayList<T> items) {
            if (this.items == null) {
                this.items = new ArrayList<T>();
            }
            this.items.addAll(items);
        }

        public ItemClickListener getItemClickListener() {
            return itemClickListener;
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public final ViewWrapper<V> onCreateViewHolder(ViewGroup parent, int viewType) {
            // Final, so every holder wraps the view from onCreateItemView, which lets
            // onBindViewHolder in subclasses get the typed view back.
            return new ViewWrapper<V>(onCreateItemView(parent, viewType));
        }

        protected abstract V onCreateItemView(ViewGroup parent, int viewType);

    }

    public static class DropDownRecyclerView extends RecyclerView {

        public DropDownRecyclerView(Context context) {
            super(context);
        }

        public DropDownRecyclerView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public DropDownRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        /**
         * Returns last visible position minus first. For example, first 2 and last 5 give 3. When
         * nothing is visible, both are RecyclerView.NO_POSITION, which gives 0. Any other layout
         * manager type also yields 0.
         */
        public int getVisibleCount() {

            int count = 0;

            android.support.v7.widget.RecyclerView.LayoutManager layoutManager = getLayoutManager();

            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                int lastItemPosition = linearManager.findLastVisibleItemPosition();
                int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                count = lastItemPosition - firstItemPosition;

            } else if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager linearManager = (GridLayoutManager) layoutManager;
                int lastItemPosition = linearManager.findLastVisibleItemPosition();
                int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                count = lastItemPosition - firstItemPosition;
            }

            return count;

        }

    }

    /**
     * Inner (non-static) class, so its click handlers can call the enclosing window's dismiss()
     * and read its listener.
     */
    public class DefaultDropDownAdapter extends DropDownAdapter<String, ItemPopMenuView> {


        @Override
        protected ItemPopMenuView onCreateItemView(ViewGroup parent, int viewType) {
            // Uses the prompt view's context, so the constructor must have inflated mPromptView
            // before any item is created.
            return ItemPopMenuView_.build(mPromptView.getContext());
        }

        @Override
        public void onBindViewHolder(final ViewWrapper<ItemPopMenuView> holder, int position) {
            final ItemPopMenuView itemPopMenuView = holder.getView();
            itemPopMenuView.menuText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before notifying, so the listener runs with the popup already
                    // closing.
                    dismiss();
                    if (MenuPopupWindow.this.itemClickListener != null) {
                        MenuPopupWindow.this.itemClickListener.onItemClick(itemPopMenuView.menuText);
                    }
                }
            });
            itemPopMenuView.menuIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (MenuPopupWindow.this.itemClickListener != null) {
                        MenuPopupWindow.this.itemClickListener.onItemClick(itemPopMenuView.menuText);
                    }
                }
            });
            itemPopMenuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // This unqualified name resolves to the adapter's own field, which
                    // initRecyclerView() copies from the window. Tapping the label or icon instead
                    // reads the window's field directly.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(itemPopMenuView.menuText);
                    }
                }
            });
            // The second bind argument is always null for the default items.
            itemPopMenuView.bind(items.get(position), null);
        }


    }

    public MenuPopupWindow(Context context) {
        super(context);
        mContext = context;
        initMatrix();
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's own layout params are not applied. The popup
        // sizes come from build() instead.
        mPromptView = inflater.inflate(R.layout.l_menu_popuwindow, null);
        // Cast to RecyclerView, so the layout may hold a plain RecyclerView rather than
        // DropDownRecyclerView.
        mDropDownRecyclerView = (RecyclerView) mPromptView.findViewById(R.id.l_menu_rcv);
        mUpIndicatorView = mPromptView.findViewById(R.id.up_indicator_v);
        mDownIndicatorView = mPromptView.findViewById(R.id.down_indicator_v);
        setContentView(mPromptView);
    }

    public DropDownAdapter<T, V> getAdapter() {
        return mAdapter;
    }

    public void setAdapter(DropDownAdapter<T, V> mAdapter) {
        this.mAdapter = mAdapter;
    }

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Must run after setAdapter/setItemClickListener and before show(). Adapter and listener
     * choices are taken here through initRecyclerView(). Each call also appends the default entry
     * again.
     */
    public MenuPopupWindow build() {
        mPromptView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The list's bounds come from getLeft/getTop/getRight/getBottom, which are
                // relative to the list's parent. They are compared with the touch coordinates in
                // mPromptView's space.
                int left = mPromptView.findViewById(R.id.l_menu_rcv).getLeft();
                int top = mPromptView.findViewById(R.id.l_menu_rcv).getTop();
                int right = mPromptView.findViewById(R.id.l_menu_rcv).getRight();
                int bottom = mPromptView.findViewById(R.id.l_menu_rcv).getBottom();
                int ky = (int) event.getY();
                int kx = (int) event.getX();
                // Only a finger lift outside the list closes the popup; down and move events
                // inside or outside are ignored.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (ky <= top || ky >= bottom || kx <= left || kx >= right) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the bubble's root, so touches on it go no
                // further.
                return true;
            }
        });
        // 设置大小
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the window take input focus, for example for the back key, while it is
        // shown.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // A fully transparent background; a non-null background is set so that outside touches can
        // dismiss the window.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 点位非popwindow显示控件则关闭
        this.setBackgroundDrawable(dw);
        // 设置适配默认适配器item
        defaultItems.add("复制");
        initRecyclerView();
        return this;
    }

    /**
     * 初始化屏幕比例参数
     */
    private void initMatrix() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        screen_width_px = dm.widthPixels;
        // Assigned from widthPixels.
        screen_height_px = dm.widthPixels;
        screen_density = dm.density;
    }

    /**
     * Returns this unchanged.
     */
    public MenuPopupWindow init() {
        return this;
    }

    /**
     * @param anchorView 附着点view
     * @param textView   消息长按的view即文本view,目前用来计算居中
     */
    public void show(View anchorView, TextView textView) {
        // 设置附着点view
        mDropDownAnchorView = anchorView;
        // 当前anchorView所处屏幕的绝对x,y坐标
        int[] location = {0, 0};
        // 计算mPromptView布局属性
        int widthFirst = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED specs let the bubble report its natural size, which is needed before it is
        // shown, because getMeasuredWidth/Height are 0 until then.
        int heightFirst = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measurement must happen before the direction check, which reads the measured height.
        mPromptView.measure(widthFirst, heightFirst);
        // 获取mDropDownAnchorView布局属性
        mDropDownAnchorView.getLocationOnScreen(location);
        // 计算可以获得y坐标top
        if (location[1] - mPromptView.getMeasuredHeight() > 0) {
            // 显示方向为上
            mDownIndicatorView.setVisibility(View.VISIBLE);
            mUpIndicatorView.setVisibility(View.GONE);
            // Down-pointing triangle (isContrary false) under the bubble, so it points at the
            // anchor below.
            mDownIndicatorView.setBackgroundDrawable(getDefaultIndicatorView(defaultWidth * screen_density, defaultHeight * screen_density,
                    mContext.getResources().getColor(R.color.colorToolBarBg), mContext.getResources().getColor(R.color.colorToolBarBg), false));
            // 如果为文本长按
            if (anchorView.equals(textView)) {
                if (mPromptView.getMeasuredWidth() > anchorView.getWidth()) {
                    // showAsDropDown places the window below the anchor's bottom, so a y offset of
                    // -(anchorHeight + bubbleHeight) moves it above the anchor. With anchor 100
                    // and bubble 60, y = -160. The x offset centers on the anchor: width 300 and
                    // bubble 120 give 150 - 60 = 90. This uses integer division.
                    this.showAsDropDown(mDropDownAnchorView, anchorView.getWidth() / 2 - mPromptView.getMeasuredWidth() / 2, -mDropDownAnchorView.getMeasuredHeight() - mPromptView.getMeasuredHeight());
                } else {
                    this.showAsDropDown(mDropDownAnchorView, anchorView.getWidth() / 2 - mPromptView.getMeasuredWidth() / 2, -mDropDownAnchorView.getMeasuredHeight() - mPromptView.getMeasuredHeight());
                }
            } else {
                if (mPromptView.getMeasuredWidth() > anchorView.getWidth()) {
                    this.showAsDropDown(mDropDownAnchorView, anchorView.getWidth() / 2 - mPromptView.getMeasuredWidth() / 2, -mDropDownAnchorView.getMeasuredHeight() - mPromptView.getMeasuredHeight());
                } else {
                    // Centers on the screen instead of the anchor. With screen 1080, anchor x 200
                    // and bubble 120, x = 540 - 200 - 60 = 280, which puts the bubble's left at
                    // 480 and its center at 540.
                    this.showAsDropDown(mDropDownAnchorView, (int) (screen_width_px / 2 - location[0] - mPromptView.getMeasuredWidth() / 2), -mDropDownAnchorView.getMeasuredHeight() - mPromptView.getMeasuredHeight());
                }
            }
        } else {
            // 反方向
            // 显示方向为下
            mDownIndicatorView.setVisibility(View.GONE);
            mUpIndicatorView.setVisibility(View.VISIBLE);
            // Up-pointing triangle (isContrary true) on top of the bubble, so it points at the
            // anchor above.
            mUpIndicatorView.setBackgroundDrawable(getDefaultIndicatorView(defaultWidth * screen_density, defaultHeight * screen_density,
                    mContext.getResources().getColor(R.color.colorToolBarBg), mContext.getResources().getColor(R.color.colorToolBarBg), true));
            if (anchorView.equals(textView)) {
                if (mPromptView.getMeasuredWidth() > anchorView.getWidth()) {
                    // A y offset of 0 keeps the default placement directly under the anchor's
                    // bottom edge.
                    this.showAsDropDown(mDropDownAnchorView, anchorView.getWidth() / 2 - mPromptView.getMeasuredWidth() / 2, 0);
                } else {
                    this.showAsDropDown(mDropDownAnchorView, anchorView.getWidth() / 2 - mPromptView.getMeasuredWidth() / 2, 0);
                }
            } else {
                if (mPromptView.getMeasuredWidth() > anchorView.getWidth()) {
                    this.showAsDropDown(mDropDownAnchorView, anchorView.getWidth() / 2 - mPromptView.getMeasuredWidth() / 2, 0);
                } else {
                    // Same screen-centering as the upward case, with the window left under the
                    // anchor.
                    this.showAsDropDown(mDropDownAnchorView, (int) (screen_width_px / 2 - location[0] - mPromptView.getMeasuredWidth() / 2), 0);
                }
            }
        }
    }

    // 默认指示器
    public Drawable getDefaultIndicatorView(final float widthPixel, final float heightPixel, final int solidColor, final int strokeColor, final boolean isContrary) {
        // Draws an isosceles triangle the size of the given pixel box. When isContrary is true the
        // apex is at the top (y = 0) and the base along the bottom. When false, the base is along
        // the top and the apex at the bottom.
        Drawable drawable = new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                Path filledTrianglePath = new Path();//填充颜色
                Path strokeTrianglePath = new Path();//描边颜色
                Paint filledPaint = new Paint();//绘制填充颜色画笔
                Paint strokePaint = new Paint();//绘制描边颜色画笔
                filledPaint.setColor(solidColor);
                filledPaint.setStyle(Paint.Style.FILL);
                strokePaint.setColor(strokeColor);
                strokePaint.setStyle(Paint.Style.STROKE);
                if (isContrary) {
                    filledTrianglePath.moveTo(0, heightPixel);
                    filledTrianglePath.lineTo(widthPixel, heightPixel);
                    filledTrianglePath.lineTo(widthPixel / 2, 0);
                    // The stroke path runs corner to apex to corner and is never closed, so the
                    // base edge that touches the bubble gets no outline.
                    strokeTrianglePath.moveTo(0, heightPixel);
                    strokeTrianglePath.lineTo(widthPixel / 2, 0);
                    strokeTrianglePath.lineTo(widthPixel, heightPixel);
                } else {
                    filledTrianglePath.moveTo(0, 0);
                    filledTrianglePath.lineTo(widthPixel, 0);
                    filledTrianglePath.lineTo(widthPixel / 2, heightPixel);
                    strokeTrianglePath.moveTo(0, 0);
                    strokeTrianglePath.lineTo(widthPixel / 2, heightPixel);
                    strokeTrianglePath.lineTo(widthPixel, 0);
                }
                // Closing the fill path adds the base edge so the fill covers the whole triangle.
                filledTrianglePath.close();
                canvas.drawPath(filledTrianglePath, filledPaint);
                canvas.drawPath(strokeTrianglePath, strokePaint);
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                // TRANSLUCENT, because the pixels outside the triangle stay transparent.
                return PixelFormat.TRANSLUCENT;
            }

            @Override
            public int getIntrinsicWidth() {
                // The intrinsic size is truncated to whole pixels. This lets the indicator view
                // size itself to the triangle when wrapping its content.
                return (int) widthPixel;
            }

            @Override
            public int getIntrinsicHeight() {
                return (int) heightPixel;
            }
        };
        return drawable;
    }

    public MenuPopupWindow initRecyclerView() {
        // A new DropDownRecyclerView is made only when the layout has no list with that id; such a
        // list is not attached to mPromptView.
        if (mDropDownRecyclerView == null) {
            mDropDownRecyclerView = new DropDownRecyclerView(mContext);
        }
        // ①设置适配器
        if (mAdapter != null) {
            // A caller's adapter takes precedence. The listener is copied into it only if already
            // set, so a later setItemClickListener on the window does not reach the adapter.
            mDropDownRecyclerView.setAdapter(mAdapter);
            if (itemClickListener != null) {
                mAdapter.setItemClickListener(itemClickListener);
            }
        } else {
            mDefaultAdapter = new DefaultDropDownAdapter();
            // Copies defaultItems into the default adapter, so later changes to defaultItems are
            // not shown.
            mDefaultAdapter.setItems(defaultItems);
            mDropDownRecyclerView.setAdapter(mDefaultAdapter);
            if (itemClickListener != null) {
                mDefaultAdapter.setItemClickListener(itemClickListener);
            }
        }
        // ②设置manager
        if (mLayoutManager != null) {
            mDropDownRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            // The default layout is one horizontal row, not reversed.
            mDropDownRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }
        return this;
    }


}
