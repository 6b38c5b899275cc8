/*
 * Binds cloud contacts into reusable phone_list_item rows for a list view. Each row shows the
 * contact's name, highlighted against the current search key, the first phone number and an
 * avatar. It can also show an alphabet section header taken from the shared CloudContactsIndex,
 * and a checkbox whose state is membership in the caller's selection list. The setters only store
 * flags, which take effect the next time getView binds a row.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrebex.component.widget.adapter.BaseDataAdapter;
import com.belrebex.core.utils.AvatarLoader;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.contacts.model.CloudContactVo;
import com.belrebex.qoffice.biz.contacts.model.CloudContactsIndex;
import com.belrebex.uban.R;

import java.util.List;

public class CloudContactListAdapter extends BaseDataAdapter<CloudContactVo> {
    /**
     * Maps a list position to a section: a non-negative result from getAlphaSession shows the
     * header with the letter getSessionAlpha returns for it, while a negative result hides the
     * header.
     */
    private CloudContactsIndex shortNameIndexer;
    /**
     * Owned by the caller and only read here through contains, so checkbox state follows the
     * caller's changes on the next bind and depends on CloudContactVo equality.
     */
    private List<CloudContactVo> selectCloudContactList;
    private boolean isShowIndex = true;
    private boolean isSelectedType;
    /**
     * Passed to setHighlightText on every bind, and starts as an empty string rather than null.
     */
    private String searchKey = "";

    public CloudContactListAdapter(Context context, List<CloudContactVo> list, List<CloudContactVo> selectCloudContactList, CloudContactsIndex shortNameIndexer) {
        super(context, list);
        this.shortNameIndexer = shortNameIndexer;
        this.selectCloudContactList = selectCloudContactList;
    }

    public boolean getSelectedType() {
        return isSelectedType;
    }

    public void setSelectedType(boolean selectedType) {
        isSelectedType = selectedType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CloudContactVo contactVo = (CloudContactVo) getItem(position);
        ViewHolder holder;

        // The first bind of a row inflates it and caches its child views in a ViewHolder stored as
        // the tag, and recycled rows skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.phone_list_item, null);
            convertView.setBackgroundResource(com.belrebex.base.R.drawable.white_item_click);
            holder.nameTV = (TextView) convertView.findViewById(com.belrebex.base.R.id.tv_title);
            holder.titleTV = (TextView) convertView.findViewById(com.belrebex.base.R.id.tv_sub_title);
            holder.avatarImg = (AvatarImageView) convertView.findViewById(com.belrebex.base.R.id.img_avatar);
            holder.sectionLayout = convertView.findViewById(com.belrebex.base.R.id.section_layout);
            holder.sectionTV = (TextView) convertView.findViewById(com.belrebex.base.R.id.contacts_list_item_section_tv);
            holder.checkBox = (CheckBox) convertView.findViewById(com.belrebex.base.R.id.check_box);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every branch sets the header visibility explicitly, because a recycled row still carries
        // the visibility from the contact it showed before.
        if (isShowIndex) {
            int section = shortNameIndexer.getAlphaSession(position);
            int startPosition = section;
            if (startPosition >= 0) {
                holder.sectionLayout.setVisibility(View.VISIBLE);
                holder.sectionTV.setText(shortNameIndexer.getSessionAlpha(startPosition));
            } else {
                holder.sectionLayout.setVisibility(View.GONE);
            }
        } else {
            holder.sectionLayout.setVisibility(View.GONE);
        }

        AvatarLoader.setHighlightText(holder.nameTV, contactVo.username, searchKey);
        // Only the first number of phonesary is shown, and the empty text clears a number left on
        // a recycled row.
        if (contactVo.phonesary != null && contactVo.phonesary.size() > 0) {
            holder.titleTV.setText(contactVo.phonesary.get(0));
        } else {
            holder.titleTV.setText("");
        }
        holder.avatarImg.setAvatar(contactVo.username, null);
        // The checkbox appears only in selection mode, and in that mode its checked state is
        // recomputed on every bind instead of being kept on the view.
        if (isSelectedType) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(selectCloudContactList.contains(contactVo));
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setShowIndex(boolean isShowIndex) {
        this.isShowIndex = isShowIndex;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * Holds the child views of one inflated row so that rebinding a recycled row does no view
     * lookups.
     */
    static class ViewHolder {
        public TextView nameTV;
        public TextView titleTV;
        public AvatarImageView avatarImg;
        public View sectionLayout;
        public TextView sectionTV;
        public CheckBox checkBox;
    }
}
