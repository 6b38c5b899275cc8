package com.solnedex.workbench.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbenck.data.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 双卡设置: the card chosen for messages is kept and shown. */
@RunWith(RobolectricTestRunner.class)
public class SimSetActivityTest {

    @Test
    public void keepsTheCardChosenForMessages() {
        SimSetActivity activity = Robolectric.setupActivity(SimSetActivity.class);
        activity.findViewById(R.id.msg_card_name).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.choseGroup).getVisibility());
        activity.findViewById(R.id.choseGroup_card2).performClick();

        assertEquals(2, PreferenceUtils.getInstance(activity).getInt("CARD_MSG", 0));
        assertEquals("卡二", ((TextView) activity.findViewById(R.id.msg_card_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.choseGroup).getVisibility());
    }

    @Test
    public void renamesACardByTappingItsName() {
        SimSetActivity activity = Robolectric.setupActivity(SimSetActivity.class);
        activity.findViewById(R.id.name_sim1).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.content)).setText("工作卡");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();

        assertEquals("工作卡", PreferenceUtils.getInstance(activity).getString("CARD_1_NAME", ""));
        assertEquals("工作卡", ((TextView) activity.findViewById(R.id.name_sim1)).getText().toString());
    }
}
