/*
 * Chooses and loads user avatar images. A non-empty url is appended to NetUtils.url plus "/zqgzt"
 * and loaded from the server. A null or empty url falls back to one of two bundled default avatars
 * chosen by xb: "1" selects defaultavatar_2, and anything else, including null, selects
 * defaultavatar_1. Fresco SimpleDraweeViews get either a plain URI or a controller with a
 * grayscale postprocessor. Glide loads into ImageViews or returns Bitmaps synchronously. When xb
 * is not known, it is fetched through ImageUtils.searchContact, which uses reflection.
 */
package com.melmemex.tt.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.melmemex.tt.R;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutionException;

public class HeadCreateUtils {

    /**
     * Builds the URI without loading it, so both branches of the five-argument setSingleFrescoHead
     * share one rule; for example, url "/a.jpg" becomes NetUtils.url + "/zqgzt/a.jpg".
     */
    public static Uri getHeadUri(String url, String xb) {
        Uri uri;
        if (url == null || url.equals("")) {
            int res;
            if (("1").equals(xb)) {
                res = R.mipmap.defaultavatar_2;
            } else {
                res = R.mipmap.defaultavatar_1;
            }
            uri = Uri.parse("res://com.solnedex.workbench/" + res);
        } else {
            uri = Uri.parse(NetUtils.url + "/zqgzt" + url);
        }
        return uri;
    }

    /**
     * When isInvite is true, the image goes through a postprocessor that rewrites its pixels
     * before display; otherwise it is shown as fetched.
     */
    public static void setSingleFrescoHead(@NonNull SimpleDraweeView simpleDraweeView, String url, String name, boolean isInvite, String xb) {
        if (isInvite) {
            // 邀请状态下将头像转为灰度图
            Postprocessor redMeshPostprocessor = new BasePostprocessor() {
                @Override
                public String getName() {
                    return "redMeshPostprocessor";
                }

                @Override
                public void process(Bitmap bitmap) {
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    int[] oldPx = new int[w * h];
                    int alpha = 0xFF << 24;

                    // Copies the whole bitmap into one array with stride w, so the pixel at row i,
                    // column j sits at index w*i+j.
                    bitmap.getPixels(oldPx, 0, w, 0, 0, w, h);
                    for (int i = 0; i < h; i++) {
                        for (int j = 0; j < w; j++) {
                            int color = oldPx[w * i + j];
                            int red = ((color & 0x00FF0000) >> 16);
                            int green = ((color & 0x0000FF00) >> 8);
                            int blue = (color & 0x000000FF);
                            // Weights red, green and blue by 0.3, 0.59 and 0.11; for example, pure
                            // red 255 gives (int) 76.5 = 76, which is then written into all three
                            // channels.
                            color = (int) ((float) red * 0.3 + (float) green * 0.59 + (float) blue * 0.11);
                            // The alpha byte is forced to 0xFF, so every output pixel is fully
                            // opaque whatever its original alpha.
                            color = alpha | (color << 16) | (color << 8) | color;
                            oldPx[w * i + j] = color;
                        }
                    }

                    // Writes the gray pixels back into the same bitmap Fresco passed in, so no new
                    // bitmap is allocated.
                    bitmap.setPixels(oldPx, 0, w, 0, 0, w, h);
                }
            };

            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(getHeadUri(url, xb))
                    .setPostprocessor(redMeshPostprocessor)
                    .build();
            // setOldController hands Fresco the view's current controller so it can be reused
            // instead of rebuilt.
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(simpleDraweeView.getController())
                    .build();
            simpleDraweeView.setController(controller);
        } else {
            simpleDraweeView.setImageURI(getHeadUri(url, xb));
        }
    }


    // 加载单人图片
    public static void setSingleFrescoHead(@NonNull SimpleDraweeView simpleDraweeView, String url, String name, String tel) {
        Uri uri;
        // The URL string is built before the null check; it is only parsed in the non-empty
        // branch.
        String real_uri = NetUtils.url + "/zqgzt" + url;
        if (url == null || url.equals("")) {
            String xb = "";
            try {
                // The gender is looked up by tel. If any reflection call fails, xb stays empty,
                // which selects defaultavatar_1.
                xb = ImageUtils.searchContact(simpleDraweeView.getContext(), tel);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
            int res;
            if (("1").equals(xb)) {
                res = R.mipmap.defaultavatar_2;
            } else {
                res = R.mipmap.defaultavatar_1;
            }
            uri = Uri.parse("res://com.solnedex.workbench/" + res);
            simpleDraweeView.setImageURI(uri);
        } else {
            uri = Uri.parse(real_uri);
            simpleDraweeView.setImageURI(uri);
        }

    }

    // 加载联系人图片
    public static void setFrescoHead(@NonNull SimpleDraweeView simpleDraweeView, String url, String xb) {
        Uri uri;
        // Applies the same rule as getHeadUri, but sets the URI on the view directly.
        String real_uri = NetUtils.url + "/zqgzt" + url;
        if (url == null || url.equals("")) {
            int res;
            if (("1").equals(xb)) {
                res = R.mipmap.defaultavatar_2;
            } else {
                res = R.mipmap.defaultavatar_1;
            }
            uri = Uri.parse("res://com.solnedex.workbench/" + res);
            simpleDraweeView.setImageURI(uri);
        } else {
            uri = Uri.parse(real_uri);
            simpleDraweeView.setImageURI(uri);
        }

    }

    /**
     * Picks a default avatar from the parity of the uid's hash, so the same uid always gets the
     * same image. A negative hash gives -1 or 0 from % 2, and Math.abs turns -1 into 1. For
     * example, "ab".hashCode() = 97*31+98 = 3105, which is odd and selects defaultavatar_2.
     */
    public static Bitmap getBitmap(Context mContext, String uid, int imageLength) {
        int uid_int_hash = uid.hashCode();
        int model = Math.abs(uid_int_hash % 2);
        Bitmap bitmap = null;
        if (model == 0) {
            bitmap = GlideMethod(mContext, R.mipmap.defaultavatar_1, imageLength);
        } else if (model == 1) {
            bitmap = GlideMethod(mContext, R.mipmap.defaultavatar_2, imageLength);
        }
        return bitmap;
    }

    /**
     * Blocks the calling thread until Glide delivers an imageLength-by-imageLength bitmap; returns
     * null if the wait is interrupted or the load fails.
     */
    public static Bitmap GlideMethod(Context mContext, int resourceid, int imageLength) {
        Bitmap bitmap = null;
        try {
            bitmap = Glide.with(mContext).load(resourceid).asBitmap().into(imageLength, imageLength).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    // 加载头像
    public static void getGlideCenter(ImageView iv, Integer resourceId) {
        Glide.with(iv.getContext()).load(resourceId).centerCrop().into(iv);
    }

    // 单人头像
    public static void getSingleHeadPic(ImageView imageView, String urlOrName) {
        String xb = "";
        try {
            // urlOrName is passed as the user id. Any exception leaves xb empty, which selects
            // defaultavatar_1.
            xb = ImageUtils.searchContact(imageView.getContext(), urlOrName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (("1").equals(xb)) {
            getGlideCenter(imageView, R.mipmap.defaultavatar_2);
        } else {
            getGlideCenter(imageView, R.mipmap.defaultavatar_1);
        }
    }

    // 按性别加载默认头像
    public static void getHeadPic(ImageView imageView, String xb) {
        if (("1").equals(xb)) {
            getGlideCenter(imageView, R.mipmap.defaultavatar_2);
        } else {
            getGlideCenter(imageView, R.mipmap.defaultavatar_1);
        }
    }
}
