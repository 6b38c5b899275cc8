/*
 * Hosts the cloud-disk file browser: a tab strip over a pager of FileListFragments, a "more" popup
 * menu, and an edit mode for multi-select. currentFragment follows the selected tab, and edit
 * mode, select-all and results from CreateOrRenameActivity are forwarded to it. Edit mode swaps
 * the tab strip for the edit bar, stops pager swiping and resets the selected count to 0. Back
 * leaves edit mode first. The start variants put "orgId" or "dirId" into the intent, and each
 * fragment reads them from there.
 */
package com.belrebex.qoffice.biz.clouddiskv2.filelist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.core.widget.ActionPopupWindow;
import com.belrebex.core.widget.designtablayout.TabLayout;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.clouddiskv2.CreateOrRenameActivity;
import com.belrebex.qoffice.biz.clouddiskv2.adapter.FileIndexTabAdapter;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;
import com.belrebex.qoffice.widget.NoScrollViewPager;

/**
 *
 * 文件目录列表
 */
public class FileListActivity extends SwipeBackActivity implements TabLayout.OnTabSelectedListener {

    @BindView(com.belrebex.uban.R.id.back)
    FontIcon back;
    @BindView(com.belrebex.uban.R.id.help_iv)
    FontIcon helpIv;
    @BindView(R.id.action_search)
    FontIcon actionSearch;
    @BindView(R.id.action_more)
    FontIcon actionMore;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewPager;
    @BindView(R.id.edit_layout)
    View editLayout;
    @BindView(com.belrebex.uban.R.id.select_file_size_tv)
    TextView selectFileSizeTv;

    /**
     * Built once in onCreate by initMoreMenu; toggleMoreMenu and dismissMoreMenu still check it
     * for null.
     */
    private ActionPopupWindow moreMenu;

    private FileIndexTabAdapter tabAdapter;
    /**
     * The fragment of the selected tab. onTabSelected updates it, and onCreate sets it to tab 0
     * before any selection event.
     */
    private FileListFragment currentFragment;
    
    public static void start(Context context){
        Intent intent = new Intent(context, FileListActivity.class);
        context.startActivity(intent);
    }

    /** The top of an organisation's disk. */
    public static void start(Context context, long orgId){
        // Only "orgId" is set, so the fragments read dirId as 0.
        context.startActivity(new Intent(context, FileListActivity.class).putExtra("orgId", orgId));
    }
    
    /**
     * Opens another instance of this screen for one folder. The fragments read "dirId" from this
     * intent and get orgId 0.
     */
    public static void startInDir(Context context,long dirId){
        Intent intent = new Intent(context, FileListActivity.class);
        intent.putExtra("dirId",dirId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.uban.R.layout.activity_file_index);
        ButterKnife.bind(this);
        initBack();
        initMoreMenu();
        
        tabAdapter = new FileIndexTabAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);
        // The first tab is shown on open, so currentFragment starts as its fragment.
        currentFragment = (FileListFragment) tabAdapter.getFragment(0);

    }

    @OnClick({R.id.action_more, com.belrebex.uban.R.id.help_iv, R.id.action_search, com.belrebex.uban.R.id.cancel_tv, com.belrebex.uban.R.id.select_all_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.action_more:
                toggleMoreMenu();
                break;
            case com.belrebex.uban.R.id.cancel_tv:
                setEditMode(false);
                break;
            case com.belrebex.uban.R.id.select_all_tv:
                currentFragment.selectAll();
                break;
        }
    }


    /**
     * Handles clicks on the popup items, which initMoreMenu registers with this activity, and on
     * the back icon.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.belrebex.uban.R.id.back:
                onBackPressed();
                break;
            case R.id.action_newdir:
                // A null file opens CreateOrRenameActivity in create mode; its result comes back
                // to onActivityResult with request code 1000.
                CreateOrRenameActivity.start(this,null);
                dismissMoreMenu();
                break;
            case R.id.action_edit:
                setEditMode(true);
                dismissMoreMenu();
                break;
        }
    }
    
    /**
     * Only the current tab's fragment is switched. Swiping is stopped while editing, so the user
     * stays on that fragment, and the count label restarts at 0.
     */
    public void setEditMode(boolean editMode){
        editLayout.setVisibility(editMode?View.VISIBLE:View.GONE);
        tabLayout.setVisibility(editMode?View.GONE:View.VISIBLE);
        viewPager.setNoScroll(editMode);
        currentFragment.setEditMode(editMode);
        updateSelectedCount(0);
    }

    @Override
    public void onBackPressed() {
        // The edit bar's visibility serves as the edit-mode flag; there is no separate field.
        if(editLayout.getVisibility() == View.VISIBLE){
            setEditMode(false);
        }else{
            super.onBackPressed();
        }

    }

    private void initMoreMenu() {
        View view = LayoutInflater.from(this).inflate(R.layout.disk_action_more, null);
        View upload = view.findViewById(R.id.action_upload);
        View newDir = view.findViewById(R.id.action_newdir);
        View edit = view.findViewById(R.id.action_edit);
        View sort = view.findViewById(R.id.action_sort);
        upload.setOnClickListener(this);
        newDir.setOnClickListener(this);
        edit.setOnClickListener(this);
        sort.setOnClickListener(this);

        moreMenu = new ActionPopupWindow(this, view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        moreMenu.setTouchable(true);
        moreMenu.setFocusable(true);
        // Touches that reach the menu's root view dismiss the popup. Returning false leaves the
        // event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissMoreMenu();
                return false;
            }
        });
    }

    private void dismissMoreMenu() {
        if (moreMenu != null && moreMenu.isShowing()) {
            moreMenu.dismiss();
        }
    }

    private void toggleMoreMenu() {
        if (moreMenu != null && moreMenu.isShowing()) {
            moreMenu.dismiss();
        } else if (moreMenu != null) {
            // Converts -12dp to pixels to pull the menu up onto the more icon; with density 3.0
            // the offset is -36 pixels.
            int yOffset = (int) (getResources().getDisplayMetrics().density * (-12));
            moreMenu.showAsDropDown(actionMore, 0, yOffset);
        }
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int pos = tab.getPosition();
        currentFragment = (FileListFragment) tabAdapter.getFragment(pos);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public void updateSelectedCount(int n){
        // Fills n into the format string, so the label reflects the current selection count.
        selectFileSizeTv.setText(getString(com.belrebex.uban.R.string.disk_select_file_size,n));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1000 from CreateOrRenameActivity is handled. Renames started from a
        // fragment's dialog also land here, because they are launched through this activity.
        // isCreate picks between add and update on the tab shown now.
        if(resultCode==RESULT_OK){
            if(requestCode==1000){
                DiskFileInfoVo fileInfo = (DiskFileInfoVo) data.getSerializableExtra("diskFileInfoVo");
                boolean isCreate = data.getBooleanExtra("isCreate",false);
                if(isCreate){
                    currentFragment.addFile(fileInfo);
                }else{
                    currentFragment.updateFile(fileInfo);
                }
            }
        }
    }
}
