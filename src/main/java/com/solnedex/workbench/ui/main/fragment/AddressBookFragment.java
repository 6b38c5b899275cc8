/*
 * Fragment that shows an address book under three radio tabs: firm, individual and group. Only the
 * firm tab loads data: a horizontal breadcrumb (navRcv) holds a root crumb, the firm and the
 * user's department chain, and contentRcv lists what sits under the last crumb, which is
 * departments for a firm crumb and contacts for a department crumb. Clicks from the four adapters
 * all arrive at onFirmItemClick, which swaps the content adapter and rebuilds the breadcrumb
 * through setNavDepartments, updateNavAdapter and loadLastNavChildren. afterViews must run
 * initData, initView and initListener in that order. Pull-to-refresh downloads firm contacts over
 * the network, and the toolbar opens search, a popup menu or a dialog with the firm's manager and
 * contact.
 */
package com.solnedex.workbench.ui.main.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.melmemex.tt.WorkCircleConfig;
import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.DialogUtil;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.SearchActivity;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.adapter.FirmAdapter;
import com.solnedex.workbench.ui.adapter.FirmContactsAdapter;
import com.solnedex.workbench.ui.adapter.FirmDepartmentAdapter;
import com.solnedex.workbench.ui.adapter.FirmNavAdapter;
import com.solnedex.workbench.ui.base.BaseToolbar;
import com.solnedex.workbench.ui.callbacks.OnFirmItemClickListener;
import com.solnedex.workbench.ui.item.ItemFirmNav;
import com.solnedex.workbench.ui.littlec.CommonUtils;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbench.ui.view.Sidebar;
import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.Department;
import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.Firm;
import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.LinkPerson;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.service.AccountManager;
import com.solnedex.workbenck.data.service.AddressBookManager;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.Collections;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * @Description: 通讯录
 */
