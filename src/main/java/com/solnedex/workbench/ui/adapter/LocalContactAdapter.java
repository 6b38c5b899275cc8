/*
 * Feeds a list of Contact objects to a list view, drawing each row with a name, a number, an
 * avatar and an optional letter header, and also acts as a SectionIndexer for fast scrolling. Rows
 * are grouped by the upper-cased first character that NickNameSort.getPinYinHeadChar returns for
 * each contact's XM. getView shows a header only when that character differs from the previous
 * row's, so the list should already be sorted by it. getSections rebuilds the two lookup tables
 * that getPositionForSection and getSectionForPosition read, so it must run before either of them.
 */
package com.solnedex.workbench.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.ContactUtil;
import com.solnedex.workbench.ui.littlec.NickNameSort;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定xml布局  包含顶部bar的填充
 *
 */
public class LocalContactAdapter extends BaseAdapter implements SectionIndexer {
    private Context mContext;
    /**
     * The caller's list reference is kept as is, so later changes made through that reference show
     * up on the next redraw.
     */
    private List<Contact> mContactList;
    /**
     * Maps a section index to the first row of that section. It stays null until getSections runs.
     */
    private SparseIntArray positionOfSection;
    /**
     * Maps a row to the index of its section. It stays null until getSections runs.
     */
    private SparseIntArray sectionOfPosition;

    public LocalContactAdapter(Context context, List<Contact> contacts) {
        mContext = context;
        this.mContactList = contacts;

    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0 rows, so the adapter draws nothing in either
        // case.
        if (mContactList != null && mContactList.size() > 0){
            return mContactList.size();
        }else {
            return 0;
        }
    }

    @Override
    public Contact getItem(int position) {
        // Returns null only when there are no contacts; an out-of-range position on a non-empty
        // list still throws from List.get.
        if (mContactList != null && mContactList.size() > 0 ){
            return mContactList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // A new row inflates its layout once and caches its child views in a ViewHolder tag, and a
        // recycled row reuses that holder.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_contacts, null);
            mViewHolder.avatar = (ImageView) convertView
                    .findViewById(R.id.txt_avatar);
            mViewHolder.name = (TextView) convertView
                    .findViewById(R.id.txt_contact_name);
            mViewHolder.number = (TextView) convertView
                    .findViewById(R.id.txt_ceil_number);
            mViewHolder.header = (LinearLayout) convertView
                    .findViewById(R.id.section);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        String userName;
        String userPhone;
        Contact contact = mContactList.get(position);
        userName = contact.XM;
        userPhone = contact.CHM;
        mViewHolder.name.setText(userName);
        mViewHolder.number.setText(userPhone);
        String currentStr = NickNameSort.getPinYinHeadChar(mContactList.get(position).XM);//自己的拼音首字母
        char currentChar = currentStr.toUpperCase().charAt(0);
        // For example, rows whose head characters are "a", "a" and "b" show headers on rows 0 and
        // 2 and hide it on row 1. The header has to be hidden explicitly because a recycled row
        // may still have it visible.
        if (position == 0) {
            setSection(mViewHolder.header, currentStr);   //此处是为了设置第一行显示字母的。
            mViewHolder.header.setVisibility(View.VISIBLE);
        } else {
            String previewStr = NickNameSort.getPinYinHeadChar(mContactList.get(position - 1).XM);//上一个联系人的拼音首字母
            char previewChar = previewStr.toUpperCase().charAt(0);//拿到上一个首字母
            if (currentChar != previewChar) {                      //如果两个首字母不相等，那么久设置新的section
                setSection(mViewHolder.header, currentStr);
                mViewHolder.header.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.header.setVisibility(View.GONE);      //相等则隐藏section
            }
        }
        // Only contacts with a positive ID try a stored photo. A null photo falls back to
        // PicHeadUtil.setHead with the phone number. An exception is printed and leaves the avatar
        // as it was.
        if (contact.ID > 0 ){
            try{
                Bitmap bitmap = ContactUtil.getContactPhoto(mContext, contact.ID + "");
                if (bitmap != null) {

                    mViewHolder.avatar.setImageBitmap(bitmap);
                } else {

                    PicHeadUtil.setHead(mViewHolder.avatar, userPhone);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            PicHeadUtil.setHead(mViewHolder.avatar, userPhone);
        }
        return convertView;
    }

    /**
     * The list is replaced only by a non-null list that is strictly larger. For example, with 10
     * current contacts, a new list of 8 or 10 is ignored.
     */
    public void refresData(List data) {
        if (data != null && data.size() > mContactList.size()) {
            mContactList = data;
            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        TextView name;
        TextView number;
        ImageView avatar;
        LinearLayout header;
    }

    /**
     * Clearing the header first keeps a recycled header from stacking labels. setPadding takes
     * pixels and setTextSize(float) takes sp.
     */
    private void setSection(LinearLayout header, String label) {
        header.removeAllViews();
        TextView text = new TextView(mContext);
        header.setBackgroundColor(mContext.getResources().getColor(R.color.moment_comment_bg));
        text.setTextColor(Color.BLACK);
        text.setText(label.substring(0, 1).toUpperCase());
        text.setTextSize(17);
        text.setPadding(50, 0, 0, 0);
        text.setGravity(Gravity.CENTER_VERTICAL);
        header.addView(text);
    }

    @Override
    public Object[] getSections() {
        // Example: head characters "a", "A" and "b" give sections ["A","B"], positionOfSection
        // {0:0, 1:2} and sectionOfPosition {0:0, 1:0, 2:1}. Both tables are rebuilt on every call.
        positionOfSection = new SparseIntArray();
        sectionOfPosition = new SparseIntArray();
        int count = getCount();
        List<String> list = new ArrayList<String>();
        // Section 0 is mapped to row 0 up front, so an empty list still resolves section 0 to row
        // 0.
        positionOfSection.put(0, 0);
        sectionOfPosition.put(0, 0);
        for (int i = 0; i < count; i++) {
            String letter = NickNameSort.getPinYinHeadChar(getItem(i).XM);//汉字转拼音首字母
            // Holds the index of the last label added, which is -1 before the first row.
            int section = list.size() - 1;
            if (section < 0 || !list.get(section).equals(letter.substring(0, 1).toUpperCase())) {
                list.add(letter.substring(0, 1).toUpperCase());
                // The pre-increment gives the new section its index and records this row as its
                // first.
                positionOfSection.put(++section, i);
            }
            sectionOfPosition.put(i, section);
        }
        return list.toArray(new String[list.size()]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // SparseIntArray.get returns 0 for a missing key, so an unknown section or position maps
        // to 0.
        return positionOfSection.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return sectionOfPosition.get(position);
    }

}
