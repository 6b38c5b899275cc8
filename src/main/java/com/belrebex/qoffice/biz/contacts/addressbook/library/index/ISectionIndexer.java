package com.belrebex.qoffice.biz.contacts.addressbook.library.index;

import android.widget.SectionIndexer;

import java.util.List;

/** A section indexer that is told when its list changes. */
public interface ISectionIndexer extends SectionIndexer {
    void notifyDataChanged(List<?> data);
}
