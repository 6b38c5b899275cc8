/*
 * Lists the user's invoice titles and lets them add, edit or delete one. On creation it first asks
 * the presenter whether the user has permission, records the answer, and then loads invoices. The
 * presenter reports back through showInvoices and removeInvoiceItem. The permission flag decides
 * whether the tip text is hidden, whether the add-public button appears on the empty screen, and
 * what the adapter is built with. Results from the add and edit screens either reload the list or
 * patch one row in place.
 */
package com.belrebex.qoffice.biz.invoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.BasePresenter;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.core.widget.CustomizedButton;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.biz.invoice.adapter.InvoiceListAdapter;
import com.belrebex.qoffice.biz.invoice.model.InvoiceVo;
import com.belrebex.qoffice.file.Analytics;
import com.belrebex.uban.R;

import io.reactivex.functions.Consumer;

import java.util.Collection;
import java.util.List;

public class InvoiceActivity extends SwipeBackActivity implements InvoiceListAdapter.OnDeleteListener, InvoiceView {

    @BindView(R.id.ll_empty_container)
    View mEmptyContainer;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.txt_tips)
    TextView mTxtTips;
    @BindView(R.id.btn_add_public)
    CustomizedButton mBtnAddPublic;
    @BindView(R.id.btn_add_personal)
    CustomizedButton mBtnAddPersonal;

    private InvoiceListAdapter adapter;
    private boolean hasPermission;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public InvoicePresenter newPresenter() {
        return new InvoicePresenter();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InvoiceActivity.class);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        ButterKnife.bind(this);

        ((InvoicePresenter) getPresenter()).checkPermission().compose(RxSchedulers.applySchedulers()).subscribe((Consumer<Boolean>) hasPermission -> {
            this.hasPermission = hasPermission;
            // The tip text is hidden only when permission is granted.
            if (this.hasPermission) {
                mTxtTips.setVisibility(View.GONE);
            }
            ((InvoicePresenter) getPresenter()).loadInvoices();
        }, (Consumer<Throwable>) throwable -> ((InvoicePresenter) getPresenter()).loadInvoices());
    }

    @Override
    public void showInvoices(List<InvoiceVo> vos) {
        // Null or empty lists show the empty container. Without permission the add-public button
        // is also hidden there.
        if (CollectionUtils.isEmpty((Collection) vos)) {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyContainer.setVisibility(View.VISIBLE);
            if (!hasPermission) {
                mBtnAddPublic.setVisibility(View.GONE);
            }
        } else {
            mEmptyContainer.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // The adapter is built on the first non-empty list, using hasPermission as known at
            // that time. Later lists only replace its data.
            if (adapter == null) {
                adapter = new InvoiceListAdapter(this, vos, hasPermission);
                adapter.setDeleteListener(this);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                mRecyclerView.setAdapter(adapter);
            } else {
                adapter.setData(vos);
            }
        }
    }


    @OnClick({R.id.btn_add_personal, R.id.btn_add_public, R.id.back})
    public void addTitle(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_add_public:
                // Both add buttons use request code 10001, whose OK result triggers a full reload.
                AddOrEditInvoiceActivity.startForResult(this, false, 10001);
                Analytics.onEvent(AnalyticsEvents.INVOICE_ADD_PUBLIC);
                break;
            case R.id.btn_add_personal:
                AddOrEditInvoiceActivity.startForResult(this, true, 10001);
                Analytics.onEvent(AnalyticsEvents.INVOICE_ADD_PERSONAL);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results from any request are ignored.
        if(resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 10001:
                ((InvoicePresenter) getPresenter()).loadInvoices();
                break;

            case 10002:
                // An edited invoice returns under "invoice". The first row with the same title id
                // is replaced and only that row is redrawn.
                InvoiceVo vo = (InvoiceVo) data.getParcelableExtra("invoice");
                if (adapter != null && adapter.getData() != null) {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (vo.getTitleId() == adapter.getData().get(i).getTitleId()) {
                            adapter.getData().set(i, vo);
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void deleteInvoice(long invoiceId) {
        ((InvoicePresenter) getPresenter()).deleteInvoice(invoiceId);
    }

    @Override
    public void removeInvoiceItem(long invoiceId) {
        // The adapter exists only after showInvoices has received a non-empty list.
        adapter.removeItem(invoiceId);
    }
}
