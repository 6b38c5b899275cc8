/*
 * Holds global settings filled in once by init: the external-storage image folder, screen size in
 * pixels and dp, the application context, the server URLs kept in NetConfig, and the shared HTTP
 * client and Fresco setup. Every static field keeps its zero or empty default until init runs, so
 * code reading them must run after it.
 */
package com.melmemex.tt;

import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import com.melmemex.tt.network.NetConfig;
import com.melmemex.tt.widget.fresco.FrescoConfig;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class WorkCircleConfig {

    /**
     * Root path of external storage, read once when the class loads; IMAGE_SAVE_DIR is built on it
     * inside init.
     */
    public static final String EXTERNAL_STORAGE =
            Environment.getExternalStorageDirectory().getPath();            //存储位置

    /**
     * 屏幕信息
     */
    public static float screen_width_px = 0;

    public static float screen_height_px = 0;

    public static float screen_width_dp = 0;

    public static float screen_height_dp = 0;

    public static float screen_density = 0;

    public static Context context = null;

    /**
     * 工作圈图片目录
     */
    public static String IMAGE_SAVE_DIR = "";

    public static void init(Context mContext, String workCircleHost,
                            String imageHost, String jtHost) {
        IMAGE_SAVE_DIR = EXTERNAL_STORAGE + "/dmt/image/";
        context = mContext;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screen_width_px = dm.widthPixels;
        screen_height_px = dm.heightPixels;
        screen_density = dm.density;
        // Size in dp is pixels divided by density, e.g. 1080 px at density 3.0 gives 360 dp.
        screen_width_dp = dm.widthPixels / dm.density;
        screen_height_dp = dm.heightPixels / dm.density;

        // The derived upload and server URLs are built by concatenating onto the host arguments,
        // so they reflect the hosts passed to the latest init call.
        NetConfig.JTUrl = workCircleHost;
        NetConfig.WORK_MOMENT_SERVER = NetConfig.JTUrl + "/ecircle_sc/";
        NetConfig.FILE_HEAD_UPLOAD_URL = jtHost + "/zqgzt/file/mobilefileUpload";
        NetConfig.IMAGE_HOST = imageHost;
        NetConfig.FILE_UPLOAD_URL = NetConfig.IMAGE_HOST + "/rest/uploadservices/batchUpload";
        Log.e("IMAGE_HOST", "IMAGE_HOST  " + NetConfig.IMAGE_HOST);
        // Connect and read both time out after 20 seconds; the client is then handed to
        // OkHttpUtils, which uses it for its requests.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20000L, TimeUnit.MILLISECONDS)
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
        FrescoConfig.init(context);

    }
}
