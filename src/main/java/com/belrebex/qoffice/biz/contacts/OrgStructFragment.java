/*
 * Renders one department's contents as a list under an admin header menu: sub-departments,
 * members, untitled separator rows, an invitation row and, at the organization root, a
 * member-count row. bulidView is the entry point for every department change. It records the
 * department, refreshes the header menu outside share mode, and asks the contacts or
 * share-contacts manager to query the items. Results arrive in apiCallback, which stores the
 * branch and user lists and calls buildList to refill the shared data list and hand it to
 * OrgAdapter. EventBus events re-run the same query for the current departmentId. Branch taps go
 * to the host activity through OnFragmentInteractionListener, and the activity then calls
 * bulidView back.
 */
package com.belrebex.qoffice.biz.contacts;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.core.BaseFragment;
import com.belrebex.core.utils.AvatarLoader;
import com.belrebex.core.utils.DataCallback;
import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.core.eventbus.EventOnUpdateDeptment;
import com.belrebex.core.eventbus.EventOrgLoaded;
import com.belrebex.core.eventbus.EventQueryOrgItems;
import com.belrebex.core.eventbus.EventUserInfoChange;
import com.belrebex.core.widget.letter.LetterIndex;
import com.belrebex.core.widget.letter.LetterView;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.contacts.adapter.OrgAdapter;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.ContactsIndex;
import com.belrebex.qoffice.biz.contacts.model.ContactsSettingVO;
import com.belrebex.qoffice.biz.contacts.model.OrgViewItem;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.view.ContactsAdminHeaderMenu;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.file.Analytics;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class OrgStructFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    public static final String ARG_ORGID = "orgId";
    public static final String ARG_DEPARTMENTID = "departmentId";
    public static final String ARG_NAME = "name";
    public static final String ARG_MYDEPARTMENT = "myDepartment";
    public static final String ARG_ISDEPARTMENT = "isDepartment";
    public static final String ARG_ISSHOWPYBAR = "isShowPyBar";
    public static final String ARG_ISSHARECONTACT = "isShareContact";
    private Context context;

    private long orgId;
    /**
     * Department currently listed; bulidView and branch taps update it, and refreshOrgItems,
     * buildList and the member-count callback read it, so it must match what is on screen.
     */
    private long departmentId;
    private String name;

    private OrgAdapter adapter;
    /**
     * The one list instance given to the adapter at construction; buildList clears and refills it
     * and never replaces it, so the adapter and letter index keep seeing the same object.
     */
    private List<OrgViewItem> data = new ArrayList<>();


    private ListView listView;

    private View emptyView;

    private TextView mSelectView;
    private LetterIndex mIndex;
    private LetterView mLetter;

    private boolean isShareContact = false;

    /**
     * Loaded once in onCreateView; outside share mode, a null value or a true modifyInfo adds the
     * invitation section.
     */
    private OrganizationVo organizationVo;
    private boolean isShowBar = false;
    private int adminStatus;

    private OnFragmentInteractionListener mListener;

    /**
     * Last query result, kept so buildList can rebuild rows from it.
     */
    private List<BranchVo> branchVoList;
    private List<UserVo> userVoList;
    /**
     * -1 means not loaded yet: the first root-level buildList starts a single count query, and
     * later rebuilds reuse the cached value.
     */
    private int orgMemberSize = -1;
    private ContactsAdminHeaderMenu headerMenu;
    /**
     * Name passed on to the invitation screen; only bulidView in non-share mode sets it.
     */
    private String currentDeptName;

    /**
     * orgId and departmentId are unboxed into the bundle, so both must be non-null.
     */
    public static OrgStructFragment newInstance(Long orgId, Long departmentId, String name, boolean isShareContact, boolean isShowPyBar) {
        OrgStructFragment fragment = new OrgStructFragment();

        Bundle args = new Bundle();
        args.putLong(ARG_ORGID, orgId);
        args.putLong(ARG_DEPARTMENTID, departmentId);
        args.putString(ARG_NAME, name);
        args.putBoolean(ARG_ISSHARECONTACT, isShareContact);
        args.putBoolean(ARG_ISSHOWPYBAR, isShowPyBar);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the ids stay 0 (root), the name null and both flags false.
        if (getArguments() != null) {
            orgId = getArguments().getLong(ARG_ORGID, 0);
            departmentId = getArguments().getLong(ARG_DEPARTMENTID, 0);
            name = getArguments().getString(ARG_NAME);
            isShareContact = getArguments().getBoolean(ARG_ISSHARECONTACT);
            isShowBar = getArguments().getBoolean(ARG_ISSHOWPYBAR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_org_struct, container, false);
        // The guard stops a second registration when the view is recreated while the fragment
        // instance lives on; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        context = getActivity();
        listView = (ListView) view.findViewById(R.id.listview);
        mSelectView = (TextView) view.findViewById(R.id.selecttext);
        mLetter = (LetterView) view.findViewById(R.id.citys_bladeview);
        emptyView = view.findViewById(R.id.emptyview);

        adapter = new OrgAdapter(context, data);
        headerMenu = new ContactsAdminHeaderMenu(getActivity());
        // The header is added before setAdapter, which older ListView versions require; it then
        // occupies position 0, so later position arithmetic must account for it.
        listView.addHeaderView(headerMenu);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        organizationVo = LoginDataManager.getInstance().getOrganization(orgId);
        bulidView(departmentId, name);
        AvatarLoader.setWatermark(view.findViewById(R.id.water), orgId);
        return view;
    }

    /**
     * departmentId is set first so that event-driven refreshes and the member-count logic use the
     * new department. In non-share mode the header menu is rebuilt; its status callback hides the
     * adapter's bottom button for statuses 0 and 1 and shows it for any other status. onDeptDel
     * steps the activity back one level. The query result comes back through apiCallback.
     */
    public void bulidView(final Long deptId, String currentDeptName) {
        departmentId = deptId;

        if (!isShareContact) {
            this.currentDeptName = currentDeptName;
            headerMenu.showHeaderMenu(orgId, currentDeptName, deptId, currentDeptName, new ContactsAdminHeaderMenu.MoreAction() {
                @Override
                public void afterBuildView(int status) {
                    // The callback can arrive after the activity has gone, so work runs only while
                    // the host is alive and not finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        adminStatus = status;
                        if (status == 0 || status == 1) {
                            if (adapter != null)
                                adapter.setBottomBtnVisibility(false);
                        } else {
                            if (adapter != null)
                                adapter.setBottomBtnVisibility(true);
                        }
                    }
                }

                @Override
                public void onDeptDel() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        ((OrgStructActivity)getActivity()).onBackPressed();
                    }
                }
            });

            ServiceLocator.getInstance().getContactsManager().queryOrgItems(orgId, deptId, apiCallback);
        } else {
            ServiceLocator.getInstance().getShareContactsManager().queryOrgItems(orgId, deptId, apiCallback);
        }
    }


    /**
     * Methods named onEventMainThread are delivered by greenrobot EventBus on the main thread, so
     * touching the list here is done on the UI thread.
     */
    public void onEventMainThread(EventUserInfoChange event) {
        refreshOrgItems();
    }

    public void onEventMainThread(EventOrgLoaded event) {
        refreshOrgItems();
    }

    /**
     * Repeats the query for the stored department, using the same source choice as bulidView but
     * without touching the header menu or departmentId.
     */
    private void refreshOrgItems() {
        if (isShareContact) {
            ServiceLocator.getInstance().getShareContactsManager().queryOrgItems(orgId, departmentId, apiCallback);
        } else {
            ServiceLocator.getInstance().getContactsManager().queryOrgItems(orgId, departmentId, apiCallback);
        }
    }

    /**
     * Besides reloading the list, it has the host re-seed its breadcrumb and title; the cast
     * assumes the host is OrgStructActivity.
     */
    public void onEventMainThread(EventOnUpdateDeptment event) {
        refreshOrgItems();
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((OrgStructActivity)getActivity()).updateNavigation();
        }
    }

    DataCallback<EventQueryOrgItems> apiCallback = new DataCallback<EventQueryOrgItems>() {

        // A null event leaves the previous lists and rows in place. The empty view is attached
        // only once a result arrives, so it does not flash while the first query is pending.
        @Override
        public void onDataReceived(EventQueryOrgItems event) {
            if (event != null) {
                branchVoList = event.branchVoList;
                userVoList = event.userVoList;

                buildList();

                listView.setEmptyView(emptyView);
            }
        }

        public void onProgress(Object arg0, int arg1) {
        }

        @Override
        public void onException(int errorCode, String errorMsg) {
        }

    };

    /**
     * Row order depends on the saved displayAdvance setting. For example, with 2 branches, 3 users
     * and displayAdvance 0, the rows are branch, branch, separator, user, user, user. With any
     * other value, or no saved setting, users come first. A separator is inserted only when both
     * lists are non-empty.
     */
    public void buildList() {
        ContactsSettingVO contactsSettingVO = PreferenceUtil.getInstance().getObject("contactsSetting", ContactsSettingVO.class);

        data.clear();
        if (contactsSettingVO != null && contactsSettingVO.getDisplayAdvance() == 0) {
            buildBranchItems(branchVoList);
            if (userVoList != null && userVoList.size() > 0 && branchVoList != null && branchVoList.size() > 0) {
                buildTitleItems(null);
            }
            buildUserItems(userVoList);
        } else {
            buildUserItems(userVoList);
            if (userVoList != null && userVoList.size() > 0 && branchVoList != null && branchVoList.size() > 0) {
                buildTitleItems(null);
            }
            buildBranchItems(branchVoList);
        }
        // The letter index is built at this point, before the invitation and member-count rows are
        // appended.
        if (isShowBar) {
            mLetter.setVisibility(View.VISIBLE);
            setBar();
        } else {
            mLetter.setVisibility(View.GONE);
        }

        // Invitation section: separator, type-3 row, separator. It is added outside share mode
        // when the organization is unknown or allows changes.
        if (!isShareContact && (organizationVo == null || organizationVo.modifyInfo)) {
            buildTitleItems(null);
            // invitation item
            OrgViewItem item = new OrgViewItem();
            item.type = 3;
            data.add(item);
            buildTitleItems(null);
        }

        if (!isShareContact && departmentId == 0) {
            // member count item
            OrgViewItem item = new OrgViewItem();
            item.type = 4;
            item.size = orgMemberSize;
            data.add(item);
            // Queried only while the size is still -1. The result is cached and, if the list is
            // still at the root, pushed straight to the adapter instead of rebuilding the whole
            // list; the row added on this pass carries -1 until then.
            if (orgMemberSize == -1) {
                mCompositeSubscription.add(ServiceLocator.getInstance().getContactsManager().queryUserCount(orgId, true).compose(RxSchedulers.applySchedulers()).subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long count) {
                        orgMemberSize = count.intValue();
                        if (departmentId == 0)
                            adapter.setMemberSizeItem(orgMemberSize);
                    }
                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
            }
        }

        adapter.setData(data, isShowBar);
        // Every rebuild scrolls back to the first row, so each department starts at the top.
        listView.setSelection(0);

    }


    /**
     * The adapter is set again and a ContactsIndex is built over data. A touched letter maps to a
     * section and then to a list position. Negative results are ignored, and the position is
     * shifted by the header count: with one header, data position 5 becomes setSelection(6).
     * Releasing the bar hides the letter bubble.
     */
    private void setBar() {

        listView.setAdapter(adapter);
        mIndex = new ContactsIndex(data);
        mLetter.setLetterIndex(mIndex);
        mLetter.setListView(listView, null);

        mLetter.setOnTouchingLetterChangedListener(new LetterView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (adapter == null) {
                    return;
                }
                int section = mIndex.getSectionForItem(s);
                if (section < 0) {
                    return;
                }
                int position = mIndex.getPositionForSection(section);
                if (position >= 0) {
                    listView.setSelection(position + listView.getHeaderViewsCount());
                    mSelectView.setVisibility(View.VISIBLE);
                    mSelectView.setText(s);
                }
            }
        });
        mLetter.setOnTouchingLetterFinishListener(new LetterView.OnTouchingLetterFinishListener() {
            @Override
            public void onTouchingLetteFinish() {
                mSelectView.setVisibility(View.GONE);
                mSelectView.setText("");
            }
        });
        mLetter.requestLayout();
    }

    /**
     * Each branch becomes a type-1 row; a null or empty list adds nothing.
     */
    private void buildBranchItems(List<BranchVo> branchVoList) {
        if (branchVoList != null && branchVoList.size() > 0) {
            for (BranchVo branchVo : branchVoList) {
                OrgViewItem item = new OrgViewItem();
                item.type = 1;
                item.branchVo = branchVo;
                data.add(item);
            }
        }
    }

    /**
     * Each user becomes a type-2 row; a null or empty list adds nothing.
     */
    private void buildUserItems(List<UserVo> userVoList) {
        if (userVoList != null && userVoList.size() > 0) {
            for (UserVo userVo : userVoList) {
                OrgViewItem item = new OrgViewItem();
                item.type = 2;
                item.userVo = userVo;
                data.add(item);
            }
        }
    }

    /**
     * Adds a type-0 row. A title is set only for a non-empty name, and every call in this class
     * passes null, so these rows carry no text.
     */
    private void buildTitleItems(String name) {
        OrgViewItem item = new OrgViewItem();
        item.type = 0;
        if (!TextUtils.isEmpty(name)) {
            item.title = name;
        }
        data.add(item);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement the listener; a failing cast is rethrown with a message
            // naming the host.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The adapter from parent wraps the header, so position counts the header row too. The
        // header's item is null when added with addHeaderView(View), and the null check returns
        // for it.
        OrgViewItem item = ((OrgViewItem) parent.getAdapter().getItem(position));
        if (item == null) {
            return;
        }
        if (item.type == 1) {
            // departmentId is set before the listener runs; the listener pushes the breadcrumb and
            // calls bulidView for the tapped branch.
            departmentId = item.branchVo.departmentId;
            if (mListener != null) {
                mListener.onBranchItemClick(OrgStructFragment.this, orgId, item.branchVo.departmentId, item.branchVo.name, name, item.branchVo.departmentId);
            }
        } else if (item.type == 2) {
            Analytics.onEvent(AnalyticsEvents.ORG_MEMBER_CLICK);
            PersonDetailActivity.startActivity(context, item.userVo.orgId, item.userVo.name, item.userVo.uid + "", "", FriendSource.SOURCE_CONTACTS);
        } else if (item.type == 3) {
            // The invitation row first asks the server for the admin status: 1 shows a dialog, 2
            // opens the invitation screen for the current department and name, and any other value
            // does nothing.
            mCompositeSubscription.add(ServiceLocator.getInstance().getContactsManager().getAdminStatus(orgId).compose(RxSchedulers.applySchedulers()).subscribeWith(new DisposableObserver<Integer>() {
                @Override
                public void onNext(Integer status) {

                    switch (status) {
                    case 1:
                        AvatarLoader.showDialog(getActivity(), getString(R.string.inviting_people_to_join_org_title));
                        break;
                    case 2:
                        InvitingPeopleActivity.startActivity(getActivity(), orgId, departmentId, currentDeptName);
                        break;
                    default:
                        //有异常，不予处理
                        break;
                    }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
            }));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView and stops event-driven refreshes once the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Implemented by the host activity, which turns a branch tap into breadcrumb, title and
     * fragment updates.
     */
    public interface OnFragmentInteractionListener {
        public void onBranchItemClick(OrgStructFragment fragment, Long orgId, Long departmentId, String name, String parentName, long itemDepartmentId);
    }

}
