package com.solnedex.workbench.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.util.Collections;

/**
 * 我的二维码: the signed-in user's card (name, phone, company, department, e-mail) as a QR code
 * (MECARD) for another phone to scan.
 */
public class QRCodeActivity extends Activity {

    private static final int SIZE = 480;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("我的二维码");
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (CacheData.user == null) {
            CacheData.cacheUpdate();
        }
        Contact user = CacheData.user;
        if (user == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_qr_name)).setText(user.XM);
        String card = "MECARD:N:" + nonNull(user.XM) + ";TEL:" + nonNull(user.CHM) + ";ORG:" + nonNull(user.JTIDMC)
                + ";NOTE:" + nonNull(user.BMIDMC) + ";EMAIL:" + nonNull(user.EMAIL) + ";;";
        try {
            ((ImageView) findViewById(R.id.iv_qr_code)).setImageBitmap(encode(card));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static Bitmap encode(String text) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        int[] pixels = new int[SIZE * SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.RGB_565);
    }
}
