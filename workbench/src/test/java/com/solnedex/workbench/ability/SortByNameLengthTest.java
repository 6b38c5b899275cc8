package com.solnedex.workbench.ability;

import static org.junit.Assert.assertEquals;

import com.solnedex.workbenck.data.common.pojo.Contact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SortByNameLengthTest {

    private static Contact named(String name) {
        Contact contact = new Contact();
        contact.XM = name;
        return contact;
    }

    @Test
    public void shorterNamesSortFirstAndBrokenContactsCompareEqual() {
        List<Contact> contacts = new ArrayList<>(Arrays.asList(named("王小明明"), named("李"), named("张三丰")));
        Collections.sort(contacts, new SortByNameLength());
        assertEquals("李", contacts.get(0).XM);
        assertEquals("王小明明", contacts.get(2).XM);
        assertEquals(0, new SortByNameLength().compare(named(null), named("李")));
    }
}
