package com.belrebex.qoffice.biz.contacts.data.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HidePhoneUserManagerTest {
    private ContactsTestServer q;

    @After
    public void tearDown() {
        q.stop();
    }

    @Test
    public void mobilesOfTheHiddenDepartmentsAreHiddenButNotTheUsersOwn() throws Exception {
        q = new ContactsTestServer();
        // the login's sync keeps the organisation's settings: department 12 hides its members' mobiles
        HidePhoneUserManager rule = new HidePhoneUserManager();
        assertTrue(rule.isHidePhoneUser("1004"));
        assertFalse(rule.isHidePhoneUser("1002"));
        assertFalse(rule.isHidePhoneUser("1001"));
        assertFalse(rule.isHidePhoneUser(""));
    }
}
