/*
 * Shows a person's profile page from values the launching Intent carries: a name, an org name, a
 * phone and a serialized UserInfo. afterViews fills the header and avatar, then wires a
 * pull-to-refresh RecyclerView to HomePageMultiPtrAdapter. The adapter reports back through
 * loading, loadFinish and loadError, which switch the swipe spinner and an empty/error panel
 * depending on whether the adapter holds any items. A separate rotation on the header background
 * can restart itself through AnimFinishAdapter, and finish clears Fresco's memory cache.
 */
package com.melmemex.tt.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.tt.R;
import com.melmemex.tt.WorkCircleConfig;
import com.melmemex.tt.adapter.HomePageMultiPtrAdapter;
import com.melmemex.tt.adapter.ptr.PtrAdapterBase;
import com.melmemex.tt.entity.UserInfo;
import com.melmemex.tt.network.NetConfig;
import com.melmemex.tt.tools.HeadCreateUtils;
import com.melmemex.tt.tools.ImageUtils;
import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.melmemex.tt.widget.animation.YRotateAnimation;
import com.melmemex.tt.widget.fresco.FrescoImageView;
import com.melmemex.tt.widget.recyclerView.PtrRecyclerView;
import com.melmemex.tt.widget.recyclerView.itemanimators.RecyclerViewItemAnimator;

import java.lang.reflect.InvocationTargetException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 *
 * 个人主页
 */
@EActivity(resName = "a_personnel_page")
public class HomePage extends BaseActivity implements PtrAdapterBase.LoadFinishCallBack {
    @ViewById(resName = "i_back")
    ImageView i_back;
    @ViewById(resName = "i_title")
    TextView i_title;
    @ViewById(resName = "i_manage")
    TextView i_manage;


    /**
     * Target of setAnimation; its measured height feeds the animation's vertical argument.
     */
    @ViewById(resName = "a_home_page_bg")
    ImageView a_home_page_bg;

    @ViewById(resName = "a_home_page_avatar")
    SimpleDraweeView a_home_page_avatar;
    @ViewById(resName = "a_home_page_name")
    TextView  a_home_page_name;
    @ViewById(resName = "a_home_page_jt")
    TextView a_home_page_jt;

    @ViewById(resName = "a_home_page_recycler")
    PtrRecyclerView a_home_page_recycler;

    @ViewById(resName = "swipeRefreshLayout")
    protected SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(resName = "loadErrorLayout")
    LinearLayout loadErrorLayout;
    @ViewById(resName = "net_error_iv")
    ImageView net_error_iv;
    @ViewById(resName = "net_error_tv")
    TextView net_error_tv;
    @ViewById(resName = "net_error_btn")
    Button net_error_btn;

    /**
     * Starts true and is flipped by every clickMenu call.
     */
    private boolean isActionBarOpen = true;

    YRotateAnimation animation=null;
    /**
     * Gate that lets the background animation restart itself; set back to true on each
     * setAnimation call.
     */
    private boolean recycle=true;
    /**
     * Animation length in milliseconds.
     */
    private int duration=4000;
    /**
     * Counts finished background animations across all setAnimation calls; it is never reset.
     */
    private int recycleCount=0;


    @Bean
    protected HomePageMultiPtrAdapter homePageMultiPtrAdapter;



