/*
 * Base activity that binds a shared title bar after every setContentView and routes its left,
 * right and operate clicks to overridable hooks. It filters touch input by swallowing a second
 * ACTION_DOWN that comes within 600 ms and 70 px of the previous one. All other touch events go to
 * registered MyOnTouchListeners before normal dispatch. It also reports resume and pause to
 * MobclickAgent, tells FrameworkActivityManager when it is destroyed, and plays the theme's close
 * animation on finish. The view lists are created in onCreate, which must therefore run before any
 * setContentView, because initView adds to mPressViews.
 */
package com.solnedex.workbench.sign.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solnedex.workbench.R;
import com.solnedex.workbench.common.base.activity.FrameworkActivityManager;

import java.util.ArrayList;
import java.util.List;

public class NewBaseActivity extends AppCompatActivity implements
        View.OnClickListener {

    protected boolean isInitView = false;

    public Toolbar mToolbar;
    protected ViewGroup root_layout;
    protected ImageView tvLeft;
    protected TextView tvLeftText;
    protected TextView tvTitle;
    protected TextView tvRight;
    protected ViewGroup rlHead;
    protected ViewGroup rlMore;
    protected ImageView ivMore;
    protected View line;
    public static int pressResId;
    protected List<View> mPressViews;
    protected List<TextView> mTextViews;
    protected List<View> mBackViews;
    public static int textColor;
    public static int resId;
    public static int transColorc;
    public static int lineColor;
    public static final String SKIN_TYPE = "skin_type";
    public final static int TYPE_NORMAL = 0;
    public final static int TYPE_ENERGY = 1;
    public final static int TYPE_PARTY = 2;
    public final static int TYPE_FINANCE = 3;
    public static int type = -1;
    public static boolean isInitResource = false;
    public static boolean isFirstLoad = true;
    private int activityCloseEnterAnimation;
    private int activityCloseExitAnimation;

    // 连续点击时间间隔,单位毫秒
    public final static long FAST_CLICK_INTERVAL = 600;
    // 连续点击距离判断
    public final static int FAST_CLICK_DISTANCE = 70;
    // 快速滑动距离判断
    public final static int FAST_SLIDE_DISTANCE = 100;
    private long lastClickTime = 0;
    /**
     * Last touch reference point, shared by the double-tap check on down and the slide update on
     * up.
     */
    private int lastX = -500, lastY = -500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before the content is created, so this comes ahead
        // of super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initActivityAnimation();
        mPressViews = new ArrayList<View>();
        mTextViews = new ArrayList<TextView>();
        mBackViews = new ArrayList<View>();


    }

    /**
     * Each setContentView overload calls initView, so a subclass override of initView runs as soon
     * as its layout is set.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.initView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.initView();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.initView();
    }

    protected void initView() {
        // The flag limits binding to the first layout; a later setContentView does not rebind the
        // header to new views.
        if (!isInitView) {
            tvLeft = (ImageView) findViewById(R.id.tvLeft);
            tvTitle = (TextView) findViewById(R.id.tvTitle);
            tvRight = (TextView) findViewById(R.id.tvRight);
            tvLeftText = (TextView) findViewById(R.id.tvLeftText);
            rlHead = (ViewGroup) findViewById(R.id.ll_head);

            rlMore = (ViewGroup) findViewById(R.id.rl_operate);
            ivMore = (ImageView) findViewById(R.id.iv_more);
            line = findViewById(R.id.view);
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            // Null checks let layouts that lack any header view work with this base.
            if (tvLeft != null) {
                tvLeft.setOnClickListener(this);
                mPressViews.add(tvLeft);
            }
            if (tvRight != null) {
                tvRight.setOnClickListener(this);
                mPressViews.add(tvRight);
            }
            // The operate area starts hidden; a subclass must make it visible to receive
            // clickMore.
            if (rlMore != null) {
                rlMore.setVisibility(View.GONE);
                if (rlMore != null) {
                    rlMore.setOnClickListener(this);
                }
            }

            if (line != null) {
                line.setVisibility(View.GONE);
            }
            isInitView = true;
        }
    }


    protected void initList() {
        if (tvLeft != null) {
            mPressViews.add(tvLeft);
        }
        if (rlMore != null) {
            mPressViews.add(rlMore);
        }
    }


    protected void initData() {

    }

    private void initActivityAnimation() {
        // Reads the theme's window animation style, then the close enter and exit animations from
        // that style; either id is 0 if it is absent. Each TypedArray is recycled once read.
        TypedArray activityStyle = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int windowAnimationStyleResId = activityStyle.getResourceId(0, 0);
        activityStyle.recycle();
        activityStyle = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[]{
                android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        this.activityCloseEnterAnimation = activityStyle.getResourceId(0, 0);
        this.activityCloseExitAnimation = activityStyle.getResourceId(1, 0);
        activityStyle.recycle();
    }


    /**
     * 初始化导航栏
     */
    public void initNavigation(int navigationIconRec, View.OnClickListener
            clickListener) {
        // An id of 0 falls back to the back icon. The pressed state uses the static pressResId,
        // which must hold a valid drawable id, and the layout must contain R.id.toolbar.
        if (navigationIconRec == 0) {
            navigationIconRec = R.drawable.back;

        }
        StateListDrawable stateListDrawable = new StateListDrawable();

        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                getResources().getDrawable(NewBaseActivity.pressResId));
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed},
                getResources().getDrawable(navigationIconRec));
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(stateListDrawable);
        mToolbar.setNavigationOnClickListener(clickListener);
    }

    public void setTitle(String title) {
        if (mToolbar != null) {
            mToolbar.setTitleTextColor(getResources().getColor(R.color.textColorPrimary));
            mToolbar.setTitle(title);
            if (!TextUtils.isEmpty(title)) {
                // Titles longer than 9 characters keep their first 8 plus "...", so a 12-character
                // title shows 8 characters and the dots, while one of exactly 9 is shown whole.
                // Null or empty titles are set unchanged.
                if (title.length() >9) {
                    mToolbar.setTitle(title.substring(0, 8) + "...");
                } else {
                    mToolbar.setTitle(title);
                }
            }
        }
    }


    public Toolbar getToolbar() {
        // Clears the toolbar title before handing the toolbar to the caller.
        setTitle(null);
        return mToolbar;
    }

    public Menu getMenu() {
        setTitle(null);
        return mToolbar.getMenu();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                clickLeft();
                break;
            case R.id.tvRight:
                clickRight();
                break;
            // Falls through into default, which only breaks.
            case R.id.rl_operate:
                clickMore();
            default:
                break;
        }
    }

    protected void clickRight() {

    }

    protected void clickMore() {

    }

    protected void clickLeft() {
        this.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FrameworkActivityManager.onActivityDestroy(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * True only if a running process has this package's name and foreground importance; a null
     * process list counts as not in the foreground.
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);


    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    public void finish() {
        super.finish();
        // Plays the close animations read from the theme; ids of 0 mean no animation.
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }


    public static int getDrawableId(int resId) {
        return type + resId;
    }


    /**
     * 主要是将onTouch事件公布给子类，这样子类可以方便对touch事件进行拦截处理.
     */
    public interface MyOnTouchListener {
        public boolean onTouch(MotionEvent ev);
    }

    /**
     * 保存MyOnTouchListener接口的列表
     */
    protected ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<MyOnTouchListener>(10);

    public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.add(myOnTouchListener);
    }

    public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.remove(myOnTouchListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 判断是否是快速双击事件
            if (isFastDoubleClick((int) ev.getRawX(), (int) ev.getRawY())) {
                // Consuming the down here keeps it from both the listeners and the view tree.
                return true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Only moves the reference point when the finger travelled far enough. For example, a
            // down at (100,100) and an up at (300,100) move it to (300,100), so a new tap at
            // (100,100) 300 ms later is not treated as a double tap.
            isSlide((int) ev.getRawX(), (int) ev.getRawY());
        }
        /**将拦截到的Touch事件公布到子类*/
        for (MyOnTouchListener listener : onTouchListeners) {
            listener.onTouch(ev);
        }
        boolean super_b;
        try {
            super_b = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            // An exception thrown during normal dispatch is swallowed and the event is reported as
            // consumed.
            super_b = true;
        }
        return super_b;
    }

    // 判断双击事件
    private boolean isFastDoubleClick(int X, int Y) {
        // The time and point are always recorded, even for a rejected down, so in a fast triple
        // tap the second and third are both dropped. For example, a down at (200,300) at 0 ms and
        // one at (230,320) at 400 ms give a gap of 400 ≤ 600 and offsets of 30 and 20, both under
        // 70, so the second is a double tap.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        boolean b;
        if (timeD <= FAST_CLICK_INTERVAL
                && (Math.abs(X - lastX) < FAST_CLICK_DISTANCE
                && Math.abs(Y - lastY) < FAST_CLICK_DISTANCE)) {
            b = true;
        } else {
            b = false;
        }
        lastClickTime = time;
        lastX = X;
        lastY = Y;
        return b;
    }

    // 判断是否过快滑动
    private void isSlide(int X, int Y) {
        // Uses an OR, so a move of 100 px on either axis alone is enough.
        if (Math.abs(X - lastX) >= FAST_SLIDE_DISTANCE
                || Math.abs(Y - lastY) >= FAST_SLIDE_DISTANCE) {
            lastX = X;
            lastY = Y;
        }
    }

    /**
     * 获取用于显示的一级fragment
     *
     * @return fragment
     */
    public Fragment getVisibleFragment() {
        Fragment temp;
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (null == fragmentManager) {
            fragmentManager = getSupportFragmentManager();
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            // Returns the first non-null fragment that reports visible, in the manager's list
            // order.
            for (Fragment fragment : fragments) {
                if (null != fragment && fragment.isVisible()) {
                    temp = fragment;
                    return temp;
                }
            }
        }
        // With no visible fragment, a new fragment that is not attached is returned rather than
        // null.
        return new Fragment();
    }
}
