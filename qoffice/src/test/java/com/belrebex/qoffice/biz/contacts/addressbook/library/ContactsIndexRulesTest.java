package com.belrebex.qoffice.biz.contacts.addressbook.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.belrebex.qoffice.biz.contacts.addressbook.library.index.ContactsSectionIndexer;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.biz.rolodex.util.SortLetterUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactsIndexRulesTest {

    private static FriendVo friend(String key) {
        FriendVo f = new FriendVo();
        f.setItemSortKey(key);
        f.setSectionIndex(key.substring(0, 1));
        return f;
    }

    @Test
    public void lettersSortBeforeOtherKeysAndEachSectionMarksItsFirstRow() {
        List<FriendVo> list = new ArrayList<>(Arrays.asList(friend("#1"), friend("Z"), friend("C"), friend("C")));
        Collections.sort(list);
        List<String> keys = new ArrayList<>();
        for (FriendVo f : list) {
            keys.add(f.getItemSortKey());
        }
        assertEquals("[C, C, Z, #1]", keys.toString());

        ContactsSectionIndexer<FriendVo> indexer = new ContactsSectionIndexer<>(list);
        assertArrayEquals(new Object[]{"C", "Z", "#"}, indexer.getSections());
        assertEquals(true, list.get(0).getIsFirstItem());
        assertEquals(false, list.get(1).getIsFirstItem());
        assertEquals(2, indexer.getPositionForSection(1));
        assertEquals(1, indexer.getSectionForPosition(2));
        assertEquals(0, indexer.getSectionForPosition(1));
    }

    @Test
    public void aNameIsListedUnderThePinyinInitialOfItsFirstCharacter() {
        assertEquals("Z", SortLetterUtil.getSortLetter("张伟"));
        assertEquals("L", SortLetterUtil.getSortLetter("li"));
        assertEquals("#", SortLetterUtil.getSortLetter("1号"));
        assertEquals("#", SortLetterUtil.getSortLetter(""));
    }
}
