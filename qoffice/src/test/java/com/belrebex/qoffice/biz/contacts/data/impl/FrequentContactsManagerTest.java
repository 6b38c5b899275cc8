package com.belrebex.qoffice.biz.contacts.data.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrebex.core.utils.DataCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class FrequentContactsManagerTest {
    private ContactsTestServer q;

    @Before
    public void setUp() throws Exception {
        q = new ContactsTestServer();
    }

    @After
    public void tearDown() {
        q.stop();
    }

    /** The answer of one call: "ok", or the error code. */
    private static String call(java.util.function.Consumer<DataCallback<Void>> request) throws Exception {
        final AtomicReference<String> answer = new AtomicReference<>();
        request.accept(new DataCallback<Void>() {
            public void onDataReceived(Void data) { answer.set("ok"); }
            public void onException(int code, String message) { answer.set(String.valueOf(code)); }
        });
        ContactsTestServer.await(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void addAndRemoveAFrequentContact() throws Exception {
        // the first sync brought the server's list: 李娜
        ContactsTestServer.await(() -> q.frequent.isFrequent("1002"));
        assertEquals("ok", call(cb -> q.frequent.addFrequentContacts(Collections.singletonList("1003"), cb)));
        ContactsTestServer.await(() -> q.frequent.getFrequentList().size() == 2);
        assertEquals("1003", q.frequent.getFrequentList().get(0).uid);
        assertEquals("王强", q.frequent.getFrequentList().get(0).name);
        assertTrue(q.frequent.isFrequent("1003"));

        assertEquals("ok", call(cb -> q.frequent.delFrequentContacts("1003", cb)));
        ContactsTestServer.await(() -> q.frequent.getFrequentList().size() == 1);
        assertFalse(q.frequent.isFrequent("1003"));
        assertEquals("1002", q.frequent.getFrequentList().get(0).uid);
        // the server's list lost him too: removing him again is refused
        assertEquals("404", call(cb -> q.frequent.delFrequentContacts("1003", cb)));
    }
}
