/*
 * Binds contact records to rows of the phone_list_item layout for a sectioned, searchable contact
 * list with optional check boxes for picking contacts. getView replaces the base adapter's row
 * building. It inflates a row and caches its child views in its own ViewHolder. Then it sets
 * section header visibility, the highlighted field and check box state from each contact's search
 * type and from flags stored through the setters. The setters only store state, so callers change
 * a flag or the selected list and then call notifyDataSetChanged for rows to redraw.
 */
package com.belrebex.qoffice.biz.contacts.addressbook;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.contacts.addressbook.library.BaseContactsAdapter;
import com.belrebex.qoffice.biz.contacts.addressbook.library.data.BaseContacts;
import com.belrebex.qoffice.biz.contacts.model.Contacts;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class ContactsListAdapter extends BaseContactsAdapter<Contacts> {

    public ContactsListAdapter(Context context) {
        super(context);
    }

    public ContactsListAdapter(Context context, List<Contacts> list) {
        super(context, list);
        this.context = context;
    }

    public void setIsSelectedType(boolean isSelectedType) {
        this.isSelectedType = isSelectedType;
    }

    /**
     * When true, getView shows each row's check box and ticks it if the contact is in
     * selectedList; when false, getView does not touch check boxes at all.
     */
    private boolean isSelectedType;
    private MoreAction moreAction;
    /**
     * Defaults to true; when false the phone number line is hidden in every row, though getView
     * still sets its text.
     */
    private boolean isShowNumber = true;
    private Context context;

    public void setSelectedList(List<Contacts> selectedList) {
        this.selectedList = selectedList;
    }

    /**
     * Contacts that show as ticked in selection mode. Membership is tested with List.contains, so
     * it depends on how Contacts defines equality; a null or empty list leaves every row unticked.
     */
    private List<Contacts> selectedList;

    public interface MoreAction {
        public void onBtnStatusClick(Contacts contact);
    }


    private List<String> getPhoneList(List<Contacts> selectedList) {
        List<String> phoneList = new ArrayList<String>();
        for (int i = 0; i < selectedList.size(); i++) {
            phoneList.add(selectedList.get(i).getPhoneNumber());
        }
        return phoneList;
    }

    public void setMoreAction(MoreAction moreAction) {
        this.moreAction = moreAction;
    }

    public void setIsShowNumber(boolean isShowNumber) {
        this.isShowNumber = isShowNumber;
    }

    /**
     * Neither hook is reached from this class, because its getView does all binding itself instead
     * of calling the base getView.
     */
    @Override
    protected void configSectionView(BaseContacts data, View itemView, int position) {
    }

    @Override
    protected void configItemView(BaseContacts data, View itemView, int position) {
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Contacts contacts = (Contacts) getItem(position);
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so only a freshly inflated row
        // looks up its child views.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.phone_list_item, null);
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
        // Section headers show only in the normal listing (search type NULL) and only on the first
        // contact of a section; search result rows never show a header.
        if (contacts.getSearchType() != Contacts.SearchType.NULL) {
            holder.sectionLayout.setVisibility(View.GONE);
        } else {
            if (contacts.getIsFirstItem()) {
                holder.sectionLayout.setVisibility(View.VISIBLE);
                holder.sectionTV.setText(contacts.getSectionIndex());
            } else {
                holder.sectionLayout.setVisibility(View.GONE);
            }
        }
        // A hidden number line still gets its text set below, so switching isShowNumber back only
        // needs a redraw.
        if (isShowNumber) {
            holder.titleTV.setVisibility(View.VISIBLE);
        } else {
            holder.titleTV.setVisibility(View.GONE);
        }
        // The field that matched the search is highlighted: Name highlights the name, Number
        // highlights the phone number, and any other type shows both as plain text. Every branch
        // sets the avatar from the name.
        switch (contacts.getSearchType()) {
            case Name:
                showHighlightText(holder.nameTV, contacts.getName(), contacts.getMatchKeywords()
                        .toString());
                holder.titleTV.setText(contacts.getPhoneNumber());
                holder.avatarImg.setAvatar(contacts.getName(), null);
                break;

            case Number:
                holder.nameTV.setText(contacts.getName());
                showHighlightText(holder.titleTV, contacts.getPhoneNumber(), contacts.getMatchKeywords()
                        .toString());
                holder.avatarImg.setAvatar(contacts.getName(), null);
                break;
            default:
                holder.nameTV.setText(contacts.getName());
                holder.titleTV.setText(contacts.getPhoneNumber());
                holder.avatarImg.setAvatar(contacts.getName(), null);
                break;
        }
        // Check state is set on every bind because recycled rows keep the state of the contact
        // they showed before.
        if (isSelectedType) {
            holder.checkBox.setVisibility(View.VISIBLE);
            if (CollectionUtils.isNotEmpty(selectedList)) {
                holder.checkBox.setChecked(selectedList.contains(contacts));
            } else {
                holder.checkBox.setChecked(false);
            }
        }
        return convertView;
    }

    /**
     * Colors only the first case-sensitive occurrence of keyword in textMessage. Example: text
     * "555-0123" and keyword "0123" give index 4 and length 4, so characters 4 to 7 are colored.
     * If keyword does not occur, the plain text is set. SPAN_EXCLUSIVE_EXCLUSIVE keeps the span
     * from growing over text inserted at its edges.
     */
    private void showHighlightText(TextView textView, String textMessage, String keyword) {
        int index = textMessage.indexOf(keyword);
        if (index < 0) {
            textView.setText(textMessage);
        } else {
            int length = keyword.length();
            int darkWhiteColor = mContext.getResources().getColor(com.happly.link.R.color.highlighted_text_material_dark);
            SpannableString ss = new SpannableString(textMessage);
            ss.setSpan(new ForegroundColorSpan(darkWhiteColor), index, index + length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ss);
        }
    }

    /**
     * Child views of one row, stored as the row view's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView nameTV;
        TextView titleTV;
        AvatarImageView avatarImg;
        View sectionLayout;
        TextView sectionTV;
        CheckBox checkBox;
    }
}
