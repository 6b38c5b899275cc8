package com.belrebex.qoffice.biz.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.TextView;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.utils.AvatarLoader;
import com.belrebex.qoffice.biz.clouddisk.DiskHomeActivity;
import com.belrebex.qoffice.biz.contacts.OrgStructActivity;
import com.belrebex.qoffice.biz.contacts.OrgStructFragment;
import com.belrebex.qoffice.biz.enterpriseserve.EnterpriseServiceFragment;
import com.belrebex.qoffice.biz.friends.NewFriendsActivity;
import com.belrebex.qoffice.biz.main.contacts.ContactsTab;
import com.belrebex.qoffice.biz.work.MainFragment;
import com.belrebex.qoffice.biz.work.MessageBoxActivity;
import com.belrebex.qoffice.biz.workbench.container.SdContainerFragment;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.push.YoubanService;
import com.belrebex.uban.R;

/**
 * Q's main screen: the work, schedule, contacts and enterprise service tabs. It starts the push
 * service, hands activity results on to the tabs and opens what a notification leads to
 * (launch_type, see YoubanService).
 */
public class MainActivity extends AppBaseActivity implements OrgStructFragment.OnFragmentInteractionListener {
    static final int TAB_WORK = 0;

    private final Fragment[] tabs = new Fragment[4];
    private final TextView[] tabViews = new TextView[4];
    private int current = -1;

    @Override
    public int provideLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int[] ids = {R.id.tab_work, R.id.tab_schedule, R.id.tab_contacts, R.id.tab_service};
        for (int i = 0; i < ids.length; i++) {
            final int index = i;
            tabViews[i] = findViewById(ids[i]);
            tabs[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            tabViews[i].setOnClickListener(v -> selectTab(index));
        }
        selectTab(TAB_WORK);
        YoubanService.startYoubanService(this);
        ServiceLocator.getInstance().getBannerManager().load();
        handleLaunch(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleLaunch(intent);
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new MainFragment();
            case 1:
                return SdContainerFragment.newInstance();
            case 2:
                return new ContactsTab();
            default:
                return new EnterpriseServiceFragment();
        }
    }

    /** Shows one tab; a tab is created the first time it is shown and kept afterwards. */
    void selectTab(int index) {
        if (index == current) {
            if (tabs[index] instanceof MainFragment) {
                ((MainFragment) tabs[index]).scrollToTop();
            }
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment tab : tabs) {
            if (tab != null && tab != tabs[index]) {
                transaction.hide(tab);
            }
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            transaction.add(R.id.fl_content, tabs[index], "tab" + index);
        } else {
            transaction.show(tabs[index]);
        }
        transaction.commitNowAllowingStateLoss();
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
        }
        current = index;
    }

    /**
     * What a notification opens: its action link when it has one, the message box for a notice or
     * a summary (3), the disk's shared files for a shared file (8), the friend requests for
     * a new friend (13); a chat (1), a secure message or call (5), a card scan (9, 10), a mail (12)
     * and a group join (14) have no screen here, so the main screen stays as it is.
     */
    private void handleLaunch(Intent intent) {
        int type = intent.getIntExtra("launch_type", 0);
        String cid = intent.getStringExtra("cid");
        String action = intent.getStringExtra("action");
        if (intent.getBooleanExtra("jump", false) && !TextUtils.isEmpty(action)) {
            CommonRedirectActivity.redirect(this, action);
        } else if (type == 3 || type == 1 && AvatarLoader.isBoxMessage(cid)) {
            MessageBoxActivity.start(this);
        } else if (type == 8) {
            DiskHomeActivity.startWithShare(this, true);
        } else if (type == 13) {
            NewFriendsActivity.start(this);
        }
    }

    /** A department chosen on a page of the contacts tab opens in the organisation screen. */
    @Override
    public void onBranchItemClick(OrgStructFragment fragment, Long orgId, Long departmentId, String name, String parentName, long itemDepartmentId) {
        OrgStructActivity.startActivity(this, orgId, departmentId, name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment tab : tabs) {
            if (tab != null) {
                invokeOnActivityResult(tab, requestCode, resultCode, data);
            }
        }
    }
}
