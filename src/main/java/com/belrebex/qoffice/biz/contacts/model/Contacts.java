package com.belrebex.qoffice.biz.contacts.model;

import com.belrebex.component.utils.pinyin.PinyinUnit;
import com.belrebex.component.utils.text.PinyinMatcher;
import com.belrebex.qoffice.biz.contacts.addressbook.library.data.BaseContacts;

import java.util.List;

/** A contact of the phone's address book (a name with a number or an e-mail address). */
public class Contacts extends BaseContacts {
    /** How a search matched the contact: not at all, by name, or by number. */
    public enum SearchType {
        NULL, Name, Number
    }

    private final String name;
    private final String phoneNumber;
    private final List<PinyinUnit> namePinyinUnits;
    private SearchType searchType = SearchType.NULL;
    private final StringBuffer matchKeywords = new StringBuffer();

    public Contacts(String name, String phoneNumber) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.namePinyinUnits = PinyinMatcher.toUnits(name);
        String pinyin = PinyinMatcher.toPinyin(name);
        setSectionIndex(pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase());
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public List<PinyinUnit> getNamePinyinUnits() {
        return namePinyinUnits;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public void setSearchType(SearchType searchType) {
        this.searchType = searchType;
    }

    public StringBuffer getMatchKeywords() {
        return matchKeywords;
    }

}