@EFragment(R.layout.a_firm)
public class AddressBookFragment extends MainBaseFragment implements
        OnFirmItemClickListener, PtrHandler {

    /**
     * Tab indexes compared against currentPosition in the initData and initView switches.
     */
    private final int POSITION_FIRM = 0;//集团
    private final int POSITION_INDIVIDUAL = 1;//个人
    private final int POSITION_GROUP = 2;//群组
    /**
     * Starts at POSITION_FIRM, so the first pass through initData and initView takes the firm
     * branches; clickEvents updates it later.
     */
    private int currentPosition = 0; //当前所选条目

    @Bean
    protected FirmAdapter firmAdapter;
    @Bean
    protected FirmContactsAdapter firmContactsAdapter;
    @Bean
    protected FirmDepartmentAdapter departmentAdapter;
    @Bean
    protected FirmNavAdapter firmNavAdapter;


    @ViewById(R.id.toolbar)
    BaseToolbar toolBar;
    @ViewById(R.id.sidebar)
    Sidebar sidebar;
    @ViewById(R.id.firm_rb)
    RadioButton firmRb;
    @ViewById(R.id.individual_rb)
    RadioButton individualRb;
    @ViewById(R.id.group_rb)
    RadioButton groupRb;
    @ViewById(R.id.panel_rg)
    RadioGroup panelRg;


    @ViewById(R.id.content_rcv)
    RecyclerView contentRcv;
    @ViewById(R.id.nav_rcv)
    RecyclerView navRcv;
    //顶部右侧弹出的popup
    private PopupWindow mPopupWindow;
    private View menuView;
    //下拉刷新的view
    @ViewById(R.id.ptr_store_house_layout)
    PtrFrameLayout ptrStoreHouseLayout;
    //对应的实体类
    private ArrayList<Firm> userFirms = new ArrayList<>();
    /**
     * Firm shown in the breadcrumb. A firm crumb click replaces it, the navigation icon dialog
     * reads its manager and contact fields, and onRefresh only downloads when it is non-null.
     */
    private Firm firmEntity;                       //根据集团ID查询集团实体类
    /**
     * Reused buffer. setNavDepartments clears and refills it, and updateNavAdapter reverses it in
     * place.
     */
    private ArrayList<Department> departmentNavList = new ArrayList<>();               //导航栏类部门实体类
    /**
     * Department at the end of the breadcrumb. A department click (type 1) replaces it.
     */
    Department bmmc;                                //根据部门ID查询部门实体类

    /**
     * Navigation icon of the toolbar cast to an animation. It stays null if the toolbar has no
     * icon, and onTabClick checks for that.
     */
    private AnimationDrawable animationDrawable;                        //toolbar动画

    public static final int REQUEST_CODE_DOWNLOAD_FIRM_CONTACTS = 0;  //下载集团联系人requestCode


    /**
     * Order matters: initData fills firmAdapter and the breadcrumb before initView attaches the
     * adapters, and initListener runs last so its setPtrHandler(this) replaces the placeholder
     * handler set in initView.
     */
    @AfterViews
    public void afterViews(){
        initData();
        initView();
        initListener();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Called because initView calls setHasOptionsMenu(true). The same item ids are matched in
        // the Toolbar menu listener built in initListener.
        inflater.inflate(R.menu.address_book_menu,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the firm branch does work, and only when CacheData.user is set. Any exception is
     * printed and the rest of the block is skipped, so the adapters keep whatever they held.
     */
    public void initData(){
        switch (currentPosition){
            case POSITION_FIRM:{
                if (CacheData.user != null) {
                    try {
                        // Looks up the user's department by BMID and firm by JTID. A missing
                        // department becomes an empty Department, so setNavDepartments still runs
                        // the parent-chain lookup.
                        bmmc = AddressBookManager.getDepartmentById(CacheData.user.BMID);
                        firmEntity = AddressBookManager.getFirmById(CacheData.user.JTID);
                        if (null == bmmc) {
                            bmmc = new Department();
                        }
                        // The cast assumes getAllFirm returns an ArrayList. userFirms is kept so
                        // the root crumb click can show the firm list again.
                        userFirms = (ArrayList<Firm>) AddressBookManager
                                .getAllFirm();
                        firmAdapter.setItems(userFirms);
                        setNavDepartments(firmEntity, bmmc);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            break;
            case POSITION_INDIVIDUAL:{

            }
            break;
            case POSITION_GROUP:{

            }
            break;
        }
    }

    public void initView(){
        initPopupWindow();
        setHasOptionsMenu(true);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolBar);
        toolBar.setTitle("");
        // The cast assumes the navigation icon drawable is an AnimationDrawable.
        animationDrawable = (AnimationDrawable) toolBar.getNavigationIcon();
        contentRcv.setHasFixedSize(false);
        contentRcv.setLayoutManager(new LinearLayoutManager(getContext()));
        navRcv.setHasFixedSize(false);
        navRcv.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        StoreHouseHeader header = new StoreHouseHeader(getContext());
        // Sizes are dp values scaled by screen_density. For example, at density 2 the top padding
        // is 10 px and the line width is 2 px.
        header.setPadding(0, (int) (5 * WorkCircleConfig.screen_density), 0, 0);
        header.initWithString("Loading...");
        header.setLineWidth((int) (1 * WorkCircleConfig.screen_density));
        header.setTextColor(getResources().getColor(R.color.red));
        ptrStoreHouseLayout.setDurationToCloseHeader(2000);
        ptrStoreHouseLayout.setHeaderView(header);
        ptrStoreHouseLayout.addPtrUIHandler(header);
        // This handler only closes the header after 1800 ms. initListener replaces it with this
        // fragment, so the checkCanDoRefresh and onRefreshBegin below are the ones that run after
        // setup.
        ptrStoreHouseLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrStoreHouseLayout.refreshComplete();
                    }
                }, 1800);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
        });
        // On the firm tab the breadcrumb is shown and contacts are the first content. The other
        // tabs hide the breadcrumb and attach no content adapter.
        switch (currentPosition){
            case POSITION_FIRM: {
                navRcv.setVisibility(View.VISIBLE);
                navRcv.setAdapter(firmNavAdapter);
                contentRcv.setAdapter(firmContactsAdapter);
            }
            break;
            case POSITION_INDIVIDUAL:{
                navRcv.setVisibility(View.GONE);
            }
            break;
            case POSITION_GROUP:{
                navRcv.setVisibility(View.GONE);
            }
            break;
        }
    }

    /**
     * All four adapters report to onFirmItemClick, which tells them apart by the type argument.
     */
    public void initListener(){
        firmNavAdapter.setItemClickListener(this);
        firmAdapter.setItemClickListener(this);
        departmentAdapter.setItemClickListener(this);
        firmContactsAdapter.setItemClickListener(this);
        Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.search_icon:
                        startActivity(new Intent(getActivity(), SearchActivity.class));
                        break;
                    case R.id.i_xxbd_access:
                        // Toggles the popup. The list inside is placed with margins instead of
                        // popup offsets: topMargin is 50 dp plus the status bar height, and
                        // leftMargin is the first value from getMetrics minus 125 dp. For example,
                        // with 50 dp = 100 px and a 48 px status bar, topMargin is 148.
                        if (!mPopupWindow.isShowing()) {
                            int metrics[] = PicHeadUtil.getMetrics(getActivity());
                            LinearLayout pop_list = (LinearLayout) menuView.findViewById(R.id.popwindow_list);
                            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            p.topMargin = PicHeadUtil.Dp2Px(getActivity(), 50) + PicHeadUtil.getStatusBarHeight(getActivity());
                            p.rightMargin = 1;
                            p.leftMargin = metrics[0] - PicHeadUtil.Dp2Px(getActivity(), 125);
                            pop_list.setLayoutParams(p);
                            int mLocation[] = new int[2];
                            toolBar.getLocationOnScreen(mLocation);
                            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                            mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                            // The popup covers the whole window from the origin, so a tap on its
                            // background can dismiss it (see initPopupWindow).
                            mPopupWindow.showAtLocation(toolBar, Gravity.NO_GRAVITY, 0, 0);
                        } else {
                            mPopupWindow.dismiss();
                        }
                        break;
                }
                return true;
            }
        };
        toolBar.setOnMenuItemClickListener(onMenuItemClick);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks the dialog content. If both manager fields are non-empty, the manager is
                // shown, plus the contact only if both contact fields are non-empty. If only the
                // contact pair is complete, empty strings stand in for the manager. Otherwise a
                // toast is shown. isEmpty treats null as empty, so the concatenated values are
                // never null.
                if (firmEntity == null) {
                    ToastUtils.showCenter(getContext(),"暂无客户经理信息");
                    return;
                }
                if (!TextUtils.isEmpty(firmEntity.getCustomerManagerTel())&&!TextUtils.isEmpty(firmEntity.getCustomerManager())){
                    if (!TextUtils.isEmpty(firmEntity.getLinkmanTel())&&!TextUtils.isEmpty(firmEntity.getLinkmanName())){
                        DialogUtil.showMgDialog
                                (getContext(),
                                        "" + firmEntity
                                                .getCustomerManager(),
                                        "" + firmEntity
                                                .getCustomerManagerTel(),
                                        "" + firmEntity
                                                .getLinkmanName(),
                                        "" + firmEntity
                                                .getLinkmanTel());
                    }else {
                        DialogUtil.showMgDialog
                                (getContext(),
                                        "" + firmEntity
                                                .getCustomerManager(),
                                        "" + firmEntity
                                                .getCustomerManagerTel(),
                                        "", "");
                    }
                }else if (!TextUtils.isEmpty(firmEntity.getLinkmanTel())&&!TextUtils.isEmpty(firmEntity.getLinkmanName())){
                    DialogUtil.showMgDialog
                            (getContext(),
                                    "" , "" ,
                                    "" + firmEntity
                                            .getLinkmanName(),
                                    "" + firmEntity
                                            .getLinkmanTel());
                }else {
                    ToastUtils.showCenter(getContext(),"暂无客户经理信息");
                }
            }
        });

        // Replaces the PtrDefaultHandler set in initView.
        ptrStoreHouseLayout.setPtrHandler(this);
    }

    /**
     * Only the firm tab turns on pull-to-refresh and the breadcrumb, and only the individual tab
     * shows the sidebar. The individual and group tabs leave contentRcv's adapter unchanged, so
     * the previous list stays visible.
     */
    @Click({R.id.firm_rb,R.id.individual_rb,R.id.group_rb})
    public void clickEvents(View view){
        switch (view.getId()){
            case R.id.firm_rb:{
                navRcv.setVisibility(View.VISIBLE);
                navRcv.setAdapter(firmNavAdapter);
                contentRcv.setAdapter(firmContactsAdapter);
                sidebar.setVisibility(View.GONE);
                ptrStoreHouseLayout.setPullToRefresh(true);
                currentPosition = POSITION_FIRM;

            }
            break;
            case R.id.individual_rb:{
                ptrStoreHouseLayout.setPullToRefresh(false);
                currentPosition = POSITION_INDIVIDUAL;
                navRcv.setVisibility(View.GONE);
                sidebar.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.group_rb:{
                ptrStoreHouseLayout.setPullToRefresh(false);
                currentPosition = POSITION_GROUP;
                navRcv.setVisibility(View.GONE);
                sidebar.setVisibility(View.GONE);
            }
            break;
        }
    }

    //初始化popup
    private void initPopupWindow() {
        menuView = getActivity().getLayoutInflater().inflate(R.layout.p_xxbd_menu, null, true);
        // Full-screen popup. Clipping is disabled so it can draw outside the window bounds, and
        // outside touches are enabled.
        mPopupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout xxbdPopup = (RelativeLayout) menuView.findViewById(R.id.l_xxbd_popup);
        mPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.public_bg_light_nm));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setClippingEnabled(false);
        // A tap on the popup's background layout closes it.
        xxbdPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

    }

    /**
     * 导航栏配置
     *
     * @param jtmc 集团
     * @param bmmc 部门
     */
    private void setNavDepartments(Firm jtmc,
                                   Department bmmc) {
        // Both lists are cleared because updateNavAdapter appends to the adapter's own item list.
        // Without this, the crumbs would pile up on every rebuild.
        departmentNavList.clear();
        firmNavAdapter.getItems().clear();

        // With a firm, the list becomes the department's parent chain (if a department is given),
        // then the firm crumb, then the root crumb. Without a firm, it holds only the root crumb.
        if (null != jtmc) {

            if (null != bmmc) {
                try {
                    AddressBookManager.getDepartmentParentsListByChildId(bmmc.getId(),
                            departmentNavList);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Department firmDepartment = new Department();
            firmDepartment.setDepartmentName(jtmc.getFirmName());
            firmDepartment.setId(jtmc.getId());
            // firmId -1 marks a firm-level crumb (type 0). This one keeps the firm's real id,
            // while the root crumb below uses id -1.
            firmDepartment.setFirmId(-1L);
            departmentNavList.add(firmDepartment);
            Department defaultDepartment = new Department();
            defaultDepartment.setDepartmentName("  集团");
            defaultDepartment.setId(-1L);
            defaultDepartment.setFirmId(-1L);
            departmentNavList.add(defaultDepartment);
            updateNavAdapter(departmentNavList);

        } else {
            Department defaultDepartment = new Department();
            defaultDepartment.setDepartmentName("  集团");
            defaultDepartment.setId(-1L);
            defaultDepartment.setFirmId(-1L);
            departmentNavList.add(defaultDepartment);
            updateNavAdapter(departmentNavList);
        }
    }

    /**
     * 更新导航adapter
     */
    public void updateNavAdapter(ArrayList<Department> departmentTopList) {
        // Reverses the caller's list in place, so the root comes first. For example, [A, B, Firm,
        // Root] becomes [Root, Firm, B, A].
        Collections.reverse(departmentTopList);
        Department leftDepartment = new Department();
        for (int i = 0; i < departmentTopList.size(); i++) {
            Department bmmcEntity = departmentTopList.get(i);
            //firmId为-1表示集团条目(类型0)，否则为部门条目(类型1)
            if (bmmcEntity.getFirmId() == -1) {
                // Only the last crumb gets false as the fourth FirmNav argument, and all earlier
                // crumbs get true.
                if (i == departmentTopList.size() - 1)
                    firmNavAdapter.addItem(new ItemFirmNav.FirmNav(bmmcEntity.getDepartmentName(), 0,
                            bmmcEntity.getId(), false));
                else
                    firmNavAdapter.addItem(new ItemFirmNav.FirmNav(bmmcEntity.getDepartmentName(), 0,
                            bmmcEntity.getId(), true));
            } else {
                if (i == departmentTopList.size() - 1)
                    firmNavAdapter.addItem(new ItemFirmNav.FirmNav(bmmcEntity.getDepartmentName(), 1,
                            bmmcEntity.getId(), false));
                else
                    firmNavAdapter.addItem(new ItemFirmNav.FirmNav(bmmcEntity.getDepartmentName(), 1,
                            bmmcEntity.getId(), true));
            }
        }
        firmNavAdapter.notifyDataSetChanged();
        ArrayList<ItemFirmNav.FirmNav> items = firmNavAdapter.getItems();
        // Loads the children of the last crumb. With only the root crumb left, that is
        // getAllDepartmentByFirmId(-1).
        if (items.size() > 0)
            loadLastNavChildren(items.get(items.size() - 1));
    }

    /**
     * 自动加载导航栏最后一个位置的子id
     */
    public void loadLastNavChildren(ItemFirmNav.FirmNav firmNav) {
        // Type 0 puts the firm's departments into departmentAdapter, and type 1 puts the
        // department's contacts into firmContactsAdapter. Any other type loads nothing, and errors
        // are printed and skipped.
        switch (firmNav.getType()) {
            case 0: {
                try {
                    ArrayList<Department> bmmcEntityArrayList = (ArrayList<Department>) AddressBookManager
                            .getAllDepartmentByFirmId(firmNav.getId());
                    departmentAdapter.setItems(bmmcEntityArrayList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 1: {
                try {
                    ArrayList<LinkPerson> linkPeopleList = (ArrayList<LinkPerson>) AddressBookManager
                            .getAllLinkPersonByDepartmentId(firmNav.getId());
                    firmContactsAdapter.setItems(linkPeopleList);
                    firmContactsAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    /**
     * item点击事件
     * type: 0 导航栏, 1 部门, 2 联系人
     */
    @Override
    public void onFirmItemClick(String content, int type, long id) {
        // Type 0 with id -1 is the root crumb: it shows the firm list and turns off
        // pull-to-refresh. Any other type 0 id is a firm: it clears the departments, replaces
        // firmEntity and rebuilds the breadcrumb down to that firm. Type 1 keeps firmEntity and
        // rebuilds the chain down to the clicked department. Type 2 only shows the contact text in
        // a toast.
        switch (type){
            case 0:{
                if (id == -1) {
                    ptrStoreHouseLayout.setPullToRefresh(false);
                    contentRcv.setAdapter(firmAdapter);
                    firmAdapter.setItems(userFirms);
                    firmAdapter.notifyDataSetChanged();
                    setNavDepartments(null,null);
                } else {
                    ptrStoreHouseLayout.setPullToRefresh(true);
                    departmentAdapter.getItems().clear();
                    contentRcv.setAdapter(departmentAdapter);
                    firmEntity = AddressBookManager.getFirmById(id);
                    setNavDepartments(firmEntity, null);
                }
                // Scrolls the breadcrumb toward its end so the newest crumb is visible.
                navRcv.smoothScrollToPosition(firmNavAdapter.getItems().size());
            }
            break;
            case 1: {
                ptrStoreHouseLayout.setPullToRefresh(true);
                firmContactsAdapter.getItems().clear();
                contentRcv.setAdapter(firmContactsAdapter);
                bmmc = AddressBookManager.getDepartmentById(id);
                setNavDepartments(firmEntity,bmmc);
                navRcv.smoothScrollToPosition(firmNavAdapter.getItems().size());
            }
            break;
            case 2:{
                ToastUtils.showCenter(getContext(),content);
            }
            break;
        }

    }


    /**
     * 判断是否可以向下拉刷新
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows a pull only when the content cannot scroll further up, that is, when the list is
        // at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    /**
     * 下拉Begin的时候开始刷新
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        onRefresh();
    }

    /**
     * Exits with no network, no firmEntity, or an exception close the header at once. The download
     * uses the logged-in account's firm id, and firmEntity only decides whether to start it.
     */
    public void onRefresh() {
        if (CommonUtils.isNetWork(TApplication.context)) {
            try {
                if (firmEntity != null) {
                    AddressBookManager.getAllFirmLinkPerson(0,
                            AccountManager.getLoginAccount().getFirmId(), "0",
                            new NetRequest.NetRequestCallBack() {
                                @Override
                                public void onResponse(int requestCode,
                                                       int responseCode, String msgV) {
                                    switch (responseCode) {
                                        // Response codes 2451, 2452 and 2454 each close the
                                        // header. Code 2454 also shows msgV in a toast.
                                        case 2451:
                                            //下载完成
                                            ptrStoreHouseLayout.refreshComplete();
                                            break;
                                        case 2452:
                                            //正在下载中
                                            ptrStoreHouseLayout.refreshComplete();
                                            break;
                                        // This branch shows the message and then calls
                                        // refreshComplete.
                                        case 2454:
                                            //下载失败
                                            ToastUtils.showCenter(getContext(), msgV);
                                            ptrStoreHouseLayout.refreshComplete();
                                            break;
                                    }
                                }
                            });
                } else {
                    ptrStoreHouseLayout.refreshComplete();
                }

            } catch (Exception e) {
                e.printStackTrace();
                ptrStoreHouseLayout.refreshComplete();
            }
        } else {
            ptrStoreHouseLayout.refreshComplete();
        }
    }

    /**
     * 监听tab
     */
    @Override
    public void onTabClick(int position) {
        // Position 1 replays the toolbar icon animation. Stopping it first makes start run again
        // from the first frame while it is already running.
        switch (position) {
            case 1:
                if (animationDrawable != null){
                    if (animationDrawable.isRunning())
                        animationDrawable.stop();
                    animationDrawable.start();
                }
                break;
        }
    }
}
