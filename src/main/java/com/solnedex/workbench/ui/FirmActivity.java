/*
 * Shows an address-book screen with three radio tabs, of which only the firm tab loads content: it
 * lists firms from AddressBookManager and builds a horizontal navigation row as items are tapped.
 * AndroidAnnotations binds the views and injects the three adapters, and afterViews sets this
 * activity as their click listener and sets up the layout managers. onResume and every tab click
 * run initData and then initView, so data is loaded before the adapters are attached.
 * onFirmItemClick appends the tapped firm, department or contact to the navigation adapter and
 * scrolls the row.
 */
package com.solnedex.workbench.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.adapter.FirmAdapter;
import com.solnedex.workbench.ui.adapter.FirmCursorAdapter;
import com.solnedex.workbench.ui.adapter.FirmNavAdapter;
import com.solnedex.workbench.ui.base.BaseAppCompatActivity;
import com.solnedex.workbench.ui.base.BaseToolbar;
import com.solnedex.workbench.ui.callbacks.OnFirmItemClickListener;
import com.solnedex.workbench.ui.item.ItemFirmNav;
import com.solnedex.workbench.ui.view.Sidebar;
import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.Firm;
import com.solnedex.workbenck.data.service.AddressBookManager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_firm)
public class FirmActivity extends BaseAppCompatActivity implements OnFirmItemClickListener {

    @ViewById(R.id.toolbar)
    BaseToolbar toolbar;

    @ViewById(R.id.content_rcv)
    RecyclerView contentRcv;

    @ViewById(R.id.nav_rcv)
    RecyclerView navRcv;

    @ViewById(R.id.sidebar)
    Sidebar sidebar;

    @ViewById(R.id.panel_rg)
    RadioGroup panelRg;

    @ViewById(R.id.firm_rb)
    RadioButton firmRb;

    @ViewById(R.id.individual_rb)
    RadioButton individualRb;

    @ViewById(R.id.group_rb)
    RadioButton groupRb;


    @Bean
    protected FirmAdapter firmAdapter;

    @Bean
    protected FirmCursorAdapter firmCursorAdapter;

    @Bean
    protected FirmNavAdapter firmNavAdapter;

    /**
     * Values of firmType passed to onFirmItemClick; each one adds the same kind of nav item, and
     * only the toast label differs.
     */
    public final static int TYPE_FIRM = 0;
    public final static int TYPE_FIRM_DEPARTMENT = 1;
    public final static int TYPE_FIRM_CONTACT = 2;
    private int currentClickViewType = 0;

    /**
     * Tab indexes stored in currentPosition; initData and initView switch on them, and the screen
     * starts on the firm tab.
     */
    private final int POSITION_FIRM = 0;
    private final int POSITION_INDIVIDUAL = 1;
    private final int POSITION_GROUP = 2;
    private int currentPosition = POSITION_FIRM;


    /**
     * Replaced by the list from AddressBookManager.getAllFirm on each firm-tab load, not appended
     * to.
     */
    private List<Firm> userFirms = new ArrayList<>();


    /**
     * Runs once after view injection, before the first onResume. Setting the listener here means
     * that taps on items from all three adapters reach onFirmItemClick.
     */
    @AfterViews
    public void afterViews() {
        firmNavAdapter.setItemClickListener(this);
        firmAdapter.setItemClickListener(this);
        firmCursorAdapter.setItemClickListener(this);

        contentRcv.setHasFixedSize(false);
        contentRcv.setLayoutManager(new LinearLayoutManager(this));
        navRcv.setHasFixedSize(false);
        // Horizontal, non-reversed layout, so the nav row grows from left to right.
        navRcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }


    /**
     * Reloads on every resume, so the list is read again each time the screen comes back to the
     * front.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
        initView();
    }

    /**
     * Any tab click reloads, even a tap on the tab that is already selected.
     */
    @Click({R.id.firm_rb, R.id.individual_rb, R.id.group_rb})
    public void clickEvents(View clickView) {
        switch (clickView.getId()) {
            case R.id.firm_rb:
                currentPosition = POSITION_FIRM;
                break;
            case R.id.individual_rb:
                currentPosition = POSITION_INDIVIDUAL;
                break;
            case R.id.group_rb:
                currentPosition = POSITION_GROUP;
                break;
        }
        initData();
        initView();
    }

    /**
     * For the individual and group tabs only the nav row is hidden; contentRcv keeps whatever
     * adapter it had, for example firmAdapter after leaving the firm tab.
     */
    public void initView() {
        switch (currentPosition) {
            case POSITION_FIRM:
                contentRcv.setAdapter(firmAdapter);
                navRcv.setAdapter(firmNavAdapter);
                navRcv.setVisibility(View.VISIBLE);
                break;
            case POSITION_INDIVIDUAL:
                navRcv.setVisibility(View.GONE);

                break;
            case POSITION_GROUP:
                navRcv.setVisibility(View.GONE);

                break;
        }
    }


    /**
     * Only the firm tab fetches data; the other tabs leave userFirms and firmAdapter unchanged.
     */
    public void initData() {
        switch (currentPosition) {
            case POSITION_FIRM:
                userFirms = AddressBookManager.getAllFirm();
                firmAdapter.setItems(userFirms);
                break;
            case POSITION_INDIVIDUAL:

                break;
            case POSITION_GROUP:

                break;
        }
    }

    @Override
    public void onFirmItemClick(String firmName, int firmType, long searchId) {
        switch (firmType) {
            case TYPE_FIRM:
                firmNavAdapter.addItem(new ItemFirmNav.FirmNav(firmName, firmType, searchId, true));
                firmNavAdapter.notifyDataSetChanged();
                navRcv.smoothScrollToPosition(firmNavAdapter.getItems().size());
                ToastUtils.showCenter(FirmActivity.this, firmName + "  type  公司  " + firmType + "  id  " + searchId + "  firmNavAdapter.getItems()size  " + firmNavAdapter.getItems().size());
                break;
            case TYPE_FIRM_DEPARTMENT:
                firmNavAdapter.addItem(new ItemFirmNav.FirmNav(firmName, firmType, searchId, true));
                firmNavAdapter.notifyDataSetChanged();
                navRcv.smoothScrollToPosition(firmNavAdapter.getItems().size());
                ToastUtils.showCenter(FirmActivity.this, firmName + "  type  部门  " + firmType + "  id  " + searchId + "  firmNavAdapter.getItems()size  " + firmNavAdapter.getItems().size());
                break;
            case TYPE_FIRM_CONTACT:
                firmNavAdapter.addItem(new ItemFirmNav.FirmNav(firmName, firmType, searchId, true));
                firmNavAdapter.notifyDataSetChanged();
                navRcv.smoothScrollToPosition(firmNavAdapter.getItems().size());
                ToastUtils.showCenter(FirmActivity.this, firmName + "  type  联系人  " + firmType + "  id  " + searchId + "  firmNavAdapter.getItems()size  " + firmNavAdapter.getItems().size());
                break;
        }
    }

}
