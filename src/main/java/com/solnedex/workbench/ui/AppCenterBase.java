/*
 * Abstract base activity for app-center screens that keeps locally recorded apps in line with what
 * is installed on the device. onCreate registers a receiver for package added, replaced and
 * install broadcasts, which hands the package name through a main-thread Handler to the subclass's
 * onAppInstall. Each onResume deletes recorded type "1" apps marked installed that no longer have
 * a launcher activity, resets their flag in CacheData.appList, and then calls onUpdateScreen.
 * Helpers save app records and load icon bitmaps from a folder on external storage or in internal
 * files, chosen by isSDCard.
 */
package com.solnedex.workbench.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.solnedex.workbench.business.MeetingAssDbManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.data.db.MyDBHelper;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbenck.data.common.pojo.YYLBEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class AppCenterBase extends BaseActivity {
    private final static int ON_APP_INSTALL = 0;
    private BroadcastReceiver receiver = null;

    /**
     * Called at the end of each onResume that read the database successfully.
     */
    protected abstract void onUpdateScreen();    // app更新

    /**
     * Chooses where checkAppIconFold keeps icons: true for external storage, false for the app's
     * internal files directory.
     */
    public boolean isSDCard = false;
    public boolean isHome = false;

    /**
     * Created during field initialisation, so it is bound to the looper of the thread building the
     * activity, and onAppInstall runs there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case ON_APP_INSTALL:

                        // obj is null when the broadcast carried no data URI, and such messages
                        // are dropped.
                        if (msg.obj != null) {

                            onAppInstall((String) msg.obj);
                        }
                        break;

                }
            } catch (Exception e) {

                e.printStackTrace();
            }
            // The base handleMessage still runs if onAppInstall throws, because the exception is
            // caught and printed first.
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        receiver = new InstallReceiver();
        IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");

        filter.addAction("android.intent.action.PACKAGE_REPLACED");
        filter.addAction("android.intent.action.PACKAGE_INSTALL");
        // Package broadcasts carry package: data URIs, and an intent filter without a matching
        // data scheme would not receive them.
        filter.addDataScheme("package");

        registerReceiver(receiver, filter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back sends the user to the home screen in a new task instead of finishing, and the base back
     * handling is never called.
     */
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        ArrayList<YYLBEntity> list = null;
        try {
            // If reading the app table fails, the method returns before onUpdateScreen, so the
            // screen is not refreshed on that resume.
            list = MeetingAssDbManager.selectAllYYLBEntity();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        for (YYLBEntity localApp : list) {

            // Only entries with YYLB "1" and a positive isInstall are checked against the
            // installed packages.
            if ("1".equals(localApp.YYLB) && localApp.isInstall > 0) {


                if (!isAppExist(localApp)) {//如果应用不存在，则从本地数据库中删除

                    MeetingAssDbManager.deleteAllYYLBEntity(localApp);

                    // Every cached app with the same ID gets its install flag reset, keeping the
                    // in-memory list in line with the database.
                    for (YYLBEntity cacheApp : CacheData.appList) {
                        if (cacheApp.ID == localApp.ID) {
                            cacheApp.isInstall = 0;
                        }
                    }
                }
            }
        }

        onUpdateScreen();
    }

    public void onDestroy() {
        super.onDestroy();
        // Paired with registration in onCreate, so the receiver stays active for the whole life of
        // the activity, including while it is in the background.
        unregisterReceiver(receiver);
    }

    private class InstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if ("android.intent.action.PACKAGE_ADDED".equals(intent.getAction()) || "android.intent.action.PACKAGE_REPLACED"
                    .equals(intent.getAction())
                    || "android.intent.action.PACKAGE_INSTALL".equals(intent.getAction())) {

                Uri uri = intent.getData();
                String packageName = null;

                if (uri != null) {

                    // Strips the scheme, for example "package:com.example.app" becomes
                    // "com.example.app".
                    packageName = intent.getData().toString().replace("package:", "");
                }

                Message msg = handler.obtainMessage();

                msg.what = ON_APP_INSTALL;
                msg.obj = packageName;

                handler.sendMessage(msg);
            }
        }
    }

    // app 是否存在
    public boolean isAppExist(YYLBEntity app) {
        boolean exist = false;
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Only packages with a launcher activity count as existing, so an installed app without
        // one is treated as missing. YYDM must equal the package name exactly.
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(mainIntent, PackageManager.GET_ACTIVITIES);

        for (ResolveInfo res : list) {

            if (res.activityInfo.applicationInfo.packageName.equals(app.YYDM)) {

                exist = true;
                break;
            }
        }
        return exist;
    }

    //保存APP到本地
    public static boolean saveApp(YYLBEntity yylb) {
        boolean isSaveSuccess = false;
        try {
            SQLiteDatabase database = MyDBHelper.getWriteDatabase();
            // Returns false when the insert reports failure or when getting the database or
            // inserting throws.
            isSaveSuccess = MeetingAssDbManager.insertAppListInfo(yylb, database);   // app 插入是否成功
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSaveSuccess;
    }

    //获取应用图标
    public Bitmap getIcon(String iconFileName) {
        // checkAppIconFold creates the folders if needed, so this call can create directories as a
        // side effect.
        File fold = new File(checkAppIconFold());
        String[] fileList = fold.list();

        if (fileList != null) {
            for (String fileName : fileList) {

                // Needs an exact file-name match. The result is null if the folder cannot be
                // listed or no file matches.
                if (iconFileName.equals(fileName)) {

                    return getDiskBitmap(fold.getPath() + File.separator + iconFileName);
                }
            }
        }
        return null;
    }

    /**
     * Returns null when the file is missing, BitmapFactory cannot decode it, or any exception is
     * thrown.
     */
    private static Bitmap getDiskBitmap(String pathString) {
        Bitmap bitmap = null;

        try {
            File file = new File(pathString);

            if (file.exists()) {

                bitmap = BitmapFactory.decodeFile(pathString);
            }
        } catch (Exception e) {
        }

        return bitmap;
    }

    // 获取app 图标所存放的目录
    public String checkAppIconFold() {
        // The package-named root is created before the icon subfolder because mkdir creates only
        // the last path element.
        File appIconFold = null;

        if (isSDCard) {

            File sdcardDir = Environment.getExternalStorageDirectory();
            File root = new File(sdcardDir.getPath() + "/" + "com.solnedex.workbench");

            if (!root.exists()) {
                root.mkdir();
            }
            appIconFold = new File(sdcardDir.getPath() + "/" + "com.solnedex.workbench" + "/应用图标/");
            if (!appIconFold.exists()) {
                appIconFold.mkdir();
            }
        } else {  // 手机内存

            File fileSystemDir = getFilesDir();
            File root = new File(fileSystemDir.getPath() + "/" + "com.solnedex.workbench");

            if (!root.exists()) {
                root.mkdir();
            }
            appIconFold = new File(fileSystemDir.getPath() + "/" + "com.solnedex.workbench" + "/应用图标/");
            if (!appIconFold.exists()) {
                appIconFold.mkdir();
            }
        }
        // File normalises away the trailing slash, which is why getIcon adds File.separator before
        // the file name.
        return appIconFold.getPath();
    }

    // app 安装成功
    protected abstract void onAppInstall(String packageName);
}
