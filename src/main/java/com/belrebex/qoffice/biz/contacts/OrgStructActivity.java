/*
 * Hosts a drill-down browser over one organization's department tree. onCreate resolves the
 * organization, department and title from the launch extras and seeds a breadcrumb
 * DepartmentNavigation, then places an OrgStructFragment in the content area. Navigation happens
 * three ways: breadcrumb taps, branch taps that the fragment reports through onBranchItemClick,
 * and back presses that pop the breadcrumb. Each way calls display to sync the title, the star
 * icon and the current departmentId and name, then has the fragment rebuild for the new
 * department. The isShareContact flag is fixed at launch; it switches lookups to the
 * shared-organization DAO and managers and hides the star and the org-error entry.
 */
package com.belrebex.qoffice.biz.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.belrebex.base.R;
import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.utils.ActivityUtils;
import com.belrebex.core.utils.DataCallback2;
import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.ContactsSettingVO;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;
import com.belrebex.qoffice.biz.contacts.view.DepartmentNavigation;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.main.contacts.ContactsNavigator;
import com.belrebex.qoffice.file.Analytics;
import com.belrebex.qoffice.userstatus.model.UserStatusVO;

import io.reactivex.observers.DisposableObserver;

import java.util.Map;

public class OrgStructActivity extends SwipeBackActivity implements OrgStructFragment.OnFragmentInteractionListener {
    private Long orgId;
    /**
     * Department currently shown; 0 means the organization root, which is also what onCreate reads
     * when the intent has no departmentId extra, as with startActivityForShare.
     */
    private Long departmentId;
    /**
     * Title of the department currently shown; display rewrites it on every navigation step, and
     * updateNavigation reuses it to re-seed the breadcrumb.
     */
    private String name;
    /**
     * Contacts settings read from preferences; only its sort value is used here, to decide whether
     * the fragment shows the letter index bar.
     */
    private ContactsSettingVO settingVO;
    private boolean isShareContact = false;

    private TextView tvTitle;
    private FontIcon frequentlyDepartment;
    private DepartmentNavigation departmentNavigation;
    private View imgSearch;
    private OrgStructFragment orgStructFragment;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    /**
     * Logged-in user id, used by checkIsFreqDepartment to hide the star on the user's own
     * department.
     */
    private String uid;


