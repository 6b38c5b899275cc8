/*
 * Avatar and display helpers. They cover contact lookups by phone through BusinessManager, Glide
 * loading of server head pictures with different shapes and fallbacks, screen and status-bar
 * metrics, an overlay permission prompt and two GZIP decoders. Server pictures are addressed as
 * NetUtil.url plus "/zqgzt" plus the stored relative path. An empty path instead draws a generated
 * head from HeadCreateUtils, keyed by a sex or distinction value. mList, sContact and xb are
 * static fields overwritten on each lookup, so concurrent callers share them.
 */
package com.solnedex.workbench.ui.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.tt.entity.MomentBean;
import com.melmemex.tt.tools.CornersTransform;
import com.melmemex.tt.tools.HeadCreateUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.utils.UMengUtlis;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.network.NetUtil;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.zip.GZIPInputStream;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PicHeadUtil {
    private static String xb = "";
    private static Contact sContact;


    public static String business(Context context, MomentBean momentBean) {
        String headPic = "";
        // Searches the current user's group contacts by the moment author's name and returns the
        // first match's IMG_URL, or an empty string when nothing matches.
        mList = BusinessManager.getSearchFirmContactList(context, momentBean.getUserinfo().getName(), BusinessManager.getToJtmc(CacheData.user.JTID).JTID);
        if (mList.size() > 0) {
            headPic = mList.get(0).IMG_URL;
        }
        return headPic;
    }

    public static String getGender(Context context, String tel) {
        return BusinessManager.getFirmContactByTel(tel).XB;
    }

    public static String business(Context context, String tel) {

        return BusinessManager.getFirmContactByTel(tel).IMG_URL;
    }


    private static List<Contact> mList;

    public static String getPicseach(String tel) {
        String headPic = "";
        try {
            // The phone is trimmed before the lookup. Any exception returns an empty string, while
            // a record with no URL returns null, so callers must handle both.
            sContact = BusinessManager.getBasicsinformationBytel(tel.trim());
            headPic = sContact.IMG_URL;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return headPic;
    }


    public static void setSingleAvatar(String headPic, String sex, ImageView iv) {
        Context context = iv.getContext();
        String uri = NetUtil.url + "/zqgzt" + headPic;
        // An empty path draws the generated head by sex. Otherwise the picture loads with
        // CornersTransform at a 300dp square, showing R.mipmap.avatar while loading and on error.
        if (TextUtils.isEmpty(headPic)) {
            HeadCreateUtils.getHeadPic(iv, sex);
        } else {
            int Dp2Px = PicHeadUtil.Dp2Px(context, 300);
            Glide.with(context).load(uri).transform(new CornersTransform(context)).
                    placeholder(R.mipmap.avatar).error(R.mipmap.avatar).override(Dp2Px, Dp2Px).into(iv);
        }

    }

    //设置单个用户头像
    public static void setOneAvatar(String headPic, String distinction, ImageView iv) {
        Context context = iv.getContext();
        String uri = NetUtil.url + "/zqgzt" + headPic;
        // Same fallback as setSingleAvatar, but the picture is cropped to a circle and the size is
        // not overridden.
        if (TextUtils.isEmpty(headPic)) {
            HeadCreateUtils.getHeadPic(iv, distinction);
        } else {
            Glide.with(context).load(uri).bitmapTransform(new CropCircleTransformation(context)).
                    placeholder(R.mipmap.avatar) // 预加载图片
                    .error(R.mipmap.avatar).into(iv);
        }
    }


    public static void setNomalPic(Context context, String headPic, ImageView iv) {
        // headPic is loaded unchanged, with no server prefix, so it must already be a full URI or
        // path.
        Glide.with(context).load(headPic).into(iv);
    }


    public static void setVividAvatar(String headPic, String distinction, ImageView iv) {
        Context context = iv.getContext();
        String uri = NetUtil.url + "/zqgzt" + headPic;
        if (TextUtils.isEmpty(headPic)) {
            HeadCreateUtils.getHeadPic(iv, distinction);
        } else {
            // Fit-centred, with no placeholder or error image.
            Glide.with(context).load(uri)
                    .fitCenter()
                    .into(iv);
        }
    }

    public static void setResId(Context context, int ResId, ImageView iv) {
        Glide.with(context).load(ResId)
                .centerCrop()
                .crossFade()
                .into(iv);
    }

    public static void setResId(Context context, String headPic, ImageView iv) {
        // Unlike the int overload, this adds the server prefix and skips the cross-fade.
        String uri = NetUtil.url + "/zqgzt" + headPic;
        Glide.with(context).load(uri)
                .centerCrop()
               .into(iv);
    }



    /**
     *     设置多个用户头像的url
     * @param headPic 头像
     * @param sex
     * @param mboolean false 为未读 true 为普通
     * @param iv
     */
    public static void setComlexAvatar(String headPic, String sex, boolean mboolean, ImageView iv) {
        Context context = iv.getContext();
        String url = NetUtil.url + "/zqgzt" + headPic;
        // With an empty path, true shows the bundled avatar centre-cropped and false shows the
        // generated head. With a path, true applies grayscale plus rounded corners of radius 10,
        // and false uses CornersTransform; both are sized to 300dp.
        if (TextUtils.isEmpty(headPic)) {
            if (mboolean) {
                Glide.with(context).load(R.mipmap.avatar).centerCrop().into(iv);//false-为红点 true 为普通
            } else {
                HeadCreateUtils.getHeadPic(iv, sex);
            }
        } else {
            int Dp2Px = PicHeadUtil.Dp2Px(context, 300);
            if (mboolean) {
                Glide.with(context).load(url)
                        .bitmapTransform(new GrayscaleTransformation(context), new RoundedCornersTransformation(context, 10, 0))
                        .placeholder(R.mipmap.avatar) // 预加载图片
                        .error(R.mipmap.avatar).override(Dp2Px, Dp2Px).into(iv);
            } else {
                Glide.with(context).load(url).transform(new CornersTransform(context)).
                        placeholder(R.mipmap.avatar) // 预加载图片
                        .error(R.mipmap.avatar).override(Dp2Px, Dp2Px).into(iv);
            }
        }

    }

    public static void setMessagePic(Context context, String headPic, ImageView iv, int width, int heighit,int resourceId) {
        // The path or URI is loaded unchanged, centre-cropped to width by heighit, and the
        // caller's resource is shown on error.
        Glide.with(context).load(headPic).centerCrop().override(width, heighit).error(resourceId).into(iv);
    }

    public static void setMessagePic(Context context, File headPic, ImageView iv,int width,int heighit,int resourceId){
        Glide.with(context).load(headPic).centerCrop().override(width, heighit).error(resourceId).into(iv);
    }




    public static int Dp2Px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 3dp at density
        // 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * scale + 0.5f);
    }

    public static int[] getMetrics(Activity cxt) {
        // 获取屏幕宽度和高度
        DisplayMetrics metrics = new DisplayMetrics();
        cxt.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Order is width first, then height, in pixels of the default display.
        return new int[]{width, height};
    }


    // 获取顶部状态栏高度
    public static int getStatusBarHeight(Context context) {
        // -1 means the platform dimension was not found, and callers must treat it as unknown.
        int result = -1;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    // 判断是否存在状态栏底部导航栏
    public static boolean hasStatusBar() {
        // Tests only for API level 21 or later; the screen itself is not inspected.
        return (Build.VERSION.SDK_INT >= 21);
    }

    public static void setHead(ImageView ivHead, String tel) {

        // The looked-up value is kept in the static xb field, then passed to HeadCreateUtils to
        // draw the generated head.
        xb = BusinessManager.getFirmContactXBByTel(tel);

        HeadCreateUtils.getHeadPic(ivHead, xb);
    }



    public static void setFrescoHead(SimpleDraweeView simpleDraweeView, String url, String tel) {
        String xb = BusinessManager.getFirmContactByTel(tel).XB;
        HeadCreateUtils.setFrescoHead(simpleDraweeView,url,xb);
    }

    /**
     * 友盟点击事件
     */

    public static void setUmengClick(Context context, String string) {
        UMengUtlis.umengEvent(context, string);
    }

    /**
     * 检查悬浮窗权限，未开启时提示用户
     */
    public static void requestAlertWindowPermission(Context context) {
        // Overlay permission can only be checked from API 23, so older versions show nothing. When
        // permission is missing, only a toast is shown; no settings screen is opened.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(context)) {
                Toast.makeText(context,"悬浮窗权限未开启",Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * gzip解压
     * @param data
     * @return
     */
    public static String uncompressByGZip(byte[] data) {
        Log.d("loginservice", "开始解压");
        String ret = null;
        if (!"".equals(data)) {
            try {
                ByteArrayInputStream is = new ByteArrayInputStream(data);
                // 用gzip输入流解压，读出的内容写到二进制输出流
                GZIPInputStream gzip = new GZIPInputStream(is);
                // 设置一个缓冲区 用来存放流
                byte[] buf = new byte[1024*10240];
                int length = 0;
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                // 持续读取，直到读到末尾(-1)跳出循环
                while ((length = gzip.read(buf, 0, buf.length)) != -1) {
                    // 把读到的内容写到输出流
                    os.write(buf, 0, length);
                }
                // 把输出流的内容用toString转一下给ret
                ret = os.toString();
                os.flush();
                gzip.close();
                is.close();
                os.close();
            } catch (Exception e) {
                // Any failure is only logged, and ret stays null.
                e.printStackTrace();
            }
            Log.d("loginservice", "解压完成");
        }
        return ret;
    }

    /***
     * 解压GZip
     *
     * @param data
     * @return 解压后的UTF-8字符串，失败时返回null
     */
    public static String unCompress(byte[] data) {
        Log.d("loginserviceerror", "解压开始");
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            GZIPInputStream gzip = new GZIPInputStream(bais);
            // The buffer is 1024 × 1024 × 8 = 8,388,608 bytes. Input that is not GZIP fails in the
            // GZIPInputStream constructor and lands in the IOException branch.
            byte[] buf = new byte[1024 * 1024 * 8];
            int len;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((len = gzip.read(buf, 0, 1024 * 1024 * 8)) != -1) {
                baos.write(buf, 0, len);
            }
            gzip.close();
            baos.flush();
            byte[] bs = baos.toByteArray();
            baos.close();
            Log.d("loginserviceerror", "解压完成");
            return new String(bs, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.d("loginserviceerror", e.toString());
        } catch (IOException e) {
            Log.d("loginserviceerror", e.toString());
        }
        return null;
    }


}
