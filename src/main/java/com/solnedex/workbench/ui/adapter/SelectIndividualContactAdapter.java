/*
 * Backs a list of Contacts with checkboxes that flip each Contact's isSelect flag and report every
 * change to ISelectContactListener.selectContact with code 4. The type field, SELECT or DELETE,
 * decides whether a new selection is checked against SelectFirmContactActivity.isMax(1); in DELETE
 * mode there is no limit. Each row shows a letter header when its QP-derived letter differs from
 * the previous row's, and an avatar taken from the device contact photo when ID is positive.
 */
package com.solnedex.workbench.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.ContactUtil;
import com.solnedex.workbench.business.data.inter.ISelectContactListener;
import com.solnedex.workbench.ui.FirmContactsActivity;
import com.solnedex.workbench.ui.SelectFirmContactActivity;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.util.ArrayList;

public class SelectIndividualContactAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Contact> list = new ArrayList<Contact>();
    private ISelectContactListener callback;
    /**
     * Only SELECT turns on the selection limit in getView; any other value, DELETE included, skips
     * it.
     */
    private int type = SELECT;
    private boolean isSelectAll = false;

    public static final int DELETE = 1;
    public static final int SELECT = 2;


    public SelectIndividualContactAdapter(Context context, int type) {
        this.type = type;
        this.context = context;
    }


    public void setListener(ISelectContactListener callback) {
        if (callback != null) {
            this.callback = callback;
        }
    }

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
     * Selects every row without the limit check; callback must already be set, since it is called
     * without a null check.
     */
    public void selectAll() {
        for (Contact info : list) {
            info.isSelect = true;
        }
        isSelectAll = true;

        callback.selectContact(4);
        notifyDataSetChanged();
    }

    public void clearSelect() {
        for (Contact info : list) {
            info.isSelect = false;
        }
        isSelectAll = false;

        callback.selectContact(4);

        notifyDataSetChanged();
    }

    public boolean isSelectAll() {
        return isSelectAll;

    }


    /**
     * Starts from true and clears on the first unselected contact, so an empty or null list leaves
     * isSelectAll true.
     */
    public void setList(ArrayList<Contact> list) {
        if (list == null) {
            this.list = new ArrayList<Contact>();
        } else {
            this.list = list;
        }
        isSelectAll = true;
        for (Contact info : this.list) {
            if (!info.isSelect) {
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
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.individual_select_item, null);
            holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.tel = (TextView) convertView.findViewById(R.id.tv_contact_tel);
            holder.check = (CheckBox) convertView.findViewById(R.id.check);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.name.setText(list.get(position).XM);
        holder.tel.setText(list.get(position).CHM);

        // The default head is set first, so a recycled row never keeps the previous contact's
        // photo when the lookup below throws.
        PicHeadUtil.setHead(holder.image, "" + list.get(position));

        holder.check.setChecked(list.get(position).isSelect);
        // position is captured as final, and list.get(position) is read at click time, so it
        // refers to whatever list is current when the tap happens.
        holder.check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The limit is checked only in SELECT mode and only when adding; the CheckBox has
                // already toggled itself, so it is set back to unchecked when refused.
                if (type == SELECT && !list.get(position).isSelect && SelectFirmContactActivity.isMax(1)) {
                    Toast.makeText(context, "最多只能选择" + SelectFirmContactActivity.maxCount + "个联系人", Toast.LENGTH_LONG).show();
                    ((CheckBox) v).setChecked(false);
                } else {
                    if (list.get(position).isSelect) {
                        list.get(position).isSelect = false;
                    } else {
                        list.get(position).isSelect = true;
                    }
                    // Recomputed after every single toggle so isSelectAll matches the flags
                    // without a bulk call.
                    isSelectAll = checkSelectAll(list);

                    if (callback != null) {
                        callback.selectContact(4);
                    }
                }
            }
        });


        // Headers group contacts correctly only if the list is sorted by QP; for example, rows
        // whose letters are A, A, B show a header on rows 0 and 2.
        String currentStr = FirmContactsActivity.getAlpha(list.get(position).QP);
        String previewStr;
        if ((position - 1) >= 0) {
            previewStr = FirmContactsActivity.getAlpha(list.get(position - 1).QP);
        } else {
            // A single space stands in for the missing previous row, so the first row shows its
            // header unless getAlpha itself returns a space.
            previewStr = " ";
        }
        if (!previewStr.equals(currentStr)) {
            holder.alpha.setVisibility(View.VISIBLE);
            holder.alpha.setText(currentStr);
        } else {
            holder.alpha.setVisibility(View.GONE);
        }
        // Contacts with a positive ID get their photo from the device contacts through
        // ContactUtil; a null photo falls back to the default head.
        if (list.get(position).ID > 0) {//从通讯录中查找联系人头像
            try {
                Bitmap image = ContactUtil.getContactPhoto(context, list.get(position).ID + "");
                if (image != null) {
                    holder.image.setImageBitmap(image);

                } else {
                    PicHeadUtil.setHead(holder.image, "" + list.get(position));
                }
            } catch (Exception e) {
                // On an exception the row keeps the default head set earlier in this method.
                e.printStackTrace();
            }
        } else {
            //加载默认头像
            PicHeadUtil.setHead(holder.image, "" + list.get(position));
        }

        return convertView;
    }

    /**
     * Returns true for an empty list and false as soon as any contact is unselected.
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
     * Caches the row's child views in its tag so recycled rows skip findViewById.
     */
    private static class Holder {
        private TextView name;
        private TextView tel;
        private ImageView image;
        private CheckBox check;
        private TextView alpha;
    }
}
