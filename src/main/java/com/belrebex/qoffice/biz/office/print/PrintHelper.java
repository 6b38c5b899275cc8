package com.belrebex.qoffice.biz.office.print;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Hands a local PDF or picture to the system's printing. */
public class PrintHelper {

    public static boolean isPrintable(String path) {
        String name = path.toLowerCase();
        return name.endsWith(".pdf") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
    }

    public static void print(Context context, String path) {
        File file = new File(path);
        PrintManager printer = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        if (!path.toLowerCase().endsWith(".pdf")) {
            android.support.v4.print.PrintHelper photo = new android.support.v4.print.PrintHelper(context);
            photo.setScaleMode(android.support.v4.print.PrintHelper.SCALE_MODE_FIT);
            photo.printBitmap(file.getName(), BitmapFactory.decodeFile(path));
            return;
        }
        printer.print(file.getName(), new PrintDocumentAdapter() {
            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancel,
                                 LayoutResultCallback callback, Bundle extras) {
                callback.onLayoutFinished(new PrintDocumentInfo.Builder(file.getName())
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancel, WriteResultCallback callback) {
                try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                } catch (Exception e) {
                    callback.onWriteFailed(e.getMessage());
                }
            }
        }, null);
    }
}
