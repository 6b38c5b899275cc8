/*
 * Lists invoices in a RecyclerView with one extra last row that holds the add buttons.
 * getItemViewType marks data positions as 0 and the trailing position as 1. onCreateViewHolder
 * inflates an invoice row or the button row from that type, and onBindViewHolder fills each row
 * and wires its clicks. publicMode decides which rows can be edited or deleted and whether the
 * public add button is shown. Deletions go out through OnDeleteListener, and the owner can then
 * call removeItem to refresh the list.
 */
package com.belrebex.qoffice.biz.invoice.adapter;

import android.app.Activity;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.core.widget.CustomizedButton;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.biz.invoice.AddOrEditInvoiceActivity;
import com.belrebex.qoffice.biz.invoice.InvoiceDetailActivity;
import com.belrebex.qoffice.biz.invoice.model.InvoiceVo;
import com.belrebex.qoffice.file.Analytics;
import com.belrebex.uban.R;

import java.util.List;

public class InvoiceListAdapter extends RecyclerView.Adapter {

  /**
   * May be null. The delete dialog is shown only when it is set.
   */
  private OnDeleteListener deleteListener;

  /**
   * A null list counts as empty, so only the button row is shown.
   */
  private List<InvoiceVo> invoices;
  private Activity activity;
  private boolean publicMode;

  public InvoiceListAdapter(Activity activity, List<InvoiceVo> data, boolean publicMode) {
    this.activity = activity;
    this.invoices = data;
    this.publicMode = publicMode;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Type 0 comes only from data positions. Any other type gets the button row.
    if (viewType == 0) {
      return new InvoiceHolder(
              LayoutInflater.from(activity).inflate(R.layout.item_invoice, parent, false));
    } else {
      return new ButtonHolder(
              LayoutInflater.from(activity)
                      .inflate(R.layout.invoice_bottom_button, parent, false));
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof InvoiceHolder) {
      InvoiceHolder viewHolder = (InvoiceHolder) holder;
      final InvoiceVo vo = invoices.get(position);
      viewHolder.mTxtTitle.setText(vo.getOrgName());
      // TextUtils.isEmpty treats null and "" alike, and either one hides the tax number.
      if (TextUtils.isEmpty(vo.getTaxNumber())) {
        viewHolder.mTxtTaxNumber.setVisibility(View.GONE);
      } else {
        viewHolder.mTxtTaxNumber.setVisibility(View.VISIBLE);
        viewHolder.mTxtTaxNumber.setText(vo.getTaxNumber());
      }

      if (!vo.getIsPersonal()) {
        viewHolder.mTxtType.setText("单位公用");
        viewHolder.mTxtType.setTextColor(activity.getResources().getColor(com.belrebex.base.R.color.c_a_blue));
      } else {
        viewHolder.mTxtType.setText("个人私用");
        viewHolder.mTxtType.setTextColor(activity.getResources().getColor(com.belrebex.base.R.color.c_a_yellow));
      }

      // For example, with publicMode false a shared invoice hides both edit and delete, while a
      // personal invoice shows them.
      if (publicMode || vo.getIsPersonal()) {
        viewHolder.mTxtViewEdit.setVisibility(View.VISIBLE);
        viewHolder.mTxtViewDelete.setVisibility(View.VISIBLE);
      } else {
        viewHolder.mTxtViewEdit.setVisibility(View.GONE);
        viewHolder.mTxtViewDelete.setVisibility(View.GONE);
      }

      // Listeners are set again on every bind because holders are recycled, and each lambda
      // captures this position's vo.
      viewHolder.mTxtViewDelete.setOnClickListener(
              v -> {
                // The confirm callback passes this invoice's title id to onDelete.
                ConfirmDialog confirmDialog =
                        new ConfirmDialog(activity, () -> deleteListener.onDelete(vo.getTitleId()));

                if (deleteListener != null) {
                  // Only shared invoices add the extra warning text view to the dialog.
                  if (!vo.getIsPersonal()) {
                    TextView textView =
                            (TextView) View.inflate(activity, R.layout.dialog_text_view, null);
                    textView.setText("删除后公司所有人将不可见");
                    confirmDialog.setCustomView(textView);
                  }

                  confirmDialog.setTitleText("是否确认删除");
                  confirmDialog.show();
                }
              });

      viewHolder.mTxtViewEdit.setOnClickListener(
              v -> AddOrEditInvoiceActivity.startForResult(activity, vo, 10002));

      viewHolder.mContainer.setOnClickListener(
              v -> {
                InvoiceDetailActivity.start(activity, vo, 10001);
                Analytics.onEvent(AnalyticsEvents.CLICK_INVOICE_DETAIL);
              });
    } else if (holder instanceof ButtonHolder) {
      ButtonHolder buttonHolder = (ButtonHolder) holder;
      // The public add button appears only in publicMode. Otherwise it is hidden and the personal
      // button gets the primary drawable and white text.
      if (publicMode) {
        buttonHolder.mBtnAddPublic.setVisibility(View.VISIBLE);
      } else {
        buttonHolder.mBtnAddPublic.setVisibility(View.GONE);

        buttonHolder.mBtnAddPersonal.setBackground(
                activity.getResources().getDrawable(com.belrebex.base.R.drawable.content_one_level_button_drawable));
        buttonHolder.mBtnAddPersonal.setTextColor(activity.getResources().getColor(R.color.c_white));
      }

      // The boolean tells the add screen whether the new invoice is personal (true) or shared
      // (false).
      buttonHolder.mBtnAddPersonal.setOnClickListener(
              v -> AddOrEditInvoiceActivity.startForResult(activity, true, 10001));
      buttonHolder.mBtnAddPublic.setOnClickListener(
              v -> AddOrEditInvoiceActivity.startForResult(activity, false, 10001));
    }
  }

