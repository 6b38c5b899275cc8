/*
 * Checks runtime permissions and, given an Activity, requests them when they are missing. The
 * Context overload asks PackageManager about a named package and never prompts. The Activity
 * overloads use checkSelfPermission and requestPermissions with REQUEST_CODE_ASK_PERMISSIONS, so
 * the user's answer arrives later in the activity's onRequestPermissionsResult under code 2001.
 * Their return value only reflects the state at call time.
 */
package com.melmemex.tt.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {
    /**
     * Request code that onRequestPermissionsResult must match to recognize answers to these
     * requests.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 2001;

    /**
     *
     * @param context
     * @param permissionName 权限名
     * @param packageName 包名 如果调用此方法请确保包名正确
     * @return
     */
    public static boolean hasPermission(Context context, String permissionName, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean flag = (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permissionName, packageName));
        return flag == true ? true : false;
    }

    public static boolean hasPermission(Activity context, String permissionName, String packageName, String processName) {
        boolean hasCameraPermission = false;
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(context, permissionName);
        if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
            hasCameraPermission = true;
        } else {
            // shouldShowRequestPermissionRationale is false both when the permission was never
            // asked for and when further prompts were declined; in either case a request is sent
            // and false is returned.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(context, permissionName)) {
                ActivityCompat.requestPermissions(context, new String[]{permissionName}, REQUEST_CODE_ASK_PERMISSIONS);
                return hasCameraPermission;
            }
            // When a rationale is due, this overload still requests the permission without showing
            // one, and returns false.
            ActivityCompat.requestPermissions(context, new String[]{permissionName}, REQUEST_CODE_ASK_PERMISSIONS);
        }


        return hasCameraPermission;
    }

    /**
     * Android 是动态权限，所以这里利用 Activity 兼容包的 ActivityCompat 进行判断
     * 主要用于判断申请权限的有无
     * @param permissionName 权限的名称
     * @return
     */
    public static boolean hasPermission(Activity activity, String permissionName) {
        boolean hasCameraPermission = false;
        if (ContextCompat.checkSelfPermission(activity, permissionName) == PackageManager.PERMISSION_GRANTED) {
            hasCameraPermission = true;
        } else {
            // Unlike the four-argument overload, this one sends a request only when no rationale
            // is due; otherwise it returns false without asking.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionName)) {
                ActivityCompat.requestPermissions(activity, new String[]{permissionName}, REQUEST_CODE_ASK_PERMISSIONS);
                return hasCameraPermission;
            }
        }
        return hasCameraPermission;
    }


}
