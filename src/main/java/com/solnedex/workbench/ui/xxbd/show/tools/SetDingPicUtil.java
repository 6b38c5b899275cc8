/*
 * Shows the first image of a message's image list in an ImageView, and opens a full-screen view
 * when it is tapped. A blank URL string hides the view.
 */
package com.solnedex.workbench.ui.xxbd.show.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.ImageView;

import com.solnedex.workbench.ui.xxbd.net.NetRequestBase;
import com.solnedex.workbench.ui.xxbd.show.activity.ImageDetailActivity;
import com.solnedex.workbench.ui.xxbd.show.base.GlideUtils;
import com.solnedex.workbench.ui.xxbd.show.base.JsonUtil;
import com.solnedex.workbench.ui.xxbd.show.base.StringUtil;
import com.solnedex.workbench.ui.xxbd.show.base.TLogUtils;
import com.solnedex.workbench.ui.xxbd.show.bean.ImagesRp;

public class SetDingPicUtil {
    public static void setPic(final Context context, final ImageView iv_ding_picContent, String imageUrl) {
        if (StringUtil.isBlank(imageUrl)) {
            iv_ding_picContent.setVisibility(View.GONE);
        } else {
            iv_ding_picContent.setVisibility(View.VISIBLE);

            // imageUrl holds a JSON array, for example [{"image":"a.jpg"}]. It is wrapped as
            // {model:[...]} so it can be parsed into ImagesRp, whose model list holds the image
            // entries.
            String json = "{ model:" + JsonUtil.Json2JsonArray(imageUrl).toString() + "}";
            final ImagesRp bean = JsonUtil.Json2T(json, ImagesRp.class);
            // A null bean or an empty list leaves the view visible, and this method sets no image
            // or click listener on it. Only element 0 is used, prefixed with NetRequestBase.PIC.
            if (bean != null && !bean.getModel().isEmpty()) {
                TLogUtils.d("dingImageUrl", "" + bean.getModel().get(0).getImage());
                GlideUtils.display(context, iv_ding_picContent, NetRequestBase.PIC + bean.getModel().get(0).getImage());
                // The tap opens ImageDetailActivity with the same full URL, scaling up from the
                // view's centre with a zero start size. For a 200×100 view it starts at (100, 50).
                // The context is cast to Activity, so a context that is not an Activity throws
                // ClassCastException on the tap.
                iv_ding_picContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ImageDetailActivity.class);
                        intent.putExtra("mImageUrl", NetRequestBase.PIC + bean.getModel().get(0).getImage());
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(iv_ding_picContent, iv_ding_picContent.getWidth() / 2, iv_ding_picContent.getHeight() / 2, 0, 0);
                        ActivityCompat.startActivity((Activity) context, intent, options.toBundle());
                    }
                });
            }
        }
    }
}
