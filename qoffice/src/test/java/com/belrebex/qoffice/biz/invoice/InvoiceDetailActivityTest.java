package com.belrebex.qoffice.biz.invoice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.belrebex.uban.R;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactsTestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;



@RunWith(RobolectricTestRunner.class)
public class InvoiceDetailActivityTest {

    private ContactsTestServer q;

    @After
    public void tearDown() {
        q.stop();
    }

    /** Opens the titles list from a caller screen, once its three titles are laid out. */
    private InvoiceActivity openTitles() throws Exception {
        q = new ContactsTestServer();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        InvoiceActivity.start(caller);
        InvoiceActivity list = Robolectric.buildActivity(InvoiceActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        ContactsTestServer.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        return list;
    }

    @Test
    public void aTitlesDetailShowsItsQrCodeFromTheServerHidesEmptyFieldsAndCopiesTheTitle() throws Exception {
        InvoiceActivity list = openTitles();
        RecyclerView rows = list.findViewById(R.id.rv_list);

        // the personal title: no tax number, address or bank rows
        rows.getChildAt(1).findViewById(R.id.ll_container).performClick();
        InvoiceDetailActivity detail = Robolectric.buildActivity(InvoiceDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, detail.findViewById(R.id.ll_tax_num).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bank_account).getVisibility());
        ImageView qr = detail.findViewById(R.id.img_qrcode);
        ContactsTestServer.await(() -> qr.getDrawable() != null);
        android.graphics.Bitmap code = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        com.google.zxing.BinaryBitmap image = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals("invoice:张伟;", new com.google.zxing.qrcode.QRCodeReader().decode(image).getText());

        detail.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("名称：张伟\r\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aSecondTitlesDetailStillCopiesWhenTheFirstDetailScreenGoesAfterItOpened() throws Exception {
        InvoiceActivity list = openTitles();
        RecyclerView rows = list.findViewById(R.id.rv_list);

        rows.getChildAt(1).findViewById(R.id.ll_container).performClick();
        ActivityController<InvoiceDetailActivity> first = Robolectric.buildActivity(InvoiceDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        first.get().finish();
        rows.getChildAt(0).findViewById(R.id.ll_container).performClick();
        InvoiceDetailActivity second = Robolectric.buildActivity(InvoiceDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        first.pause().stop().destroy();

        second.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(true, clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("名称：示例科技有限公司\r\n税号："));
    }
}
