package com.belrebex.qoffice.biz.contacts.data.impl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrebex.qoffice.biz.login.LoginTestSupport;
import com.belrebex.qoffice.common.ServiceLocator;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import stubs.q.QServer;

/** The contacts tests' set-up: Q's back end, user 1001 logged in through the login screen, his contacts synced. */
public class ContactsTestServer {
    public final QServer server;
    public final ContactManager contacts;
    final FrequentContactsManager frequent;

    public ContactsTestServer() throws Exception {
        server = QServer.start();
        LoginTestSupport.login(server);
        contacts = (ContactManager) ServiceLocator.getInstance().getContactManager();
        frequent = (FrequentContactsManager) ServiceLocator.getInstance().getFrequentContactsManager();
    }

    /** Waits (running the main looper) until the condition holds, at most 20 s (the machines may be busy). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        if (!condition.call()) {
            throw new AssertionError("timed out");
        }
    }

    /**
     * In the day's last hour an item for the next full hour falls on tomorrow: the device's time zone
     * then moves two hours west, so that it shows under today. Gives the zone to set back at the end.
     */
    public static TimeZone outOfTheDaysLastHour() {
        TimeZone zone = TimeZone.getDefault();
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 23) {
            TimeZone.setDefault(new SimpleTimeZone(zone.getOffset(System.currentTimeMillis()) - 7200000, "west"));
        }
        return zone;
    }

    /** Stops the server, once the main looper has run what is left (ButterKnife's shared click debounce re-enables itself for the next test). */
    public void stop() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }
}
