package com.solnedex.workbench.ui.littlec.utils;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * One banner page: shows the page's picture (a web address or a res:// resource).
 */
public class LocalImageHolderView implements Holder<Uri> {
    private SimpleDraweeView imageView;

    @Override
    public View createView(Context context) {
        imageView = new SimpleDraweeView(context);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Uri data) {
        imageView.setImageURI(data);
    }
}
