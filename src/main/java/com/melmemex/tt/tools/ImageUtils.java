/*
 * Opens the image preview screen and calls static methods of a class loaded by name. Both
 * startImageViewer overloads send the start position and the URL list as extras; the second also
 * sends a flag saying whether to preview local files. The two reflective helpers look up
 * PicHeadUtil on every call, invoke a static method taking a Context and a user id, and return its
 * String result. They throw if that class or method is absent in the running app.
 */
package com.melmemex.tt.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melmemex.tt.R;
import com.melmemex.tt.widget.imagePreview.ImagePreview_;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ImageUtils {
    public static void startImageViewer(Activity context, int position, ArrayList<String> urls) {
        Intent intent = new Intent(context, ImagePreview_.class);

        // NEW_TASK is required because the activity is started from the application context rather
        // than from the Activity itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("intent_position", position);
        intent.putExtra("intent_urls", urls);

        context.getApplicationContext().startActivity(intent);
        // The fade animation is applied to the calling Activity's transition, even though the
        // launch goes through the application context.
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public static void startImageViewer(Activity context,int position, boolean isPreviewLocal , ArrayList<String> urls){
            Intent intent = new Intent(context, ImagePreview_.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("INTENT_WEATHER_PREVIEW_LOCAL",isPreviewLocal);
            intent.putExtra("intent_position", position);
            intent.putExtra("intent_urls", urls);

        context.getApplicationContext().startActivity(intent);
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    // 通过反射调用宿主应用的 PicHeadUtil.business
    public static String invokeStaticMethod(Context context, String user_id) throws ClassNotFoundException, IllegalArgumentException, SecurityException, IllegalAccessException,
            InvocationTargetException, NoSuchMethodException, InstantiationException {
        Class<?> classType = Class.forName("com.solnedex.workbench.ui.util.PicHeadUtil");
        Method method = classType.getMethod("business", Context.class, String.class);
        // A null receiver works only because the method is static. A non-String result would fail
        // at this cast.
        String xb = (String) method.invoke(null, context, user_id);
        return xb;
    }

    // 通过反射查询联系人性别
    public static String searchContact(Context context, String user_id) throws ClassNotFoundException, IllegalArgumentException, SecurityException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, InstantiationException {
        Class<?> classType = Class.forName("com.solnedex.workbench.ui.util.PicHeadUtil");
        // Callers treat a result of "1" as selecting the second default avatar; any other value,
        // including null, selects the first.
        Method method = classType.getMethod("getGender", Context.class, String.class);
        String xb = (String) method.invoke(null, context, user_id);
        return xb;
    }

}
