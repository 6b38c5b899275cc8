/*
 * Builds a grid avatar from up to nine member ids on a background AsyncTask. Each id is mapped to
 * a head-picture path, then downloaded over HTTP or replaced by one of two bundled defaults. Each
 * picture is scaled to the cell size and drawn onto a square canvas. The finished bitmap is set on
 * the view and stored in both caches under the joined ids, the key MyBitmapUtils reads.
 * getBitmapFromNet puts the context, width and view into fields; a task copies the view when it is
 * created but reads the context and width later, so overlapping calls on one instance share those
 * fields.
 */
package com.solnedex.workbench.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.melmemex.tt.tools.NetUtils;
import com.solnedex.workbench.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class NetCacheUtils {

    private LocalCacheUtils mLocalCacheUtils;
    private MemoryCacheUtils mMemoryCacheUtils;
    private float imageWidth = 50f;
    private Context context;
    private int width;
    private ImageView headImage;
    private List<String> members;
    private float radius = 10;
    /**
     * A fixed scale used in place of the display density: 50 × 3 gives a 150-pixel canvas, and
     * cell sizes and offsets are multiplied by it.
     */
    public static final float density = 3.0f;

    public NetCacheUtils(LocalCacheUtils localCacheUtils, MemoryCacheUtils memoryCacheUtils) {
        mLocalCacheUtils = localCacheUtils;
        mMemoryCacheUtils = memoryCacheUtils;
    }

    /**
     * 网络下载图片
     *
     * @param ivPic
     * @param list
     */
    public void getBitmapFromNet(Context context, final ImageView ivPic, List<String> list) {
        // BitmapTask takes the view when it is made; width and context are read later.
        width = (int) (imageWidth * density);
        this.context = context;
        this.headImage = ivPic;
        new BitmapTask().execute(list);
    }

    /**
     * 下载图片
     *
     * @param params
     * @param imageLength
     * @return
     */
    private Bitmap downLoadBitmap(Context context, String params, int imageLength) {
        // The id is resolved to a path through PicHeadUtil.getPicseach. An empty or null path, or
        // a response that does not decode, uses a default chosen by hash. An IOException leaves
        // the bitmap null, and resize then replaces it with defaultavatar_2.
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        //获取头像地址+参数名称=头像地址
        String headPic = PicHeadUtil.getPicseach(params);
        String urlhead = NetUtils.url + "/zqgzt" + headPic;
        //如果头像地址为空，通过ID取一个默认头像
        if (headPic != null && !headPic.equals("")) {
            try {
                URL url = new URL(urlhead);
                conn = (HttpURLConnection) url.openConnection();
                // Ten-second connect and read timeouts; this runs inside doInBackground, so it
                // blocks only the task thread.
                conn.setConnectTimeout(1000 * 10);
                conn.setReadTimeout(1000 * 10);
                conn.setRequestMethod("GET");
                BitmapFactory.Options options = new BitmapFactory.Options();
                bitmap = BitmapFactory.decodeStream(conn.getInputStream(), null, options);

                if (bitmap == null) {
                    bitmap = getBitmap(context, params);
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                conn.disconnect();
            }
        } else {
            bitmap = getBitmap(context, params);
        }
        //压缩，创建统一大小的bitmap
        return resize(context, bitmap, imageLength);
    }

    public Bitmap getBitmap(Context context, String params) {
        // The same id always gets the same default: an even hash gives defaultavatar_1 and an odd
        // one gives defaultavatar_2. Java's % keeps the sign, so a negative odd hash gives -1, no
        // branch matches and null is returned.
        int uid_int_hash = params.hashCode();
        int model = uid_int_hash % 2;
        Bitmap bitmap = null;
        if (model == 0) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.defaultavatar_1);
        } else if (model == 1) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.defaultavatar_2);
        }
        return bitmap;
    }

    /**
     * 根据需求中指定的小图的尺寸大小，将bitmap重新绘制位指定大小的尺寸
     *
     * @param bitmap
     * @return
     */
    private Bitmap resize(Context context, Bitmap bitmap, int imageLength) {
        // A null source is swapped for defaultavatar_2, so every cell still gets a picture.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.defaultavatar_2);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix m = new Matrix();

        // The scale is uniform, so the width becomes imageLength and the height keeps the aspect
        // ratio. For example, a 300×300 source with imageLength 75 gives sx 0.25 and a 75×75
        // result.
        float la = imageLength;
        float l = width;
        float sx = la / l;

        m.postScale(sx, sx);

        return Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
    }

    //拼接bitmap
    class BitmapTask extends AsyncTask<List<String>, Void, Bitmap> {

        /**
         * Captured at construction, so a later getBitmapFromNet call cannot send this task's
         * result to a different view.
         */
        private final ImageView taskImage = headImage;
        private String taskUrl;

        @Override
        protected Bitmap doInBackground(List<String>... params) {
            StringBuilder sb = new StringBuilder();
            for (String str : params[0]) {
                sb.append(str);
            }
            // This is the same joining as MyBitmapUtils.disPlay, which passes at most nine ids, so
            // the key written in onPostExecute matches the one read there.
            taskUrl = sb.toString();
            int memberCount = params[0].size();

            // HeadInfo supplies the cell width and per-index margins in unscaled units, and they
            // are multiplied by density when drawing.
            HeadInfo headInfo = new HeadInfo(memberCount, (int) imageWidth, 1, 1);
            int rectBigLen = width;

            // RGB_565 has no alpha channel, so the corners outside the rounded rectangle show
            // appPrimary instead of transparency.
            Bitmap newBitmap = Bitmap.createBitmap(rectBigLen, rectBigLen, Bitmap.Config.RGB_565);

            //创建一个画图板
            Canvas cv = new Canvas(newBitmap);
            //设置画布背景色
            cv.drawColor(ContextCompat.getColor(context, R.color.appPrimary));
            //创建画笔
            Paint paint = new Paint();
            paint.setColor(ContextCompat.getColor(context, R.color.common_spilt_line));

            cv.drawRoundRect(new RectF(0, 0, newBitmap.getWidth(), newBitmap.getHeight()), radius, radius, paint);

            List<HeadInfo> headInfoList = headInfo.getHeadInfoList();

            for (int i = 0; i < memberCount; i++) {

                // Only the first nine members are drawn, and headInfoList must have an entry for
                // each index that is drawn.
                if (i >= 9) {
                    break;
                }

                if (cv != null) {

                    Bitmap bmp = downLoadBitmap(context, params[0].get(i), (int) (headInfo.getItemWidth() * density));

                    if (bmp != null) {
                        //绘制bitmap对象
                        cv.drawBitmap(bmp, headInfoList.get(i).getItemMarginLeft(i) * density, headInfoList.get(i).getItemMarginTop(i) * density, paint);
                    }
                }
            }
            cv.save(Canvas.ALL_SAVE_FLAG);
            cv.restore();
            return newBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the UI thread: the view is updated and both caches are filled under taskUrl.
            if (bitmap != null) {
                taskImage.setImageBitmap(bitmap);
                mLocalCacheUtils.setBitmapToLocal(taskUrl, bitmap);
                mMemoryCacheUtils.setBitmapToMemory(taskUrl, bitmap);
            }
        }
    }
}
