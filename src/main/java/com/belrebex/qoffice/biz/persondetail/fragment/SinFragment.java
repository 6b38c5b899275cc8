/*
 * Builds the detail list for one person from one or more UserVo records and shows it as
 * SinRecycleElem rows in a RecyclerView. buildElements first adds rows from all records: an
 * optional organisation name, then deduplicated virtual numbers, work mobiles and emails. After
 * those it adds a block of department rows and custom fields for each record. updatePhoneDisplay
 * then shows or masks the work-mobile row that matches the person's own mobile. loadRemarks
 * appends remark rows asynchronously when the list is not being shared. Clicks are routed by view
 * id and by the row's type, click type and data type to dialling, sharing, copying, the
 * organisation chart, remark editing or a phone-reveal request. The results of those flows come
 * back through checkPhone and onActivityResult.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.component.util.ClipboardUtils;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.db.entity.RemarkEntity;
import com.belrebex.core.utils.AvatarLoader;
import com.belrebex.core.utils.DataCallback;
import com.belrebex.core.utils.ErrorCodeUtil;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.core.eventbus.EventPerson;
import com.belrebex.core.widget.headerviewpage.ScrollableHeader;
import com.belrebex.core.widget.headerviewpage.ScrollUtils;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.contacts.OrgStructActivity;
import com.belrebex.qoffice.biz.contacts.data.impl.OrgHelper;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.persondetail.activity.PersonRemarkActivity;
import com.belrebex.qoffice.biz.persondetail.adapter.RecycleAdapter;
import com.belrebex.qoffice.biz.persondetail.adapter.RecycleDivider;
import com.belrebex.qoffice.biz.persondetail.util.PersonAvatarHelper;
import com.belrebex.qoffice.biz.persondetail.model.SinRecycleElem;
import com.belrebex.qoffice.file.Analytics;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableCompletableObserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SinFragment extends BasePersonDetailFragment implements View.OnClickListener,
    ScrollableHeader {

    private List<SinRecycleElem> elements;
    private RecyclerView recyclerView;
    private RecycleAdapter adapter;
    private List<UserVo> users;
    private boolean isShare;//是否分享
    private boolean isSingle;//是否分享的时候只有一个公司
    private UserVo currentUser;
    private View waterView;
    /**
     * The position of the row that shows currentUser's mobile, -1 while there is none.
     */
    private int mobileRow = -1;

    /**
     * The list and both flags travel in the argument Bundle so that onCreate can restore them when
     * the fragment is re-created.
     */
    public static SinFragment newInstance(ArrayList<UserVo> userVoList, boolean isShare,
        boolean isSingle) {
        SinFragment fragment = new SinFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", userVoList);
        bundle.putBoolean("isShare", isShare);
        bundle.putBoolean("isSingle", isSingle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            users = getArguments().getParcelableArrayList("data");
            isShare = getArguments().getBoolean("isShare");
            isSingle = getArguments().getBoolean("isSingle");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_sin, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleview);
        waterView = view.findViewById(R.id.water);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
            LinearLayoutManager.VERTICAL,
            false);

        // The steps run in order. elements and the adapter must exist before buildElements fills
        // them. updatePhoneDisplay needs the mobileRow that buildElements records. loadRemarks
        // appends last, so the remark rows always end the list.
        elements = new ArrayList<>();
        adapter = new RecycleAdapter(getActivity(), elements, this);
        RecycleDivider itemDecoration = new RecycleDivider(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        buildElements();
        updatePhoneDisplay();
        loadRemarks();
    }

    private void loadRemarks() {
        // currentUser is set only when the first record is non-null, and that record always gets
        // at least a separator row. So whenever this query runs, elements is non-empty when the
        // callback reads its last row.
        if (!isShare && currentUser != null) {
            DatabaseManager.getInstance()
                .getRemarkDao()
                .get(currentUser.orgId,
                    String.valueOf(currentUser.uid),
                    new DataCallback() {
                        @Override
                        public void onDataReceived(Object data) {
                            handleRemarks((List<RemarkEntity>) data);
                        }

                        @Override
                        public void onException(int errCode, String message) {

                        }

                        public void handleRemarks(final List<RemarkEntity> remarkEntities) {
                            // The database callback can arrive after the fragment has been
                            // detached; getString and the adapter are not touched then.
                            if (!isAdded() || getActivity() == null) {
                                return;
                            }
                            String remarkStr = "";
                            // Only the first stored remark is used; no stored remarks give an
                            // empty string.
                            if (!CollectionUtils.isEmpty(remarkEntities)) {
                                remarkStr = remarkEntities.get(0).getRemarkStr();
                            }
                            if (elements != null) {
                                // If the last row is a data row (type 0), a type-2 heading is
                                // added before the type-1 remark row and a trailing type-2 row.
                                // This keeps the remark row second to last, which onActivityResult
                                // relies on. Example: 5 rows ending in a data row give insertStart
                                // 5 and 3 inserted rows, so the remark row lands at 6.
                                int insertStart = elements.size();
                                if (elements.get(elements.size() - 1).getType() == 0) {
                                    elements.add(new SinRecycleElem(getString(R.string.org_name_title),
                                        remarkStr,
                                        2,
                                        0,
                                        -1));
                                }
                                elements.add(new SinRecycleElem("",
                                    remarkStr,
                                    1,
                                    0,
                                    -1));
                                elements.add(new SinRecycleElem(getString(R.string.org_name_title),
                                    remarkStr,
                                    2,
                                    0,
                                    -1));
                                adapter.notifyItemRangeInserted(insertStart, elements.size() - insertStart);
                            }

                        }
                    });
        }
    }


    private void buildElements() {
        if (!CollectionUtils.isEmpty(users)) {
            UserVo userVo = users.get(0);
            if (userVo != null) {
                currentUser = userVo;
                // Loads into waterView using the first record's orgId.
                AvatarLoader.load(waterView, userVo.orgId);
                if (isSingle) {
                    // The organisation name row is added only with isSingle, so it sits at index 0
                    // only in that case.
                    elements.add(new SinRecycleElem(getString(R.string.org_name_title),
                        userVo.orgName,
                        0,
                        0,
                        -1));
                }
                //添加虚拟号码
                Set<String> dataSet = new HashSet<>();
                // One set is shared across all records, so a number that appears in two records is
                // listed once. Example: virtual numbers X, X, Y give two rows. These rows use
                // click type 1, which onClick dials with its second argument set to true.
                for (int i = 0; i < users.size(); i++) {
                    UserVo user = users.get(i);
                    if (!StringUtils.isEmpty(user.virtualCellPhone)) {
                        if (!dataSet.contains(user.virtualCellPhone)) {
                            elements.add(new SinRecycleElem(getString(R.string.virtual_cell_phone),
                                user.virtualCellPhone,
                                0,
                                1,
                                1));
                            dataSet.add(user.virtualCellPhone);
                        }
                    }
                }
                //添加办公手机号码
                dataSet.clear();
                for (int i = 0; i < users.size(); i++) {
                    UserVo user = users.get(i);
                    if (!StringUtils.isEmpty(user.homePhone)) {
                        if (!dataSet.contains(user.homePhone)) {
                            // mobileRow is read before the add, so it equals the index the new row
                            // lands at. Example: with isSingle and one virtual number, a matching
                            // work mobile is at 2. Deduplication means at most one row can match.
                            if (user.homePhone.equals(currentUser.mobile)) {
                                mobileRow = elements.size();
                            }
                            elements.add(new SinRecycleElem(getString(R.string.work_mobile2),
                                user.homePhone,
                                0,
                                1,
                                0));
                            dataSet.add(user.homePhone);
                        }
                    }
                }
                //添加电子邮箱
                dataSet.clear();
                // Email rows use data type 3, which onClick's img_mobile branch turns into a
                // shared contact.
                for (int i = 0; i < users.size(); i++) {
                    UserVo user = users.get(i);
                    if (!StringUtils.isEmpty(user.email)) {
                        if (!dataSet.contains(user.email)) {
                            elements.add(new SinRecycleElem(getString(R.string.email),
                                user.email,
                                0,
                                3,
                                -1));
                            dataSet.add(user.email);
                        }
                    }
                }
            }
            //添加部门职务信息
            for (int i = 0; i < users.size(); i++) {
                UserVo user = users.get(i);
                if (user != null) {
                    elements.add(new SinRecycleElem("",
                        "",
                        2,
                        0,
                        -1));
                    if (!TextUtils.isEmpty(user.departName)) {
                        SinRecycleElem elem = new SinRecycleElem(getString(R.string.department_info),
                            user.departName,
                            0,
                            5,
                            4);
                        // The row shows departName, but a click opens the organisation chart with
                        // departmentId and srcDepartName carried here.
                        elem.setDepartmentId(user.departmentId);
                        elem.setDepartmentName(user.srcDepartName);
                        elements.add(elem);
                    }
                    if (!TextUtils.isEmpty(user.title)) {
                        elements.add(new SinRecycleElem(getString(R.string.department_title),
                            user.title,
                            0,
                            0,
                            -1));
                    }
                    if (!TextUtils.isEmpty(user.workPhone)) {
                        elements.add(new SinRecycleElem(getString(R.string.fixed_phone),
                            user.workPhone,
                            0,
                            6,
                            2));
                    }

                    if (!TextUtils.isEmpty(user.shortNum)) {
                        elements.add(new SinRecycleElem(getString(R.string.short_num),
                            user.shortNum,
                            0,
                            0,
                            -1));
                    }
                    if (!TextUtils.isEmpty(user.workPhone2)) {
                        elements.add(new SinRecycleElem(getString(R.string.fixed_phone2),
                            user.workPhone2,
                            0,
                            6,
                            2));
                    }


                    if (!TextUtils.isEmpty(user.shortNum2)) {
                        elements.add(new SinRecycleElem(getString(R.string.short_num2),
                            user.shortNum2,
                            0,
                            0,
                            -1));
                    }
                    if (!TextUtils.isEmpty(user.fax)) {
                        elements.add(new SinRecycleElem(getString(R.string.fax),
                            user.fax,
                            0,
                            0,
                            -1));
                    }

                    // customField holds a JSON object. It is parsed into a LinkedHashMap so the
                    // rows follow the JSON key order. A parse exception is caught and the outer
                    // loop goes on to the next record.
                    try {
                        LinkedHashMap<String, String> linkedHashMap =
                            new Gson().fromJson(user.customField,
                                new TypeToken<LinkedHashMap<String, String>>() {}.getType());

                        if (linkedHashMap != null && linkedHashMap.size() > 0) {
                            Set<Map.Entry<String, String>> customData = linkedHashMap.entrySet();
                            for (Iterator iterator = customData.iterator(); iterator.hasNext(); ) {
                                Map.Entry entry = (Map.Entry) iterator.next();
                                if (entry != null) {
                                    // An entry needs both a non-empty key and a non-empty value;
                                    // the key becomes the row title and the formatted value its
                                    // text. These rows use click type 3, so they dial only when
                                    // the value is all digits.
                                    if (!StringUtils.isEmpty((String) entry.getValue()) && !StringUtils
                                        .isEmpty(
                                            (String) entry.getKey())) {
                                        elements.add(new SinRecycleElem((String) entry.getKey(),
                                            PersonAvatarHelper.formatCustomField(
                                                (String) entry.getValue()),
                                            0,
                                            4,
                                            3));
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code that the beizhu_item click passes to PersonRemarkActivity; the
        // edited text comes back in the "remark" extra.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                String remarkStr = data.getStringExtra("remark");
                // The remark row is second to last because of the layout loadRemarks creates. If
                // no remarks were loaded, for example when sharing, that slot is not type 1 and
                // the result is ignored.
                if (elements != null && elements.size() >= 2 && elements.get(elements.size() - 2)
                    .getType() == 1) {
                    SinRecycleElem elem = new SinRecycleElem("",
                        remarkStr,
                        1,
                        0,
                        -1);
                    elements.set(elements.size() - 2, elem);
                    adapter.notifyItemChanged(elements.size() - 2);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_number://部门 跳转组织架构
                if (v.getTag() != null && v.getTag() instanceof SinRecycleElem) {
                    SinRecycleElem elem = (SinRecycleElem) v.getTag();
                    // Only department rows, which have click type 4, open the organisation chart
                    // from this view.
                    if (elem.getClickType() == 4) {
                        OrgStructActivity.startActivity(getActivity(),
                            currentUser.orgId,
                            elem.getDepartmentId(),
                            elem.getDepartmentName());
                    }
                }
                break;
            case R.id.mobile_bar://拨打手机 电话 虚拟号码
                if (v.getTag() != null && v.getTag() instanceof SinRecycleElem) {
                    SinRecycleElem elem = (SinRecycleElem) v.getTag();
                    // Only plain data rows (type 0) respond here. Click type 0 is a visible work
                    // mobile: an 11-character value passes true as the third argument of
                    // dialPhone, and other lengths pass false.
                    if (elem.getType() == 0) {
                        if (elem.getClickType() == 0) {
                            if (elem.getValue().length() == 11) {
                                dialPhone(elem.getValue(), false, true);
                            } else {
                                dialPhone(elem.getValue(), false, false);
                            }
                        } else if (elem.getClickType() == 1) {
                            // Click type 1 marks virtual numbers, the only rows dialled with the
                            // second argument set to true.
                            dialPhone(elem.getValue(), true, false);
                        } else if (elem.getClickType() == 2) {
                            // Click type 2 marks the fixed-line rows, which use the two-argument
                            // dialPhone.
                            dialPhone(elem.getValue(), false);
                        } else if (elem.getClickType() == 4) {
                            Analytics.onEvent(AnalyticsEvents.EVENT_ORG_STRUCT);
                            OrgStructActivity.startActivity(getActivity(),
                                currentUser.orgId,
                                elem.getDepartmentId(),
                                elem.getDepartmentName());
                        } else if (elem.getClickType() == 3) {
                            // The empty check comes first because TextUtils.isDigitsOnly returns
                            // true for an empty string. Example: "12345" is dialled, while "ext
                            // 12" is ignored.
                            if (!TextUtils.isEmpty(elem.getValue()) && TextUtils.isDigitsOnly(elem.getValue())) {
                                if (elem.getValue().length() == 11) {
                                    dialPhone(elem.getValue(), false, true);
                                } else {
                                    dialPhone(elem.getValue(), false, false);
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.img_mobile://拨打电话 分享
                if (v.getTag() != null && v.getTag() instanceof SinRecycleElem) {
                    SinRecycleElem elem = (SinRecycleElem) v.getTag();
                    // The click-type test runs before the data-type test, so a row with click type
                    // 0 or 1 is always called. Email rows have click type -1 and so reach the
                    // share branch.
                    if (elem.getClickType() == 0
                        || elem.getClickType() == 1) {
                        PersonAvatarHelper.callNumber(getActivity(),
                            "",
                            elem.getValue(),
                            currentUser.getName(),
                            String.valueOf(currentUser.uid));
                    } else if (elem.getDatatype() == 3) {
                        PersonAvatarHelper.shareContact(getActivity(),
                            currentUser.getName(),
                            elem.getValue());
                    } else if (elem.getClickType() == 3) {
                        if (!TextUtils.isEmpty(elem.getValue()) && TextUtils.isDigitsOnly(elem.getValue())) {
                            dialPhone(elem.getValue(), false);
                        }
                    } else if (elem.getClickType() == 2) {
                        PersonAvatarHelper.callNumber(getActivity(),
                            "",
                            elem.getValue(),
                            currentUser.getName(),
                            String.valueOf(currentUser.uid));
                    }

                }
                break;
            case R.id.showphone://查看手机、思账号码
                // Asks to reveal currentUser's own mobile; checkPhone takes the uid as a string.
                checkPhone(String.valueOf(currentUser.uid),
                    currentUser.mobile,
                    currentUser.getName());
                break;
            case R.id.beizhu_item://修改备注
                if (v.getTag() != null) {
                    // The view tag holds the current remark text, which opens the editor with
                    // request code 100 so that onActivityResult can match the result.
                    String remark = (String) v.getTag();
                    PersonRemarkActivity.startForResult(this,
                        100,
                        currentUser.orgId,
                        String.valueOf(currentUser.uid),
                        remark);
                }
                break;
            case R.id.img_msn://复制 图标
                if (v.getTag() != null && v.getTag() instanceof SinRecycleElem) {
                    SinRecycleElem elem = (SinRecycleElem) v.getTag();
                    // Copying works only for click types 0 and 1. A masked mobile has click type
                    // -1, so its masked text is never copied.
                    if (elem.getClickType() == 0
                        || elem.getClickType() == 1) {
                        PersonAvatarHelper.copyValue(getActivity(), elem.getValue());
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * Sends the ids of every organisation OrgHelper knows, together with the person's uid, phone
     * and name. On success it posts an EventPerson with isShowPhone, which makes MullFragment
     * redraw its pages, and then refreshes this list's mobile row. Failures are shown as a toast.
     */
    public void checkPhone(String uid, String phone, String name) {
        ServiceLocator.getInstance()
            .getContactService()
            .checkPhone(new ArrayList<>(OrgHelper.getInstance().getOrgIds()), uid, phone, name)
            .observeOn(RxSchedulers.mainThread())
            .subscribe(new DisposableCompletableObserver() {
                @Override
                public void onComplete() {
                    //更改 电话的显示
                    EventPerson eventPerson = new EventPerson();
                    eventPerson.isShowPhone = true;
                    EventBus.getDefault().post(eventPerson);
                    updatePhoneDisplay();
                }

                @Override
                public void onError(Throwable throwable) {
                    ErrorCodeUtil.handleError(throwable,
                        (errCode, message) -> ToastUtils.show(getActivity(), message));
                }
            });
    }

    public void updatePhoneDisplay() {
        // mobileRow stays -1 when no work mobile equals the person's mobile, and then nothing is
        // changed. getActivity() is checked because this can run from checkPhone's callback.
        if (!CollectionUtils.isEmpty(elements) && mobileRow >= 0 && currentUser != null && getActivity() != null) {
            // When the number is visible, the row shows the full mobile with data type 1 and click
            // type 0, so it can be dialled and copied. When hidden, it shows
            // ClipboardUtils.getDisplayPhone of the mobile with data type 2 and click type -1,
            // which onClick ignores for dialling and copying.
            boolean isVisible = LoginDataManager.getInstance()
                .isPhoneVisible(String.valueOf(currentUser.uid));
            // The phone row is the one buildElements recorded. With isSingle it comes after the
            // organisation-name row at index 0, and after any virtual number rows either way.
            if (isSingle) {
                // Only the isSingle branch checks the list size first; both branches write the
                // same values.
                if (elements.size() > mobileRow) {
                    SinRecycleElem elem = elements.get(mobileRow);
                    if (elem != null) {
                        elem.setValue(isVisible ? currentUser.mobile : ClipboardUtils.getDisplayPhone(
                            currentUser.mobile));
                        elem.setDatatype(isVisible ? 1
                            : 2);
                        elem.setClickType(isVisible ? 0
                            : -1);
                        adapter.notifyItemChanged(mobileRow);// 刷新手机号、思账号布局
                    }
                }

            } else {
                SinRecycleElem elem = elements.get(mobileRow);
                if (elem != null) {
                    elem.setValue(isVisible ? currentUser.mobile : ClipboardUtils.getDisplayPhone(
                        currentUser.mobile));
                    elem.setDatatype(!isVisible ? 2
                        : 1);
                    elem.setClickType(isVisible ? 0
                        : -1);
                    adapter.notifyItemChanged(mobileRow);// 刷新手机号、思账号布局
                }
            }
        }
    }

    @Override
    public boolean canScrollUp(int touchY) {
        // The header's scroll decision uses the RecyclerView's position at the touch Y.
        return ScrollUtils.canScrollUp(recyclerView, touchY);
    }

    @Override
    public int getScrollableHeight() {
        // The list's measured height is reported as the scrollable height.
        return recyclerView.getMeasuredHeight();
    }
}
