package com.belrebex.qoffice.biz.contacts.addressbook.library.index;

import com.belrebex.qoffice.biz.contacts.addressbook.library.data.BaseContacts;

import java.util.ArrayList;
import java.util.List;

/**
 * The sections of a sorted contacts list, by each row's section letter; it marks the first row of
 * each section.
 */
public class ContactsSectionIndexer<T extends BaseContacts> implements ISectionIndexer {

    private String[] mSections = new String[0];
    private final List<Integer> mPositions = new ArrayList<>();

    public ContactsSectionIndexer(List<T> data) {
        notifyDataChanged(data);
    }

    /** sections: the letters in list order, as the caller built them. */
    public ContactsSectionIndexer(List<T> data, String[] sections) {
        notifyDataChanged(data);
        mSections = sections;
    }

    @Override
    public void notifyDataChanged(List<?> data) {
        List<String> sections = new ArrayList<>();
        mPositions.clear();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                BaseContacts item = (BaseContacts) data.get(i);
                boolean first = !sections.contains(item.getSectionIndex());
                item.setIsFirstItem(first);
                if (first) {
                    sections.add(item.getSectionIndex());
                    mPositions.add(i);
                }
            }
        }
        mSections = sections.toArray(new String[0]);
    }

    @Override
    public Object[] getSections() {
        return mSections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (mPositions.isEmpty()) {
            return 0;
        }
        return mPositions.get(Math.max(0, Math.min(sectionIndex, mPositions.size() - 1)));
    }

    @Override
    public int getSectionForPosition(int position) {
        int section = 0;
        for (int i = 0; i < mPositions.size() && mPositions.get(i) <= position; i++) {
            section = i;
        }
        return section;
    }
}
