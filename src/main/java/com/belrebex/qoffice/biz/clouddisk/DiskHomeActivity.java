/*
 * Hosts two cloud-disk pages in a pager linked to tabs, one page per disk type, and lets the user
 * open folders inside the page that is shown. Opening a folder pushes the current fragment onto a
 * stack. It then puts a new fragment in the same adapter slot and locks paging. Back pops the
 * stack and puts the parent fragment back. currentFragment and modeListener follow whichever
 * fragment is visible, so menu picks, search results and back presses reach it. A folder returned
 * by the search screen opens the same way as a tapped folder.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrebex.component.ComponentContext;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.core.eventbus.DiskMsg;
import com.belrebex.core.eventbus.EventDiskPush;
import com.belrebex.core.eventbus.EventUDiskHandleProgressDialog;
import com.belrebex.core.widget.ActionPopupWindow;
import com.belrebex.core.widget.designtablayout.TabLayout;
import com.belrebex.qoffice.biz.clouddisk.adapter.DiskHomeViewPagerAdapter;
import com.belrebex.qoffice.biz.clouddisk.fragment.DiskHomeFragment;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.widget.NoScrollViewPager;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class DiskHomeActivity extends MBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
    DiskDirListener {
    private NoScrollViewPager viewPager;
    private DiskHomeViewPagerAdapter pagerAdapter;
    private String currentTitle;
    private TabLayout tabLayout;
    private DiskHomeFragment currentFragment;
    private View searchButton;
    private View moreButton;
    private View backButton;
    private View helpButton;
    private TextView titleView;
    private OnModeChangeListener modeListener;
    private LinearLayout operationContainer;
    private TextView cancelEditButton;
    /**
     * Holds the parents of the folder being shown, with the innermost on top. An empty stack means
     * a root page is shown, and onBackPressed uses that to choose between going up a level and
     * leaving.
     */
    private Stack<DiskHomeFragment> fragmentStack = new Stack<>();
    private boolean fileShare;
    /**
     * Holds the last page selected. The more button shows moreMenu on page 0 and shareMenu on any
     * other page.
     */
    private int currentPage = 0;
    /**
     * Reloads whichever fragment is current when it runs. Because onPageSelected updates
     * currentFragment before the delay ends, the newly selected page is the one reloaded.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            currentFragment.loadFiles();
        }
    };
    private ActionPopupWindow moreMenu;
    private ActionPopupWindow shareMenu;

    public static void start(Context context) {
        Intent intent = new Intent(context, DiskHomeActivity.class);
        context.startActivity(intent);
    }

    public static void startWithShare(Activity context, boolean isShare) {
        Intent intent = new Intent(context, DiskHomeActivity.class);
        intent.putExtra("fileShare", isShare);
        context.startActivity(intent);
    }

    /**
     * Handles a relaunch while the activity is already running. A true "fileShare" extra switches
     * to page 1, and a false one leaves the page as it is.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        fileShare = intent.getBooleanExtra("fileShare", false);
        if (fileShare) {
            viewPager.setCurrentItem(1);
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_disk_home);

        initViews();

        // Read after initViews because setCurrentItem needs the pager and its adapter in place.
        fileShare = getIntent().getBooleanExtra("fileShare", false);
        if (fileShare) {
            viewPager.setCurrentItem(1);
        }

    }

    public void initViews() {

        operationContainer = findViewById(R.id.title_operation_container);

        cancelEditButton = findViewById(R.id.cancel_edit_mode);
        cancelEditButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title);
        /*最上层菜单*/
        searchButton = findViewById(R.id.action_search);
        searchButton.setOnClickListener(this);

        moreButton = findViewById(R.id.action_more);
        moreButton.setOnClickListener(this);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);

        // Disk type 1 sits at position 0 and disk type 2 at position 1; goBackToParent() restores
        // a parent at the position currently shown.
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Page 0 starts as the current page and receives menu picks. Page 1 becomes current only
        // when onPageSelected reports it.
        currentFragment = DiskHomeFragment.newInstance(null, 1);
        fragments.add(currentFragment);
        setModeListener(currentFragment);
        fragments.add(DiskHomeFragment.newInstance(null, 2));

        pagerAdapter = new DiskHomeViewPagerAdapter(getSupportFragmentManager(), this,
            fragments);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);

        // Both popups are built once and reused. showMenu picks one of them for each page.
        initActionMenu();
        initShareMenu();

        helpButton = findViewById(R.id.help_iv);
        helpButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back:
                // Leaves edit mode in the title bar first, and onBackPressed still runs
                // afterwards, so one tap can both leave edit mode and go up or close.
                if (cancelEditButton.getVisibility() == View.VISIBLE) {
                    exitEditMode();
                }
                onBackPressed();
                break;
            case R.id.action_search:
                Intent intent = new Intent(this, DiskSearchActivity.class);
                // onActivityResult matches request code 1000 to open a folder that the search
                // returned.
                startActivityForResult(intent, 1000);
                break;
            case R.id.action_more:
                // Menus stay closed until the "firstasyncsuccess" preference is true, and until
                // then a toast is shown instead. A second tap on the button closes an open
                // moreMenu.
                if (PreferenceUtil.getInstance().getBoolean("firstasyncsuccess")) {
                    if (moreMenu != null && moreMenu.isShowing()) {
                        moreMenu.dismiss();
                    } else if (currentPage == 0) {
                        showMenu(moreMenu);
                    } else {
                        showMenu(shareMenu);
                    }
                } else {
                    ToastUtils.show(DiskHomeActivity.this, getResources().getString(R.string.disk_is_preparing));
                }
                break;
            case R.id.action_upload:
            case R.id.action_newdir:
            case R.id.action_edit:
            case R.id.action_sort:
            case R.id.share_action_sort:
                //分发菜单选项
                dispatchMode(id);
                break;
            case R.id.cancel_edit_mode:
                if (currentFragment.isEditMode()) {
                    currentFragment.exitEditMode();
                }
                // setEditMode(true) shows the normal operation buttons and hides the cancel
                // button. Its argument is the opposite of the fragment's edit flag.
                setEditMode(true);
                break;

            case R.id.help_iv:
                CommonWebViewActivity.start(this,
                    "https://statics.example/faq/store.html",
                    getString(R.string.my_disk1));
                break;
            default:
                break;
        }
    }

    /**
     * Forwards a menu item id to the fragment registered as modeListener, then closes both popups
     * so the menu does not stay open after a pick.
     */
    private void dispatchMode(int what) {
        modeListener.dispatchMode(what);
        dismissMenus();
    }

    /**
     * Restores the title bar and turns off the fragment's edit mode together, so the two stay in
     * step.
     */
    private void exitEditMode() {
        setEditMode(true);
        currentFragment.setEditMode(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the current fragment before this activity checks its own request
        // codes, so results the fragment started reach it.
        super.invokeOnActivityResult(currentFragment, requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A folder chosen in DiskSearchActivity comes back under "DISKFFILEINFO" and opens in
            // the current page as if it had been tapped.
            if (requestCode == 1000 && data != null && data
                .hasExtra("DISKFFILEINFO")) {
                DiskFileInfoVo fileInfoVo = (DiskFileInfoVo) data
                    .getSerializableExtra("DISKFFILEINFO");
                onFileOpen(currentFragment, fileInfoVo);
            } else if (requestCode == 1999) {
                List<DiskFileInfoVo> fileInfoVos = (List<DiskFileInfoVo>) data
                    .getSerializableExtra("DISKFFILEINFO");

            }
        }
    }

    @Override
    public void onFileOpen(DiskHomeFragment sender, DiskFileInfoVo file) {
        if (!file.isDir()) {
            return;
        }
        int category = 2;
        if (file.getFileType() == 3) {
            category = 1;
        } else if (file.getFileType() == 1) {
        }
        searchButton.setVisibility(View.GONE);
        helpButton.setVisibility(View.GONE);
        fragmentStack.push(sender);
        tabLayout.setVisibility(View.GONE);
        viewPager.setNoScroll(true);
        titleView.setText(file != null ? file.getName() : getString(R.string.my_disk));
        currentFragment = DiskHomeFragment.newInstance(file, category);
        pagerAdapter.setFragment(viewPager.getCurrentItem(), currentFragment);
        setModeListener(currentFragment);
        // Tells the pager that the adapter's fragment at this position has changed.
        pagerAdapter.notifyDataSetChanged();
    }

    public void setModeListener(DiskHomeActivity.OnModeChangeListener listener) {
        this.modeListener = listener;
    }

    @Override
    public void onBackPressed() {
        if (!fragmentStack.isEmpty()) {
            goBackToParent();
        } else if (currentFragment.isEditMode()) {
            currentFragment.exitEditMode();
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    public void onEventMainThread(final DiskMsg msg) {

    }

    /**
     * A push of type 10005 reloads the files only while page 1 is shown. While another page is
     * shown, the custom view of tab 1 is rebuilt from the adapter.
     */
    public void onEventMainThread(final EventDiskPush msg) {
        final int currentItem = viewPager.getCurrentItem();
        if (msg.type == 10005 && currentItem == 1) {
            currentFragment.loadFiles();
        }

        if (pagerAdapter != null && currentItem != 1) {
            tabLayout.getTabAt(1)
                .setCustomView(pagerAdapter.getTabView(1));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops any file selection when the screen goes to the background.
        if (currentFragment != null) {
            currentFragment.clearSelection();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int pageIndex) {
        currentPage = pageIndex;
        if (TextUtils.isEmpty(currentTitle)) {
            currentTitle = getString(R.string.my_disk1);
        }
        titleView.setText(currentTitle);

        if (pageIndex == 0) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            if (cancelEditButton.getVisibility() == View.VISIBLE) {
            }
            exitEditMode();
            PreferenceUtil.getInstance().putBoolean("have_new_disk_share_tab", false);
            tabLayout.getTabAt(1).setText(R.string.my_disk_share);
        }

        ComponentContext.getInstance().getHandler().removeCallbacks(refreshTask);
        ComponentContext.getInstance().getHandler().postDelayed(refreshTask, 500);
        currentFragment = (DiskHomeFragment) pagerAdapter.getItem(pageIndex);
        currentFragment.clearSelection();
        setModeListener(currentFragment);
    }

    private void initActionMenu() {

        View view = LayoutInflater.from(this).inflate(R.layout.disk_action_more, null);

        View uploadView = view.findViewById(R.id.action_upload);
        View newDirView = view.findViewById(R.id.action_newdir);
        View editView = view.findViewById(R.id.action_edit);
        View newSortView = view.findViewById(R.id.action_sort);

        uploadView.setOnClickListener(this);
        newDirView.setOnClickListener(this);
        editView.setOnClickListener(this);
        newSortView.setOnClickListener(this);

        moreMenu = new ActionPopupWindow(this, view, ViewGroup.LayoutParams
            .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        moreMenu.setTouchable(true);
        moreMenu.setFocusable(true);
        // Any touch on the popup content closes both menus. Returning false lets the touched item
        // still receive its click.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissMenus();
                return false;
            }
        });
    }

    private void initShareMenu() {
        View view = LayoutInflater.from(this).inflate(R.layout.share_action_more, null);

        view.findViewById(R.id.share_action_sort).setOnClickListener(this);
        shareMenu = new ActionPopupWindow(this, view, ViewGroup.LayoutParams
            .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        shareMenu.setTouchable(true);
        shareMenu.setFocusable(true);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissMenus();
                return false;
            }
        });
    }

    /**
     * Drops the popup below the more button, raised by 12 dp turned into pixels by the screen
     * density. For example, at density 3 this is 36 px.
     */
    private void showMenu(PopupWindow window) {
        if (window != null) {
            float density = getResources().getDisplayMetrics().density;
            window.showAsDropDown(moreButton, 0, (int) (-12 * density));
        }
    }

    private void dismissMenus() {

        if (moreMenu != null && moreMenu.isShowing()) {
            moreMenu.dismiss();
        }

        if (shareMenu != null && shareMenu.isShowing()) {
            shareMenu.dismiss();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    //返回上级目录：弹出栈顶的上级页面并显示
    private void goBackToParent() {
        // In edit mode, the first back only leaves edit mode, and the stack is popped on the next
        // back.
        if (currentFragment != null && currentFragment.isEditMode()) {
            currentFragment.setEditMode(false);
            setEditMode(true);
        } else {
            DiskHomeFragment pop = fragmentStack.pop();
            DiskFileInfoVo diskFileInfoVo = pop.getCurrentInfo();
            // While parents are still stacked, the title becomes the restored folder's name. At
            // the root, search, help, tabs and paging come back along with the root title.
            if (fragmentStack.size() > 0) {
                titleView.setText(diskFileInfoVo.getName());
            } else {
                searchButton.setVisibility(View.VISIBLE);
                helpButton.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
                viewPager.setNoScroll(false);
                currentTitle = getString(R.string.my_disk1);
                titleView.setText(currentTitle);
            }
            // The fragment goes back to the position it was opened from, which is the one shown.
            int position = viewPager.getCurrentItem();
            pagerAdapter.setFragment(position, pop);
            currentFragment = pop;
            setModeListener(pop);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * true shows operationContainer and hides the cancel button, and false does the reverse, so
     * the cancel button is visible exactly while editing.
     */
    public void setEditMode(boolean edit) {
        if (edit) {
            operationContainer.setVisibility(View.VISIBLE);
            cancelEditButton.setVisibility(View.GONE);
        } else {
            operationContainer.setVisibility(View.GONE);
            cancelEditButton.setVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(EventUDiskHandleProgressDialog event) {

    }

    /**
     * DiskHomeFragment implements this, since its instances are passed to setModeListener. It
     * receives menu item ids through dispatchMode.
     */
    public interface OnModeChangeListener {
        public void dispatchMode(int what);
    }
}
