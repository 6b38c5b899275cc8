package com.belrebex.qoffice.biz.work.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WorkDataAdapterTest {

    @Test
    public void pagesAreTheirViewsAndAlwaysRebuilt() {
        View first = new View(RuntimeEnvironment.getApplication());
        View second = new View(RuntimeEnvironment.getApplication());
        WorkDataAdapter adapter = new WorkDataAdapter(Arrays.asList(first, second));
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());

        Object page = adapter.instantiateItem(container, 1);
        assertSame(second, page);
        assertSame(container, second.getParent());
        assertTrue(adapter.isViewFromObject(second, page));
        adapter.destroyItem(container, 1, page);
        assertEquals(0, container.getChildCount());
        assertEquals(PagerAdapter.POSITION_NONE, adapter.getItemPosition(page));
        assertEquals(0, new WorkDataAdapter(null).getCount());
    }
}
