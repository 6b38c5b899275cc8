/*
 * Backs a selectable contact list, one row per Contact, where each row's checkbox flips the
 * Contact's own isSelect flag. Two lists are tracked: the displayed list and allDepartList.
 * select-all and clear methods rewrite the flags in bulk, refresh the view, and report through
 * ISelectContactListener.selectContact, with code 2 for the displayed list and code 1 for the
 * department list. When isactivity is true, only contacts with JDGT set can be selected: bulk
 * selection skips the others, and their rows hide the checkbox. A single tap is refused while
 * SelectFirmContactActivity.isMax(1) reports true.
 */
package com.solnedex.workbench.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.Config;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.data.inter.ISelectContactListener;
import com.solnedex.workbench.ui.SelectFirmContactActivity;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.util.ArrayList;
import java.util.List;

public class SelectFirmContactAdapter2 extends BaseAdapter {
    private Context context;
    /**
     * Rows shown by getCount/getView, holding the caller's list object itself, so flag changes
     * made here are visible to whoever passed it in.
     */
    private ArrayList<Contact> list = new ArrayList<Contact>();
    /**
     * After setAllDepartList this is the same object as list, so selecting in either affects both
     * until setList assigns a different list.
     */
    private ArrayList<Contact> allDepartList = new ArrayList<Contact>();
    private ISelectContactListener callback;
    private boolean isSelectAll = false;

    /**
     * Set once in the constructor; switches on the JDGT-only selection rule both in bulk selection
     * and in getView.
     */
    private boolean isactivity = false;

    private boolean isSelectAllDepart = false;
    DisplayImageOptions options;

    private SelectFirmContactActivity.SelectApprovalCallback selectApprovalCallback;


    SelectFirmContactAdapter2 mAdapter = this;

    public SelectFirmContactAdapter2(Context context, DisplayImageOptions options, boolean isactivity) {
        this.context = context;
        this.options = options;
        this.isactivity = isactivity;
    }


    public void setListener(ISelectContactListener callback) {
        if (callback != null) {
            this.callback = callback;
        }
    }

    /**
     * Counts only entries of list, not allDepartList; for example, three rows with two flagged
     * gives 2.
     */
    public int getSelectcount() {
        int count = 0;
        for (Contact info : list) {
            if (info.isSelect) {
                count++;
            }
        }
        return count;
    }

    public void reset() {
        isSelectAll = false;
    }

    /**
     * With isactivity on, this also clears the flag on non-JDGT contacts, so a prior selection of
     * them is lost; with it off, every row is selected.
     */
    public void selectAll() {
        for (Contact info : list) {
            if (isactivity) {
                if (info.JDGT) {
                    info.isSelect = true;
                } else {
                    info.isSelect = false;
                }
            } else {
                info.isSelect = true;
            }
        }
        isSelectAll = true;

        // callback must have been set through setListener before this is called, since it is
        // dereferenced without a check here.
        callback.selectContact(2);
        notifyDataSetChanged();
    }

    /**
     * Same rule as selectAll but applied to allDepartList, and reported with code 1 instead of 2.
     */
    public void selectAllDepart() {
        for (Contact info : allDepartList) {
            if (isactivity) {
                if (info.JDGT) {
                    info.isSelect = true;
                } else {
                    info.isSelect = false;
                }
            } else {
                info.isSelect = true;
            }
        }
        isSelectAllDepart = true;
        callback.selectContact(1);
        notifyDataSetChanged();
    }


    /**
     * Clears every row in list and reports code 2, even when nothing was selected before.
     */
    public void clearSelect() {
        for (Contact info : list) {
            info.isSelect = false;
        }
        isSelectAll = false;
        callback.selectContact(2);
        notifyDataSetChanged();
    }

    public void clearAllDepartSelect() {
        for (Contact info : allDepartList) {
            info.isSelect = false;
        }
        isSelectAllDepart = false;
        callback.selectContact(1);
        notifyDataSetChanged();
    }


    public boolean isSelectAll() {
        return isSelectAll;
    }

    public boolean isSelectAllDepart() {
        return isSelectAllDepart;
    }

    /**
     * A null argument becomes an empty list, so getCount never has to deal with null.
     */
    public void setAllDepartList(ArrayList<Contact> list) {
        if (list == null) {
            this.list = new ArrayList<Contact>();
        } else {
            this.list = list;
        }
        // Aliases both fields to one list, which lets selectAllDepart and clearAllDepartSelect act
        // on the rows currently displayed.
        this.allDepartList = this.list;
        // The loop can only lower isSelectAllDepart; if every contact is already selected, the
        // flag keeps its previous value.
        for (Contact info : this.list) {
            if (!info.isSelect) {
                isSelectAllDepart = false;
            }
        }
        notifyDataSetInvalidated();
    }


    /**
     * The list passed in is used directly, so removing the self entry below also removes it from
     * the caller's list.
     */
    public void setList(ArrayList<Contact> list, boolean showSelf) {
        if (list == null) {
            this.list = new ArrayList<Contact>();
        } else {
            this.list = list;
        }
        // Starts true and drops to false on the first unselected contact, so an empty list counts
        // as all selected.
        isSelectAll = true;
        for (Contact info : this.list) {
            if (!info.isSelect) {
                isSelectAll = false;
            }
        }

        if (!showSelf) {
            for (int i = 0; i < this.list.size(); i++) {
                // Each contact's CHM must be non-null here, because equals is called on it and
                // compared with Config.getPhone().
                if (this.list.get(i).CHM.equals(Config.getPhone())) {
                    this.list.remove(i);
                    // Steps back after a removal so the element that shifted into slot i is
                    // checked too; for example, with two matching contacts at 0 and 1, removing
                    // index 0 moves the second to 0, and i returns to 0 for the next pass.
                    i--;
                }
            }
        }

        // Invalidated rather than changed, because the whole backing list may have been replaced.
        notifyDataSetInvalidated();
    }