  @Override
  public int getItemCount() {
    // The extra 1 is the button row, so an empty or null list still yields one item.
    return getDataCount() + 1;
  }

  // the position after the last invoice holds the add buttons
  @Override
  public int getItemViewType(int position) {
    // With 3 invoices, positions 0 to 2 give 0 and position 3 (3 > 2) gives 1.
    return position > getDataCount() - 1 ? 1 : 0;
  }

  private int getDataCount() {
    return invoices == null ? 0 : invoices.size();
  }

  /**
   * Keeps the caller's list itself and redraws every row.
   */
  public void setData(List<InvoiceVo> list) {
    invoices = list;
    notifyDataSetChanged();
  }

  /**
   * Removes the first entry equal to a new InvoiceVo built from titleId, so the match depends on
   * InvoiceVo.equals. If nothing matches, the list is unchanged but is still refreshed.
   */
  public void removeItem(long titleId) {
    InvoiceVo invoiceVo = new InvoiceVo(titleId);
    invoices.remove(invoiceVo);
    notifyDataSetChanged();
  }

  /**
   * Returns the adapter's live list, not a copy.
   */
  public List<InvoiceVo> getData() {
    return invoices;
  }

  public void setDeleteListener(OnDeleteListener deleteListener) {
    this.deleteListener = deleteListener;
  }

  class InvoiceHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.txt_title)
    TextView mTxtTitle;

    @BindView(R.id.txt_tax_number)
    TextView mTxtTaxNumber;

    @BindView(R.id.txt_type)
    TextView mTxtType;

    @BindView(R.id.txt_view_delete)
    TextView mTxtViewDelete;

    @BindView(R.id.txt_view_edit)
    TextView mTxtViewEdit;

    @BindView(com.belrebex.base.R.id.ll_container)
    View mContainer;

    InvoiceHolder(View view) {
      super(view);
      // Elevation comes from a dimension resource through the outer activity, which is why this is
      // an inner class.
      ViewCompat.setElevation(view, activity.getResources().getDimensionPixelSize(R.dimen.invoice_elevation));
      ButterKnife.bind(this, view);
    }
  }

  class ButtonHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.btn_add_public)
    CustomizedButton mBtnAddPublic;

    @BindView(R.id.btn_add_personal)
    CustomizedButton mBtnAddPersonal;

    ButtonHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Called with the titleId of the invoice the user confirmed for deletion.
   */
  public interface OnDeleteListener {
    void onDelete(long titleId);
  }
}
