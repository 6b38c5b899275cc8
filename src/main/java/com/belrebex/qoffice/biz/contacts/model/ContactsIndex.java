package com.belrebex.qoffice.biz.contacts.model;

import com.belrebex.core.widget.letter.LetterIndex;
import com.belrebex.qoffice.biz.rolodex.util.SortLetterUtil;

import java.util.ArrayList;
import java.util.List;

/** The letter index of an organisation list: each row by the first letter of its name. */
public class ContactsIndex extends LetterIndex {

    public ContactsIndex(List<OrgViewItem> items) {
        List<String> letters = new ArrayList<>();
        for (OrgViewItem item : items) {
            letters.add(SortLetterUtil.getSortLetter(item.getSortKey()));
        }
        setItemLetters(letters);
    }
}
