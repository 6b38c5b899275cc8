package com.belrebex.qoffice.biz.contacts.model;

import com.belrebex.core.widget.letter.LetterIndexer;
import com.belrebex.qoffice.biz.rolodex.util.SortLetterUtil;

import java.util.ArrayList;
import java.util.List;

/** The letter sections of a sorted list of cloud contacts, by the first letter of each name. */
public class CloudContactsIndex extends LetterIndexer {

    public CloudContactsIndex(List<CloudContactVo> contacts) {
        List<String> letters = new ArrayList<>();
        for (CloudContactVo contact : contacts) {
            letters.add(SortLetterUtil.getSortLetter(contact.username));
        }
        setItemLetters(letters);
    }
}
