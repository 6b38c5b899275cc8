package com.belrebex.qoffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrebex.uban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import stubs.q.QServer;

@RunWith(RobolectricTestRunner.class)
public class PDFViewActivityTest {

    private static PDFViewActivity open(Activity caller, String url) {
        PDFViewActivity.start(caller, url, "Guide", Arrays.asList("Sign up,https://example.org/join", "Later"));
        return Robolectric.buildActivity(PDFViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void downloadsThePdfShowsItsButtonsAndClosesWithoutAUrl() throws Exception {
        QServer server = QServer.start().route("/files/", ex -> {
            byte[] pdf = "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);
            ex.sendResponseHeaders(200, pdf.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(pdf);
            }
        });
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            PDFViewActivity screen = open(caller, server.url() + "files/guide.pdf");
            TextView pdf = screen.findViewById(R.id.pdfView);
            for (int i = 0; i < 200 && pdf.getText().length() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertTrue(pdf.getText().length() > 0);
            assertEquals("Later", ((TextView) screen.findViewById(R.id.button2)).getText().toString());
            assertEquals(View.GONE, screen.findViewById(R.id.button3).getVisibility());
            screen.findViewById(R.id.button2).performClick();
            assertTrue(!screen.isFinishing());
            screen.findViewById(R.id.button1).performClick();
            assertTrue(screen.isFinishing());
            assertEquals("com.belrebex.core.common.CommonRedirectActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
        assertTrue(open(caller, "").isFinishing());
    }
}
