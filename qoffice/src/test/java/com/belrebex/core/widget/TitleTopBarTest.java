package com.belrebex.core.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belrebex.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleTopBarTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void attributesReachTheBoundViews() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.bar_title, "Files")
                .addAttribute(R.attr.bar_sub_title, "Team")
                .addAttribute(R.attr.bar_have_back, "false")
                .addAttribute(R.attr.bar_have_help, "true")
                .build();
        TitleTopBar bar = new TitleTopBar(activity, attrs);

        assertEquals("Files", ((TextView) bar.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.sub_title).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.back_layout).getVisibility());
        assertEquals(bar.findViewById(R.id.help_iv), bar.getHelpIv());
        assertEquals(View.VISIBLE, bar.getHelpIv().getVisibility());

        bar.setTitle("");
        assertEquals("Files", ((TextView) bar.findViewById(R.id.title)).getText().toString());
        bar.setTextColor(0xFF00FF00);
        assertEquals(0xFF00FF00, ((TextView) bar.findViewById(R.id.back)).getCurrentTextColor());
    }
}
