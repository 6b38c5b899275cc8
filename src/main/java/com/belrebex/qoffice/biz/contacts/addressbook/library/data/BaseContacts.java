package com.belrebex.qoffice.biz.contacts.addressbook.library.data;

import java.io.Serializable;

/**
 * A row of an indexed contacts list: the key it is sorted by, the section (letter) it is listed
 * under, and whether it is the first row of that section (which shows the letter).
 */
public class BaseContacts implements Serializable, Comparable<BaseContacts> {
    private String itemSortKey = "#";
    private String sectionIndex = "#";
    private boolean isFirstItem;

    public String getItemSortKey() {
        return itemSortKey;
    }

    public void setItemSortKey(String itemSortKey) {
        this.itemSortKey = itemSortKey;
    }

    public String getSectionIndex() {
        return sectionIndex;
    }

    public void setSectionIndex(String sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    public boolean getIsFirstItem() {
        return isFirstItem;
    }

    public void setIsFirstItem(boolean isFirstItem) {
        this.isFirstItem = isFirstItem;
    }

    /** Letters in order, the "#" keys after them. */
    @Override
    public int compareTo(BaseContacts o) {
        boolean other = itemSortKey.startsWith("#");
        if (other != o.itemSortKey.startsWith("#")) {
            return other ? 1 : -1;
        }
        return itemSortKey.compareTo(o.itemSortKey);
    }
}