    /**
     * Opens at a given department; passing an empty name makes onCreate look the name up in the
     * local organization database.
     */
    public static void startActivity(Context context, long orgId, long departmentId, String name) {
        Intent intent = new Intent(context, OrgStructActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    /**
     * Opens share mode at the organization root: no departmentId extra is written, so onCreate
     * reads 0, and the true flag routes every lookup to the shared-organization sources.
     */
    public static void startActivityForShare(Context context, long orgId, String name){
        Intent intent = new Intent(context, OrgStructActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("name", name);
        intent.putExtra("isShareContact", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityUtils.setupWindow(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_struct);
        // initView runs before the extras are read, so the title it sets is not the final one; the
        // display call further down sets the visible title.
        initView();
        loadStatusMap();
        settingVO = PreferenceUtil.getInstance().getObject("contactsSetting", ContactsSettingVO.class);
        Intent intent = getIntent();
        orgId = intent.getLongExtra("orgId", 0L);
        departmentId = intent.getLongExtra("departmentId", 0L);
        name = intent.getStringExtra("name");
        isShareContact = intent.getBooleanExtra("isShareContact", false);
        // The org-error entry is offered only outside share mode.
        if (isShareContact){
            findViewById(R.id.org_error).setVisibility(View.GONE);
        } else {
            findViewById(R.id.org_error).setVisibility(View.VISIBLE);
        }
        manager = getSupportFragmentManager();
        uid = LoginDataManager.getInstance().getUserId();
        // Name fallback: department 0 takes the organization's name and any other id takes the
        // branch's name, each from the DAO that matches the mode; if no record is found, name
        // stays as passed.
        if (TextUtils.isEmpty(name)) {
            if (departmentId == 0) {
                OrganizationVo organizationVo;
                if (isShareContact){
                    organizationVo = DatabaseManager.getInstance().getShareOrgDao().getOrgById(orgId);
                } else {
                    organizationVo = DatabaseManager.getInstance().getOrgDao().getOrgById(orgId);
                }
                if (organizationVo != null) {
                    name = organizationVo.name;
                }
            } else {
                BranchVo branchVo;
                if (isShareContact){
                    branchVo = DatabaseManager.getInstance().getShareOrgDao().getDepartment(orgId, departmentId);
                } else {
                    branchVo = DatabaseManager.getInstance().getOrgDao().getDepartment(orgId, departmentId);
                }
                if (branchVo != null) {
                    name = branchVo.name;
                }
            }
        }
        // Seeds the breadcrumb with the starting department, giving back presses and breadcrumb
        // taps a base level to return to.
        departmentNavigation.initDepartmentNavigation(orgId, departmentId, name, isShareContact);

        display(orgId, departmentId, name);
        transaction = manager.beginTransaction();
        // The letter bar is on only when a saved setting exists and its sort equals 1; with no
        // saved setting it is off.
        orgStructFragment = OrgStructFragment.newInstance(orgId, departmentId, name, isShareContact, settingVO == null ? false : settingVO.getSort() == 1);
        transaction.replace(com.happly.link.R.id.content, orgStructFragment);
        // commitAllowingStateLoss lets the commit proceed even after the activity's state has been
        // saved, accepting that it may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadStatusMap() {
        mCompositeSubscription.add(ServiceLocator.getInstance().getUserStatusManager().getStatusMap()
                .subscribeWith(new DisposableObserver<Map<Long, Map<String, UserStatusVO>>>() {
                    @Override
                    public void onNext(Map<Long, Map<String, UserStatusVO>> statusMap) {
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void initView() {
        initBack();
        tvTitle = (TextView) findViewById(com.happly.link.R.id.title);
        frequentlyDepartment = (FontIcon) findViewById(R.id.frequently_department);
        frequentlyDepartment.setOnClickListener(this);
        imgSearch = findViewById(R.id.img_search);
        imgSearch.setOnClickListener(this);
        findViewById(R.id.org_error).setOnClickListener(this);

        tvTitle.setText(name);

        departmentNavigation = (DepartmentNavigation) findViewById(R.id.departmentNavigation);
        // Breadcrumb taps jump straight to an ancestor level: the title and star are synced and
        // the fragment rebuilds for that department. When the navigation reports it is empty, the
        // activity closes.
        departmentNavigation.setNavigationAction(new DepartmentNavigation.NavigationAction() {

            @Override
            public void onNavigationItemClick(long orgId, long departmentId, String name) {
                display(orgId, departmentId, name);
                orgStructFragment.bulidView(departmentId, name);
            }

            @Override
            public void onEmpty() {
                finish();
            }
        });
    }

    /**
     * Called by the fragment after a department-update event. It re-seeds the breadcrumb from the
     * current fields, then takes the title from the second element of the breadcrumb's last pair,
     * so the title follows whatever the navigation now holds last.
     */
    public void updateNavigation() {
        if (departmentId == 0) {
            LoginDataManager.getInstance().getOrgInfo(orgId);
        }
        if (departmentNavigation != null) {
            departmentNavigation.initDepartmentNavigation(orgId, departmentId, name, isShareContact);
            Pair pair = departmentNavigation.getLastData();
            if (pair != null) {
                tvTitle.setText((String) pair.second);
            }
        }

    }


    /**
     * Single sync point for every navigation path. The star check receives the new id as a
     * parameter because the departmentId field is only overwritten afterwards; the title,
     * departmentId and name are then updated so search, star toggling and updateNavigation act on
     * the department now shown.
     */
    private void display(final Long orgId, final Long departmentId, final String name) {
        checkIsFreqDepartment(departmentId);
        tvTitle.setText(name);
        this.departmentId = departmentId;
        this.name = name;
    }

    /**
     * Star rules: always hidden in share mode; hidden at the root (0) and on the user's own
     * department; otherwise shown, filled when the department is already frequent and outlined
     * when it is not.
     */
    private void checkIsFreqDepartment(long departmentId) {
        if (!isShareContact) {
            frequentlyDepartment.setVisibility(View.VISIBLE);
            if (departmentId == 0 || ServiceLocator.getInstance().getContactsManager().checkIsMyDepartment(orgId, departmentId, uid)) {
                frequentlyDepartment.setVisibility(View.GONE);
            } else {
                frequentlyDepartment.setVisibility(View.VISIBLE);
                if (ServiceLocator.getInstance().getContactsManager().isFreDepart(orgId, departmentId)) {
                    frequentlyDepartment.setText(R.string.icon_font_xingbiaoxuanzhong);
                } else {
                    frequentlyDepartment.setText(R.string.icon_font_xingbiao);
                }
            }
        } else {
            frequentlyDepartment.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBranchItemClick(OrgStructFragment fragment, Long orgId, Long departmentId, String name, String parentName, long itemDepartmentId) {

        // The tapped branch is pushed before display so that a later back press can pop back to
        // the current level.
        this.departmentNavigation.push(departmentId, name);
        display(orgId, departmentId, name);
        fragment.bulidView(departmentId, name);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.belrebex.uban.R.id.back:
                // The back button either goes through onBackPressed, stepping up one breadcrumb
                // level, or finishes outright, depending on ActivityUtils.useBackPressed.
                if (ActivityUtils.useBackPressed()) {
                    onBackPressed();
                } else {
                    finish();
                }
                break;
            case R.id.img_search:
                Analytics.onEvent(AnalyticsEvents.ORG_SEARCH_CLICK);
                // Search is scoped to this organization and the department currently shown, with a
                // different mode value in share mode.
                SearchActivity.startActivity(this, true, isShareContact ? 13 : 1, "", Lists.newArrayList(orgId), departmentId);
                break;
            case R.id.org_error:
                Analytics.onEvent(AnalyticsEvents.ORG_ERROR_CLICK);
                ContactsNavigator.openOrgError(this, orgId, LoginDataManager.getInstance().getOrgInfo(orgId));
                break;
            case R.id.frequently_department:
                // Toggling updates the icon and shows a toast immediately, without waiting for the
                // manager's callback. The callback only stores the returned version under
                // frequDepartment_version when it differs from the stored one (default 0).
                if (ServiceLocator.getInstance().getContactsManager().isFreDepart(orgId, departmentId)) {

                    ServiceLocator.getInstance().getContactsManager().removeFreDepart(new BranchVo(orgId, departmentId, name), true, new DataCallback2<Long>(this) {

                        @Override
                        public void onDataSuccess(Long version) {
                            if (PreferenceUtil.getInstance().getLong("frequDepartment_version", 0L) != version) {
                                PreferenceUtil.getInstance().putLong("frequDepartment_version", version);
                            }
                        }
                    });
                    frequentlyDepartment.setText(R.string.icon_font_xingbiao);
                    showToast(getString(R.string.unset_frequently_department));
                } else {
                    // When the limit reported by isUpToMaxSize is reached, adding is refused with
                    // a toast and the icon stays outlined.
                    if (ServiceLocator.getInstance().getContactsManager().isUpToMaxSize(orgId, departmentId)) {
                        showToast(getString(R.string.over_max_frequent_department_size));
                    } else {
                        ServiceLocator.getInstance().getContactsManager().addFreDepart(new BranchVo(orgId, departmentId, name), new DataCallback2<Long>(this) {

                            @Override
                            public void onDataSuccess(Long version) {
                                if (PreferenceUtil.getInstance().getLong("frequDepartment_version", 0L) != version) {
                                    PreferenceUtil.getInstance().putLong("frequDepartment_version", version);
                                }
                            }
                        });
                        frequentlyDepartment.setText(R.string.icon_font_xingbiaoxuanzhong);
                        showToast(getString(R.string.set_frequently_department));
                    }
                }

                break;

        }
    }


    @Override
    public void onBackPressed() {

        // While the breadcrumb has entries, pop with -1 as the fallback. A pair with a real id
        // rebuilds the fragment and display for that level; a null pair, or one whose id equals
        // the -1 passed in, means no level is left, so the activity finishes. With an empty
        // breadcrumb, the default back behaviour applies.
        if (departmentNavigation.getCount() > 0) {
            Pair pair = departmentNavigation.pop(-1L);
            if (pair != null && (Long) pair.first != -1L) {
                orgStructFragment.bulidView((Long) pair.first, (String) pair.second);
                display(orgId, (Long) pair.first, (String) pair.second);
            } else {
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }


}
