package com.belrebex.qoffice.biz.invoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.exception.ExceptionMessageUtil;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.qoffice.biz.invoice.data.InvoiceRepository;
import com.belrebex.qoffice.biz.invoice.model.InvoiceVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.uban.R;

import io.reactivex.Observable;

/**
 * Adds an invoice title (personal or the organisation's) or changes one; the saved title goes
 * back to the caller as the extra "invoice". The name is required.
 */
public class AddOrEditInvoiceActivity extends AppBaseActivity {

    private static final int[] FIELDS = {R.id.et_name, R.id.et_tax_num, R.id.et_address, R.id.et_phone_num,
            R.id.et_bank_name, R.id.et_bank_account};

    public static void startForResult(Activity activity, boolean personal, int requestCode) {
        Intent intent = new Intent(activity, AddOrEditInvoiceActivity.class);
        intent.putExtra("personal", personal);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity activity, InvoiceVo vo, int requestCode) {
        Intent intent = new Intent(activity, AddOrEditInvoiceActivity.class);
        intent.putExtra("invoice", vo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_add_invoice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        InvoiceVo old = getIntent().getParcelableExtra("invoice");
        boolean personal = old != null ? old.getIsPersonal() : getIntent().getBooleanExtra("personal", true);
        if (old != null) {
            String[] values = {old.getOrgName(), old.getTaxNumber(), old.getAddress(), old.getMobile(), old.getBankName(), old.getBankAccount()};
            for (int i = 0; i < FIELDS.length; i++) {
                ((EditText) findViewById(FIELDS[i])).setText(values[i]);
            }
        }
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            String[] values = new String[FIELDS.length];
            for (int i = 0; i < FIELDS.length; i++) {
                values[i] = ((EditText) findViewById(FIELDS[i])).getText().toString().trim();
            }
            if (TextUtils.isEmpty(values[0])) {
                return;
            }
            InvoiceVo vo = new InvoiceVo(old == null ? 0 : old.getTitleId(), personal, values[0], values[1], values[2], values[3], values[4], values[5]);
            long orgId = LoginDataManager.getInstance().getCurrentOrgId();
            mCompositeSubscription.add(Observable.fromCallable(() -> InvoiceRepository.get().saveTitle(orgId, vo))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(saved -> {
                        setResult(RESULT_OK, new Intent().putExtra("invoice", saved));
                        finish();
                    }, e -> showError(ExceptionMessageUtil.getMessage(this, (Exception) e))));
        });
    }
}
