package com.melmemex.tt.network;

import com.melmemex.tt.entity.PageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NetConfigTest {

    @Test
    public void pagingAddsPageRowsAndOnlyTheIdsThatAreSet() {
        PageInfo next = new PageInfo();
        next.setPage(-1);
        next.setMaxId("42");
        assertEquals("u?a=1&page=-1&rows=10&since_id=0&max_id=42", NetConfig.getPageUrl("u?a=1", next));
        PageInfo first = new PageInfo();
        first.setSinceId("");
        first.setMaxId(null);
        assertEquals("u?a=1&page=0&rows=10", NetConfig.getPageUrl("u?a=1", first));
    }
}
