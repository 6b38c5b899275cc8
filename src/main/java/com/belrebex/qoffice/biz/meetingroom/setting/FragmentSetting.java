/*
 * Shows a meeting-room settings screen with two entries: one opens the room-admin screen, and one
 * manages the users who are exempt from approval. The org id is read once in onCreate and passed
 * to a SettingPresenter. The presenter's results come back through onUsersChosen and
 * onExemptCountSaved. Opening the view loads the exempt users only to show their count. Tapping
 * the exempt entry loads them with the local flag set, which opens a person picker under request
 * code 1111. onActivityResult turns the picked users into ids for the presenter to save.
 */
package com.belrebex.qoffice.biz.meetingroom.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.MBaseFragment;
import com.belrebex.core.widget.ItemMenuView;
import com.belrebex.qoffice.IntentExtras;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.meetingroom.RoomAdminManagerActivity;
import com.belrebex.uban.R;

import java.util.ArrayList;

public class FragmentSetting extends MBaseFragment implements SettingContract.View2 {
    @BindView(R.id.admin_layout)
    ItemMenuView adminLayout;
    @BindView(R.id.exempt_approver_layout)
    ItemMenuView exemptApproverLayout;

    /**
     * Read once at creation and used for every load, save, picker and the admin screen.
     */
    private long orgId;
    private SettingPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the presenter is built so the first load in onCreateView already has an org
        // id.
        orgId = LoginDataManager.getInstance().getOrgId();
        presenter = new SettingPresenter(getActivity(),this);
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        ButterKnife.bind(this, view);
        // Passes false, so onUsersChosen only refreshes the count and opens no picker.
        presenter.load(orgId,false);
        return view;
    }

    @OnClick(R.id.back)
    public void onBack() {
        getActivity().finish();
    }

    @OnClick({R.id.admin_layout, R.id.exempt_approver_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.admin_layout:
                RoomAdminManagerActivity.start(getActivity(), orgId);
                break;
            case R.id.exempt_approver_layout:
                // Passes true, so the users that come back open a picker to edit the exempt list.
                presenter.load(orgId,true);
                break;
        }
    }

    @Override
    public void onUsersChosen(ArrayList<UserVo> userList, boolean isLocal) {
        // An empty list opens the org person picker with nothing preselected; otherwise the
        // receiver picker opens with the current users. Both use request code 1111, which
        // onActivityResult matches.
        if (isLocal) {
            if (CollectionUtils.isEmpty(userList)) {
                SelectPersonActivity.startOrgActivityForResult(FragmentSetting.this, 1, 500, 0, orgId, LoginDataManager.getInstance().getOrgName(orgId), 1, null, 1111);
            } else {
                SelectReceiverActivity.startCommonActivityForResult(FragmentSetting.this, 1, 500, 0, orgId, LoginDataManager.getInstance().getOrgName(orgId), 1, userList, 1111);
            }
        }
        // Runs for either flag so the entry's count follows the latest list.
        showExemptCount(userList.size());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1111) {
            ArrayList<UserVo> list = (ArrayList<UserVo>) IntentExtras.get(data, "userList");
            ArrayList<String> exemptUidList = new ArrayList<>();
            // An empty or missing list still saves, with an empty id list. Picked users with uid 7
            // and 9 become ["7", "9"].
            if (!CollectionUtils.isEmpty(list)) {
                for (UserVo vo : list) {
                    exemptUidList.add(String.valueOf(vo.uid));
                }
            }
            presenter.save(orgId, exemptUidList);
        }
    }

    @Override
    public void onExemptCountSaved(int count) {
        toast(com.belrebex.base.R.string.edit_successful);
        showExemptCount(count);
    }

    private void showExemptCount(int count) {
        // A count of zero shows a blank value rather than "0".
        exemptApproverLayout.setValue(count == 0 ? "" : String.valueOf(count), true);
    }
}