    public ArrayList<Contact> getList() {
        return list == null ? new ArrayList<Contact>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;

        // Captured as final so the click listeners created below act on the contact this row was
        // bound to, not on whatever the recycled view shows later.
        final Contact bean = list.get(position);

        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.enterprise_item, null);
            holder.mLayout = (LinearLayout) convertView.findViewById(R.id.ll_isInvalite);
            holder.name = (TextView) convertView.findViewById(R.id.tv_contact_name);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.tel = (TextView) convertView.findViewById(R.id.tv_contact_tel);
            holder.depart = (TextView) convertView.findViewById(R.id.tv_contact_dapartment);
            holder.shortCode = (TextView) convertView.findViewById(R.id.tv_contact_short);
            holder.check = (CheckBox) convertView.findViewById(R.id.check);
            holder.invite = (TextView) convertView.findViewById(R.id.iv_invite);
            holder.act = (TextView) convertView.findViewById(R.id.tv_invite);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The listener is set or cleared on every bind because recycled row views keep the
        // listener from their previous contact.
        if (bean.JDGT) {
            holder.invite.setVisibility(View.VISIBLE);
            holder.invite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A one-element list is built so the bulk SMS presenter can send the invite to
                    // just this contact.
                    List<Contact> contacts = new ArrayList<>();
                    contacts.clear();
                    contacts.add(bean);
                    new SendAllSmsPresenter(context.getString(R.string.invite_sms), contacts, context, false).sendSMS();
                }
            });

        } else {
            holder.invite.setVisibility(View.GONE);
            holder.invite.setOnClickListener(null);
        }

        holder.name.setText(list.get(position).XM);
        holder.tel.setText(list.get(position).CHM);
        holder.shortCode.setText(list.get(position).DHM);
        // The short code replaces the phone number only when both the cached user and this contact
        // have a non-empty DHM; in every other case the tel view is shown.
        if (CacheData.user == null || CacheData.user.DHM.equals("")) {
            holder.shortCode.setVisibility(View.GONE);
            holder.tel.setVisibility(View.VISIBLE);
        } else {
            if (bean.DHM == null || "".equals(bean.DHM)) {
                holder.shortCode.setVisibility(View.GONE);
                holder.tel.setVisibility(View.VISIBLE);
            } else {
                holder.shortCode.setVisibility(View.VISIBLE);
                holder.tel.setVisibility(View.GONE);
            }
        }

        holder.depart.setText(bean.BMIDMC);
        holder.check.setChecked(bean.isSelect);
        // Re-attached on each bind so the toggle always targets the current bean.
        holder.check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The limit check applies only when adding a contact; deselecting is always
                // allowed, even at the limit.
                if (!bean.isSelect && SelectFirmContactActivity.isMax(1)) {
                    if (SelectFirmContactActivity.isCreateGroup) {
                        ToastUtils.showCenter(context, "群成员不能超过500人，请重新选择");

                    } else {
                        ToastUtils.showCenter(context, "最多只能选择" + SelectFirmContactActivity.maxCount + "个联系人");

                    }
                    ((CheckBox) v).setChecked(false);
                } else {
                    if (bean.isSelect) {
                        bean.isSelect = false;
                    } else {
                        bean.isSelect = true;
                    }
                    // Both flags are recomputed after each single toggle, so the select-all state
                    // stays accurate without another bulk call.
                    isSelectAll = checkSelectAll(list);
                    isSelectAllDepart = checkSelectAll(allDepartList);
                    if (callback != null) {
                        // Single toggles always report code 2, even when the row belongs to the
                        // department list.
                        callback.selectContact(2);
                    }
                }

            }
        });


        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row is routed through the checkbox's own click, so the
                // same limit check and callback apply.
                holder.check.performClick();
            }
        });

        // This block runs after the JDGT block above, so in this mode the invite button stays
        // hidden even for JDGT contacts.
        if (isactivity) {
            holder.invite.setVisibility(View.GONE);
            if (!bean.JDGT) {
//                不能选中的
                convertView.setEnabled(false);
                holder.act.setVisibility(View.VISIBLE);
                holder.check.setVisibility(View.GONE);
            } else {
                convertView.setEnabled(true);
                holder.act.setVisibility(View.GONE);
                holder.check.setVisibility(View.VISIBLE);
            }
        }


        PicHeadUtil.setComlexAvatar(bean.IMG_URL, bean.XB, bean.JDGT, holder.image);//加载头像
        return convertView;
    }

    /**
     * Returns true for an empty list; one unselected contact makes it false.
     */
    private boolean checkSelectAll(ArrayList<Contact> list) {
        boolean isSelectAll = true;
        for (Contact info : list) {
            if (!info.isSelect) {
                isSelectAll = false;
            }
        }
        return isSelectAll;
    }


    /**
     * Caches the looked-up child views in the row's tag so recycled rows skip findViewById.
     */
    private static class Holder {
        private TextView name;
        private TextView tel;
        private TextView depart;
        private ImageView image;
        private CheckBox check;
        private TextView shortCode;
        private TextView invite;
        private TextView act;
        private LinearLayout mLayout;
    }

    public interface IsCanSelectListener {
        void canSelect(CheckBox checkBox, boolean flag);
    }


    private IsCanSelectListener isCanSelectListener = null;

}
