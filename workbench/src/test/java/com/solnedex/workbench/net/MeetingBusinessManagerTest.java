package com.solnedex.workbench.net;

import static com.solnedex.workbenck.data.net.request.NetTestSupport.await;
import static com.solnedex.workbenck.data.net.request.NetTestSupport.login;
import static org.junit.Assert.assertEquals;

import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbenck.data.common.pojo.HYXX_RYXXEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The meeting assistant's calls against W's replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MeetingBusinessManagerTest {

    private final List<String> results = new CopyOnWriteArrayList<>();

    @Test
    public void signInShowsInTheMemberList() throws Exception {
        login("13800000002", "123456");
        MeetingBusinessManager.getMeetingList(1, "13800000002", (requestCode, responseCode, msg) -> results.add(requestCode + ":" + responseCode));
        await(results, "1:2452");
        assertEquals("年度工作会议", CacheData.meeting.HYZT);

        MeetingBusinessManager.postSign(2, "13800000002", CacheData.meeting.ID, (requestCode, responseCode, msg) -> results.add(requestCode + ":" + responseCode));
        await(results, "2:2452");
        MeetingBusinessManager.getMeetingAttendedPersons(3, CacheData.meeting.ID, (requestCode, responseCode, msg) -> results.add(requestCode + ":" + responseCode));
        await(results, "3:2452");
        for (HYXX_RYXXEntity person : CacheData.meetingsRYXX) {
            assertEquals(person.XM, "13800000002".equals(person.CHM) ? "1" : "0", person.QDZT);
        }
    }

    @Test
    public void aUserInNoMeetingIsToldSo() throws Exception {
        login("13800000003", "123456");
        MeetingBusinessManager.getMeetingList(1, "13800000003", (requestCode, responseCode, msg) -> results.add(responseCode + ":" + msg));
        await(results, "2451:");
        assertEquals("2451:您未加入到任何会议", results.get(0));
    }
}
