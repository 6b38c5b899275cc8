/*
 * Shows a composite avatar for a list of member ids by trying three cache levels in order: memory,
 * then local storage, then NetCacheUtils, which builds the image in the background. The cache key
 * is the first nine ids joined in order, so the same members in the same order share one image.
 */
package com.solnedex.workbench.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class MyBitmapUtils {

    private MemoryCacheUtils mMemoryCacheUtils;//内存缓存工具类

    private LocalCacheUtils mLocalCacheUtils;//本地缓存工具类

    private NetCacheUtils mNetCacheUtils;//网络缓存工具类

    public MyBitmapUtils() {

        mMemoryCacheUtils = new MemoryCacheUtils();
        mLocalCacheUtils = new LocalCacheUtils();

        // NetCacheUtils gets these same two caches, so the image it builds is written back where
        // disPlay looks first.
        mNetCacheUtils = new NetCacheUtils(mLocalCacheUtils, mMemoryCacheUtils);
    }

    public void disPlay(Context context, ImageView ivPic, List<String> list) {
        //用list存放可以保证顺序不变，最多取前9个，拼接后的字符串作为缓存的key
        StringBuilder sb = new StringBuilder();
        List<String> strings = new ArrayList<>();

        int size = 9;
        if (list.size() <= 9) {
            size = list.size();
        }
        for (int i = 0; i < size; i++) {
            sb.append(list.get(i));
            strings.add(list.get(i));

        }
        String url = sb.toString();

        Bitmap bitmap;
        //1、内存缓存--->拼接后的图片
        bitmap = mMemoryCacheUtils.getBitmapFromMemory(url);

        if (bitmap != null) {
            ivPic.setImageBitmap(bitmap);
        } else {
            //2、本地缓存--->拼接后的图片
            bitmap = mLocalCacheUtils.getBitmapFromLocal(url);
            if (bitmap != null) {
                // A local hit is copied into memory so the next call stops at the first level.
                ivPic.setImageBitmap(bitmap);
                //图片存储一份到内存
                mMemoryCacheUtils.setBitmapToMemory(url, bitmap);
            } else {
                //3、网络缓存--->拼接好bitmap显示
                mNetCacheUtils.getBitmapFromNet(context, ivPic, strings);

            }
        }
    }
}
