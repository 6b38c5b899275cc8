package com.belrebex.core.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.core.common.CommonRedirectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private NoticeDialog show(String title, String content) {
        NoticeDialog dialog = new NoticeDialog(activity);
        dialog.setTitleAndContent(title, content);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private String text(NoticeDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aCompanyNoticeShowsTitleAndLinkedContent() {
        NoticeDialog dialog = show("Holiday", "Details at www.portal.example/n/1 today");
        assertEquals(activity.getString(R.string.company_notice), text(dialog, R.id.title_text));
        assertEquals("Holiday", text(dialog, R.id.title));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.title).getVisibility());

        TextView content = dialog.findViewById(R.id.content);
        NoticeDialog.LinkSpan[] links = ((android.text.Spanned) content.getText())
                .getSpans(0, content.length(), NoticeDialog.LinkSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(content);
        assertEquals(CommonRedirectActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGroupNoticeShowsItsTitleAsTheBody() {
        boolean[] closed = {false};
        NoticeDialog dialog = show("Meeting at 3", null);
        dialog.setNoticeListener(new NoticeDialog.NoticeListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onClose() {
                closed[0] = true;
            }
        });
        assertEquals(activity.getString(R.string.group_notice), text(dialog, R.id.title_text));
        assertEquals("Meeting at 3", text(dialog, R.id.content));
        assertEquals(View.GONE, dialog.findViewById(R.id.title).getVisibility());

        dialog.findViewById(R.id.cancel_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed[0] && !dialog.isShowing());
    }
}
