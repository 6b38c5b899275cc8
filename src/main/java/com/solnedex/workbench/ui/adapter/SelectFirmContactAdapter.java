/*
 * Backs a checkable list of contacts to choose from, keeping the selection in each Contact's
 * isSelect flag instead of in the adapter. setList supplies the list and records which contacts
 * arrived already selected, and the checkboxes of those rows are locked. A checkbox tap toggles
 * the flag unless SelectFirmContactActivity.isMax(1) reports the limit reached, then recomputes
 * isSelectAll and reports selectContact(2) to the listener. selectAll and clearSelect change every
 * flag at once and call the listener without a null check, so setListener must run before either.
 */
package com.solnedex.workbench.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.data.inter.ISelectContactListener;
import com.solnedex.workbench.ui.SelectFirmContactActivity;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.util.ArrayList;

public class SelectFirmContactAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Contact> list = new ArrayList<Contact>();
    SelectFirmContactAdapter mAdapter = this;
    DisplayImageOptions options;
    /**
     * Gets selectContact(2) after every change to the selection.
     */
    private ISelectContactListener callback;
    /**
     * Public, and also returned by isSelectAll(); it is recomputed by setList and by every
     * checkbox change.
     */
    public boolean isSelectAll = false;
    /**
     * Contacts that were selected when they came in through setList. Entries are only ever added,
     * so contacts from earlier calls stay in it.
     */
    private ArrayList<Contact> firstList = new ArrayList<Contact>();

    public SelectFirmContactAdapter(Context context,
                                    DisplayImageOptions options) {
        this.context = context;
        this.options = options;
    }

    public void setListener(ISelectContactListener callback) {
        // A null argument is ignored, so a listener once set cannot be removed this way.
        if (callback != null)
            this.callback = callback;
    }

    /**
     * Counts the flags on each call by walking the whole list.
     */
    public int getSelectcount() {
        int count = 0;
        for (Contact one : list) {
            if (one.isSelect) {
                count++;
            }
        }
        return count;
    }

    /**
     * Clears only the adapter flag; the isSelect flags of the contacts are left as they are.
     */
    public void reset() {
        this.isSelectAll = false;
    }

    /**
     * Changes the contact objects themselves, so any other holder of the same list sees the new
     * flags.
     */
    public void selectAll() {
        for (Contact one : list) {
            one.isSelect = true;
        }
        isSelectAll = true;
        callback.selectContact(2);
        notifyDataSetChanged();
    }

    public void clearSelect() {
        for (Contact one : list) {
            one.isSelect = false;
        }
        isSelectAll = false;
        callback.selectContact(2);
        notifyDataSetChanged();
    }

    public boolean isSelectAll() {
        return isSelectAll;
    }

    /**
     * Keeps the given list itself, not a copy. An empty or null list leaves isSelectAll true,
     * because no contact is found unselected.
     */
    public void setList(ArrayList<Contact> list) {
        if (list == null) {
            this.list = new ArrayList<Contact>();
        } else {
            this.list = list;
            for (Contact i : list) {
                if (i.isSelect == true) {
                    firstList.add(i);
                }
            }
        }
        isSelectAll = true;
        for (Contact contact : this.list) {
            if (contact.isSelect == false) {
                isSelectAll = false;
            }

        }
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
        final Contact contact = list.get(position);
        Holder holder = null;
        // Only views inflated here get a Holder tag, and a recycled view is assumed to carry one.
        if (convertView == null) {
            holder = new Holder();
            convertView = (LinearLayout) View.inflate(context, R.layout.enterprise_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_contact_name);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.tel = (TextView) convertView.findViewById(R.id.tv_contact_tel);
            holder.depart = (TextView) convertView.findViewById(R.id.tv_contact_dapartment);
            holder.shortCode = (TextView) convertView.findViewById(R.id.tv_contact_short);
            holder.check = (CheckBox) convertView.findViewById(R.id.check);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.name.setText(contact.XM);
        holder.tel.setText(contact.CHM);
        holder.shortCode.setText(contact.DHM);
        // The short code replaces the number only when the current user has a non-empty DHM and
        // this contact has a DHM; otherwise the number is shown.
        if (CacheData.user != null && !CacheData.user.DHM.equals("")) {
            if (TextUtils.isEmpty(contact.DHM)) {
                holder.shortCode.setVisibility(View.GONE);
                holder.tel.setVisibility(View.VISIBLE);
            } else {
                holder.shortCode.setVisibility(View.VISIBLE);
                holder.tel.setVisibility(View.GONE);
            }
        } else {
            holder.shortCode.setVisibility(View.GONE);
            holder.tel.setVisibility(View.VISIBLE);
        }
        holder.depart.setText(contact.BMIDMC);
        holder.check.setChecked(contact.isSelect);
        holder.check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The limit is checked only when a contact is being selected, so deselecting is
                // never blocked. The CheckBox has already toggled itself, so a refused tap sets it
                // back to unchecked.
                if (!contact.isSelect
                        && SelectFirmContactActivity.isMax(1)) {
                    Toast.makeText(context,
                            "最多只能选择" + SelectFirmContactActivity.maxCount
                                    + "个联系人", Toast.LENGTH_LONG).show();
                    ((CheckBox) v).setChecked(false);
                } else {
                    if (contact.isSelect) {
                        contact.isSelect = false;
                    } else {
                        contact.isSelect = true;
                    }
                    // Recomputes the flag over the whole list after each toggle, for example false
                    // as soon as one of three contacts is cleared.
                    isSelectAll = checkSelectAll(list);
                    if (callback != null)
                        callback.selectContact(2);
                }
            }
        });

        // Rows that were selected when they came in through setList are made unclickable, so those
        // contacts cannot be deselected by a tap.
        if (list.get(position).isSelect
                && firstList.contains(list.get(position))) {
            holder.check.setClickable(false);
        }
        PicHeadUtil.setSingleAvatar(contact.IMG_URL, contact.XB, holder.image);
        return convertView;
    }

    /**
     * Returns true for an empty list as well, since no contact is found unselected.
     */
    private boolean checkSelectAll(ArrayList<Contact> list) {
        boolean isAll = true;
        for (Contact contact : list) {
            if (contact.isSelect == false) {
                isAll = false;
            }
        }
        return isAll;
    }

    private static class Holder {
        private CheckBox check;
        private ImageView image;
        private TextView name;
        private TextView tel;
        private TextView depart;
        private TextView shortCode;
    }

}
