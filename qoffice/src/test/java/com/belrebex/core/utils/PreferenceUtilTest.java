package com.belrebex.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrebex.core.model.EventEnterpriceNotice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilTest {

    @Test
    public void userSettingsBelongToTheirUser() {
        PreferenceUtil.setUserId("1001");
        PreferenceUtil.getInstance().putBoolean("HasGesture", true);
        EventEnterpriceNotice notice = new EventEnterpriceNotice();
        notice.title = "t";
        PreferenceUtil.getInstance().putObject("company_notice_bean", notice);
        PreferenceUtil.getGlobalInstance().putInt("step_sensor_type", 2);

        PreferenceUtil.setUserId("1002");
        assertFalse(PreferenceUtil.getInstance().getBoolean("HasGesture"));
        assertNull(PreferenceUtil.getInstance().getObject("company_notice_bean", EventEnterpriceNotice.class));
        assertEquals(2, PreferenceUtil.getGlobalInstance().getInt("step_sensor_type", -1));

        PreferenceUtil.setUserId("1001");
        assertTrue(PreferenceUtil.getUserInstance().getBoolean("HasGesture"));
        assertEquals("t", PreferenceUtil.getInstance().getObject("company_notice_bean", EventEnterpriceNotice.class).title);
    }

    @Test
    public void orgSettingsFollowTheCurrentOrg() {
        PreferenceUtil.setUserId("1001");
        PreferenceUtil.getUserPrefs().putLong("current_orgid", 7L);
        PreferenceUtil.getOrgPrefs().putString("real_orgids", "7,8");
        PreferenceUtil.getUserPrefs().putLong("current_orgid", 9L);
        assertEquals("", PreferenceUtil.getOrgPrefs().getString("real_orgids"));
        PreferenceUtil.getInstance().remove("current_orgid");
        PreferenceUtil.getUserPrefs().putLong("current_orgid", 7L);
        assertEquals("7,8", PreferenceUtil.getOrgPrefs().getString("real_orgids"));
    }
}
