/*
 * Shows company contacts in rows with a name, a department, a phone number, an avatar, a call
 * button and an invite button. By default the row shows CHM. DHM replaces it when both the
 * logged-in user in CacheData.user and the contact have a DHM and share the same JTID. The call
 * button is hidden for the user's own number, and the invite button appears only for JDGT contacts
 * whose call button is visible. Clicks go to CallUtils.callFirmContact and to SendAllSmsPresenter
 * with the invite_sms text.
 */
package com.solnedex.workbench.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.util.CallUtils;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class MyContactAdapter extends BaseAdapter {
    private Context context;

    private ArrayList<Contact> list = null;

    DisplayImageOptions options;

    /**
     * 构造函数.
     *
     * @param context 包容器
     */
    public MyContactAdapter(Context context, DisplayImageOptions options) {
        this.context = context;
        this.options = options;
        list = new ArrayList<>();
    }

    /**
     * 设置联系人对象集合.
     *
     * @param list 联系人对象集
     */
    public void setList(ArrayList<Contact> list) {
        // A null list becomes an empty list, so getCount and getItem never dereference null.
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            // The caller's list reference is kept, not copied.
            this.list = list;
        }

        notifyDataSetInvalidated();
    }

    /**
     * 获取联系人对象集合.
     *
     * @return 联系人对象集合
     */
    public ArrayList<Contact> getList() {
        return list == null ? new ArrayList<>() : list;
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
            convertView = View.inflate(context, R.layout.my_contact_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_contact_name);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.tel = (TextView) convertView.findViewById(R.id.tv_contact_tel);
            holder.iv_call_dh = (ImageView) convertView.findViewById(R.id.iv_call_dh);
            holder.invite = (TextView) convertView.findViewById(R.id.iv_invite);
            holder.lastdepartment = (TextView) convertView.findViewById(R.id.tv_contact_last_department);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Contact contact = null;
        // A null entry is bound as an empty Contact, so its row shows blank fields.
        if (list.get(position) == null) {
            contact = new Contact();
        } else {
            contact = list.get(position);
        }
        String name = contact.XM;
        holder.name.setText(name);
        if (contact.BMIDMC != null) {
            // For example, the 7-character department "ABCDEFG" becomes "ABCDE..". A department of
            // exactly 6 characters is shown whole.
            if (contact.BMIDMC.length() > 6) {
                holder.lastdepartment.setText(contact.BMIDMC.substring(0, 5) + "..");
            } else {
                holder.lastdepartment.setText(contact.BMIDMC);
            }
        } else {
            holder.lastdepartment.setText(R.string.nulldepart);
        }

        if (contact.CHM != null && !"".equals(contact.CHM)) {
            holder.tel.setText(contact.CHM);
        } else {
            // Setting empty text clears any number left on a recycled row.
            holder.tel.setText("");
        }
        // This check runs after the CHM step, so DHM wins when both apply.
        if (!TextUtils.isEmpty(CacheData.user.DHM) && !TextUtils.isEmpty(contact.DHM) && contact.JTID == CacheData.user.JTID) {
            holder.tel.setText(contact.DHM);
        }
        // 自己的号码不显示拨打按钮
        if (contact.CHM != null && contact.CHM.equals(TokenResponseEntity.getUserName())) {
            holder.iv_call_dh.setVisibility(View.GONE);
        } else {
            holder.iv_call_dh.setVisibility(View.VISIBLE);
        }
        // This step must come after the call-button step, because invite visibility reads the
        // button's visibility.
        if (contact.JDGT) {
            holder.invite.setVisibility(View.VISIBLE);
            if (holder.iv_call_dh.getVisibility() == View.GONE) {
                holder.invite.setVisibility(View.GONE);
            }
        } else {
            holder.invite.setVisibility(View.GONE);

        }


        // A final copy lets the anonymous listener capture the contact. The listeners are
        // reassigned on every bind, so a recycled row does not act on its old contact.
        final Contact contact1 = contact;
        holder.iv_call_dh.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {


                CallUtils.callFirmContact(context, contact1);
            }
        });


        holder.invite.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                List<Contact> selectedNumbers = new ArrayList<Contact>();
                selectedNumbers.clear();
                // The list is read when the click happens, so the contact sent is whatever the
                // list holds at this position at that moment.
                selectedNumbers.add(list.get(position));
                SendAllSmsPresenter presenter = new SendAllSmsPresenter(context.getString(R.string.invite_sms), selectedNumbers, context, false);
                presenter.sendSMS();
            }
        });

        // The avatar is chosen by PicHeadUtil from the image URL, XB and JDGT.
        PicHeadUtil.setComlexAvatar(contact.IMG_URL, contact.XB, contact.JDGT, holder.image);


        return convertView;
    }

    private static class Holder {

        private TextView name;

        private TextView tel;

        private ImageView image;
        private ImageView iv_call_dh;
        private TextView invite;
        private TextView lastdepartment;

    }

}