    @AfterViews
    public void afterViews() {
        i_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePage.this.finish();
            }
        });
        i_title.setText("个人主页");
        // Near-zero alpha keeps the view laid out and clickable while it is practically invisible.
        i_manage.setAlpha(0.01f);

        Intent intent=getIntent();
        intent.getStringExtra("ui_avatar");
        String name=intent.getStringExtra("ui_name");
        String orgname=intent.getStringExtra("ui_orgname");
        String phone=intent.getStringExtra("ui_phone");
        UserInfo userInfo=(UserInfo)intent.getSerializableExtra("ui");
        a_home_page_name.setText(name);
        a_home_page_jt.setText(orgname);
        String pic="";
        // The avatar URL comes from a reflective helper; any of the reflection exceptions only
        // prints a trace and leaves pic as the empty string.
        try {
            pic= ImageUtils.invokeStaticMethod(a_home_page_avatar.getContext(),phone);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // A trimmed phone ending in NetConfig.CHM, for a user whose id lacks NetConfig.UID, gets a
        // head drawn from the name; every other case goes through the Fresco loader with pic, name
        // and phone.
        if(phone.trim().endsWith(NetConfig.CHM) && !userInfo.getId().contains(NetConfig.UID)){
            HeadCreateUtils.getSingleHeadPic(a_home_page_avatar,name);
        }else {
            HeadCreateUtils.setSingleFrescoHead(a_home_page_avatar,pic,name,phone);
        }

        //下拉刷新组件
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);//设置刷新icon的背景颜色
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);//设置刷新icon的颜色
        // Converts 24dp to pixels for the spinner's end offset; at a density of 3.0 that is 72 px.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));//设置刷新icon的坐标位置
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                homePageMultiPtrAdapter.refresh();
            }
        });

        //个人主页
        homePageMultiPtrAdapter.setUserInfo(userInfo);
        // The callback is registered before the first refresh so the activity receives that load's
        // progress and result.
        homePageMultiPtrAdapter.setLoadFinishCallBack(this);
        // The first load starts before the adapter is attached to the RecyclerView.
        homePageMultiPtrAdapter.refresh();
        a_home_page_recycler.setAdapter(homePageMultiPtrAdapter);
        a_home_page_recycler.setPtrListener(homePageMultiPtrAdapter);
        a_home_page_recycler.setItemAnimator(new RecyclerViewItemAnimator());
        //设置item的删除动画时间
        a_home_page_recycler.getItemAnimator().setRemoveDuration(500);
        //内容的改变可能影响RecyclerView自身的高度和宽度
        a_home_page_recycler.setHasFixedSize(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        a_home_page_recycler.setLayoutManager(mLayoutManager);
    }
    /**
     * Each call builds a fresh animation and restarts the background's animation.
     */
    public void setAnimation(){
        recycle=true;
        // Passes half the screen width and half the background's current height; the height halves
        // by integer division, so 301 gives 150, and it is 0 before layout.
        animation=new YRotateAnimation(0,360, WorkCircleConfig.screen_width_px/2.0f,a_home_page_bg.getHeight()/2,0.0f,true);
        animation.setDuration(duration);
        animation.setInterpolator(new OvershootInterpolator(1.0f));
        animation.setAnimationListener(new AnimFinishAdapter() {
            @Override
            public void end() {
                // The first end overall (count 1) does not restart. Any later end with recycle
                // true calls setAnimation again, so after a second call the animation keeps
                // looping.
                recycleCount++;
                if(recycleCount!=1&&recycle) {
                    setAnimation();
                }
            }
        });
        a_home_page_bg.startAnimation(animation);
    }

    /**
     * 点击事件
     * @param view
     */
    @Click(resName = { "net_error_btn" ,"i_title"})
    public void clickEvents(View view) {
        // The retry button reloads the list; tapping the title scrolls back to the top only when
        // the list is non-null and non-empty.
        if(view.getId() == R.id.net_error_btn) {
             homePageMultiPtrAdapter.refresh();

      }else if(view.getId() == R.id.i_title){
            if(homePageMultiPtrAdapter.getItems()!=null&&homePageMultiPtrAdapter.getItemCount()>0) {
                a_home_page_recycler.smoothScrollToPosition(0);
            }
        }
    }

    /**
     * 点击右边菜单
     * @param view
     * @param isActionBarOpen 为true打开
     */
    public void clickMenu(View view,boolean isActionBarOpen){
        // The parameter only picks the direction: opening rotates 0 to 155 and settles at 135
        // degrees, closing goes 135 to -20 and settles at 0, each over 500 ms.
        if(isActionBarOpen){
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f,155f,135f);
            animator.setDuration(500);
            animator.start();
            AlphaAnimation alp = new AlphaAnimation(0.0f, 0.7f);
            alp.setDuration(500);
            alp.setFillAfter(true);
        }else{
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 135f,-20f,0f);
            animator.setDuration(500);
            animator.start();
            AlphaAnimation alp = new AlphaAnimation(0.7f, 0f);
            alp.setDuration(500);
            alp.setFillAfter(true);
        }

        // The field flips on every call, whatever value was passed in.
        this.isActionBarOpen=!(this.isActionBarOpen);
    }

    @Override
    public void loading(String loadStartMsg, int type) {
        // Skips every update when the refresh layout is not bound.
        if (swipeRefreshLayout != null) {
            // Type 0 hides the panel and stops the spinner; type 1 starts it; any other type
            // changes nothing.
            switch (type) {
                case 0:
                    loadErrorLayout.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    break;
                case 1:
                    swipeRefreshLayout.setRefreshing(true);
                    // Only an empty list shows the panel, with the start message alone; the icon
                    // and retry button stay hidden.
                    if (homePageMultiPtrAdapter.getItems().size() == 0) {
                        loadErrorLayout.setVisibility(View.VISIBLE);
                        net_error_iv.setVisibility(View.GONE);
                        net_error_tv.setText(loadStartMsg);
                        net_error_btn.setVisibility(View.GONE);
                    } else {
                        loadErrorLayout.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void loadFinish(String loadFinishMsg, int type) {
        if (swipeRefreshLayout != null) {
            // The spinner stops on every finish; an empty result shows the message without icon or
            // button, otherwise the panel is hidden.
            swipeRefreshLayout.setRefreshing(false);
            if (homePageMultiPtrAdapter.getItems().size() == 0) {
                loadErrorLayout.setVisibility(View.VISIBLE);
                net_error_iv.setVisibility(View.GONE);
                net_error_tv.setText(loadFinishMsg);
                net_error_btn.setVisibility(View.GONE);
            } else {
                loadErrorLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void loadError(String loadErrorMsg, int type) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            // With no items, the panel shows the icon, the message and a retry button wired to
            // clickEvents.
            if (homePageMultiPtrAdapter.getItems().size() == 0) {
                loadErrorLayout.setVisibility(View.VISIBLE);
                net_error_iv.setVisibility(View.VISIBLE);
                net_error_tv.setText(loadErrorMsg);
                net_error_btn.setVisibility(View.VISIBLE);
            } else {
                // Existing items stay on screen and the error appears only as a centred toast.
                loadErrorLayout.setVisibility(View.GONE);
                ToastUtils.showCenter(HomePage.this, loadErrorMsg);
            }
        }
    }
    @Override
    public void finish() {
        // Runs before super.finish on every close path, including the back icon, which calls
        // finish.
        FrescoImageView.clearMemoryCache();
        super.finish();
    }
    /**
     * Inner listener that ignores start and repeat and forwards only the end event to end(), so
     * subclasses implement a single method.
     */
    public abstract class AnimFinishAdapter implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
             end();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        public abstract void end();
    }
}
