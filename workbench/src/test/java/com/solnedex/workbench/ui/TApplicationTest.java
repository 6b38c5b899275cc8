package com.solnedex.workbench.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbench.ui.base.BaseAppComPantActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TApplicationTest {

    @Test
    public void exitFinishesEveryOpenActivity() {
        assertSame(RuntimeEnvironment.getApplication(), TApplication.getInstance());
        BaseActivity first = Robolectric.buildActivity(BaseActivity.class).setup().get();
        BaseAppComPantActivity second = Robolectric.buildActivity(BaseAppComPantActivity.class).setup().get();

        TApplication.getInstance().exit();

        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }

    @Test
    public void exitOfOneComponentLeavesTheOthersOpen() {
        BaseActivity first = Robolectric.buildActivity(BaseActivity.class).setup().get();
        BaseAppComPantActivity second = Robolectric.buildActivity(BaseAppComPantActivity.class).setup().get();

        TApplication.getInstance().exit(second.getComponentName(), true);
        assertTrue(second.isFinishing());
        assertFalse(first.isFinishing());
    }

    @Test
    public void callerIdWindowIsShownOnceAndRemovedSafely() {
        TApplication.removeFloatLayer();
        TApplication.floatView = TApplication.getFloatView();
        TApplication.floatView.setName("张伟");
        TApplication.showFloatLayer();
        TApplication.showFloatLayer();
        assertTrue(TApplication.floatView.getParent() != null);

        TApplication.removeFloatLayer();
        assertTrue(TApplication.floatView.getParent() == null);
        TApplication.removeFloatLayer();
    }
}
