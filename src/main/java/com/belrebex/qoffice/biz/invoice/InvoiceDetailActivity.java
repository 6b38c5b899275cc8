/*
 * Shows one invoice title passed in the start intent, along with a QR code the presenter fetches
 * by title id. The invoice is kept in a static field that copy reads. Optional fields hide their
 * rows when empty, and the copy button puts all non-empty fields on the clipboard as labelled
 * lines. Long-pressing a single field copies just that text. The QR bitmap belongs to this
 * activity and is recycled in onDestroy.
 */
package com.belrebex.qoffice.biz.invoice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.belrebex.component.util.ClipboardUtils;
import com.belrebex.component.util.DensityUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.BasePresenter;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.biz.invoice.model.InvoiceVo;
import com.belrebex.qoffice.biz.persondetail.utils.PersonDetailHelper;
import com.belrebex.qoffice.biz.qrcode.QrcodeActivity;
import com.belrebex.qoffice.file.Analytics;
import com.belrebex.uban.R;

public class InvoiceDetailActivity extends AppBaseActivity implements InvoiceDetailView {

    @BindView(R.id.tv_edit)
    TextView mEditView;
    @BindView(R.id.img_qrcode)
    ImageView mImageView;
    @BindView(R.id.ll_address)
    LinearLayout mLlAddress;
    @BindView(R.id.ll_bank_account)
    LinearLayout mLlBankAccount;
    @BindView(R.id.ll_bank_name)
    LinearLayout mLlBankName;
    @BindView(R.id.ll_tax_num)
    LinearLayout mLlTaxNum;
    @BindView(R.id.ll_phone_num)
    LinearLayout mLlPhoneNum;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_bank_account)
    TextView mTvBankAccount;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(com.belrebex.base.R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(R.id.tv_tax_num)
    TextView mTvTaxNum;

    /**
     * Recycled and cleared in onDestroy.
     */
    private Bitmap qrBitmap;
    /**
     * Static, so it outlives the activity. It is set in onCreate and cleared in onDestroy only
     * while it still matches the intent extra.
     */
    public static InvoiceVo invoice;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public static void start(Activity context, InvoiceVo vo, int requestCode) {
        Intent intent = new Intent(context, InvoiceDetailActivity.class);
        intent.putExtra("invoice", vo);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_invoice_detail;
    }

    public InvoiceDetailPresenter newPresenter() {
        return new InvoiceDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Must be read before the QR load and binding below, since both use it.
        invoice = (InvoiceVo) getIntent().getParcelableExtra("invoice");
        ((InvoiceDetailPresenter) getPresenter()).loadQrCode(invoice.getTitleId());
        bindInvoice(invoice);
    }

    /**
     * The name is always set. Each other field's row is hidden when the value is null or empty
     * (TextUtils.isEmpty) and shown with the text otherwise.
     */
    private void bindInvoice(InvoiceVo vo) {
        mTvName.setText(vo.getOrgName());
        String taxNum = vo.getTaxNumber();
        String address = vo.getAddress();
        String mobile = vo.getMobile();
        String bankName = vo.getBankName();
        String bankAccount = vo.getBankAccount();

        if (TextUtils.isEmpty(taxNum)) {
            mLlTaxNum.setVisibility(View.GONE);
        } else {
            mLlTaxNum.setVisibility(View.VISIBLE);
            mTvTaxNum.setText(taxNum);
        }
        if (TextUtils.isEmpty(address)) {
            mLlAddress.setVisibility(View.GONE);
        } else {
            mLlAddress.setVisibility(View.VISIBLE);
            mTvAddress.setText(address);
        }
        if (TextUtils.isEmpty(mobile)) {
            mLlPhoneNum.setVisibility(View.GONE);
        } else {
            mLlPhoneNum.setVisibility(View.VISIBLE);
            mTvPhoneNum.setText(mobile);
        }
        if (TextUtils.isEmpty(bankName)) {
            mLlBankName.setVisibility(View.GONE);
        } else {
            mLlBankName.setVisibility(View.VISIBLE);
            mTvBankName.setText(bankName);
        }
        if (TextUtils.isEmpty(bankAccount)) {
            mLlBankAccount.setVisibility(View.GONE);
        } else {
            mLlBankAccount.setVisibility(View.VISIBLE);
            mTvBankAccount.setText(bankAccount);
        }
    }

    @OnClick(R.id.btn_copy)
    public void copy() {
        // The name line is always written; each other labelled line is added only when its value
        // is non-empty, and every line ends in CRLF. An invoice with only a name and tax number
        // copies two lines.
        StringBuilder sb = new StringBuilder("名称："+invoice.getOrgName()+"\r\n");
        if(!TextUtils.isEmpty(invoice.getTaxNumber())){
            sb.append("税号：").append(invoice.getTaxNumber()).append("\r\n");
        }
        if(!TextUtils.isEmpty(invoice.getAddress())){
            sb.append("单位地址：").append(invoice.getAddress()).append("\r\n");
        }
        if(!TextUtils.isEmpty(invoice.getMobile())){
            sb.append("电话号码：").append(invoice.getMobile()).append("\r\n");
        }
        if(!TextUtils.isEmpty(invoice.getBankName())){
            sb.append("开户银行：").append(invoice.getBankName()).append("\r\n");
        }
        if(!TextUtils.isEmpty(invoice.getBankAccount())){
            sb.append("银行账号：").append(invoice.getBankAccount()).append("\r\n");
        }
        ClipboardUtils.copy(sb.toString());
        ToastUtils.show(this, R.string.copy_remark_content);

        Analytics.onEvent(AnalyticsEvents.INVOICE_COPY);
    }

    private void copyText(String info) {
        PersonDetailHelper.getInstance().copy(this, info);
    }

    @OnLongClick({R.id.tv_name, R.id.tv_tax_num, R.id.tv_address, R.id.tv_phone_num, R.id.tv_bank_name, R.id.tv_bank_account})
    public boolean copyItem(TextView textView) {
        copyText(textView.getText().toString());
        return true;
    }

    @OnClick(R.id.tv_edit)
    public void editInvoice() {
        // Starts QrcodeActivity without passing the invoice.
        QrcodeActivity.start(this);
    }

    @OnClick(R.id.back)
    public void onBack(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (qrBitmap != null) {
            // Frees the bitmap's pixel memory now instead of waiting for garbage collection.
            qrBitmap.recycle();
            qrBitmap = null;
        }
        // Identity comparison: the static field is cleared only if no other instance has replaced
        // it.
        if (invoice == getIntent().getParcelableExtra("invoice")) {
            invoice = null;
        }
    }

    @Override
    public void showQrCode(String content) {
        // The QR image is rendered at the code_invoice_size dimension and kept in qrBitmap, so
        // onDestroy can recycle it.
        qrBitmap = DensityUtils.createQrCode(content, getResources().getDimensionPixelSize(com.belrebex.base.R.dimen.code_invoice_size));
        mImageView.setImageBitmap(qrBitmap);
    }
}
