/*
 * Parses a version-check JSON response and, depending on its FLAG, shows either a one-button
 * upgrade dialog or one that offers both upgrade and cancel. Both upgrade buttons record the
 * offered version, clear the ignore flag and start AppUpgradeService with the download address.
 * Cancel records the version and sets the ignore flag. Those two stored values decide whether the
 * cancellable dialog appears on later checks.
 */
package com.solnedex.workbench.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.melmemex.tt.tools.DialogUtils;
import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.net.responseEntity.VersionCheckResponse;
import com.solnedex.workbench.ui.service.AppUpgradeService;
import com.solnedex.workbenck.data.utils.PreferenceUtils;

public class VersionCheckUtils {

    public static void upgrade(final Context context,String result,boolean isShow){
        // Any failure, such as unparsable JSON or a missing result object, is caught and printed,
        // and no dialog is shown.
        try {
            final VersionCheckResponse versionCheckResponse = JSON.parseObject(result, VersionCheckResponse.class);
            if(versionCheckResponse.getResult().getRetData()!=null){
                String savedVersionCode = PreferenceUtils.getInstance(context).getString("VERSION_CODE","");
                final String currentVersionCode = versionCheckResponse.getResult().getRetData().VER;
                Log.e("onResponse","savedVersionCode    "+savedVersionCode+"  currentVersionCode   "+currentVersionCode);
                // FLAG 1 offers only the upgrade action, and FLAG 2 also allows cancelling. Any
                // other value shows nothing. Dashes in FBSM become line breaks, so a-b displays as
                // two lines.
                if(versionCheckResponse.getResult().getRetData().FLAG==1){
                    DialogUtils.versionCheckDialog(context, "版本更新", versionCheckResponse.getResult().getRetData().FBSM.replace("-","\n"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PreferenceUtils.getInstance(context).putString("VERSION_CODE",currentVersionCode);
                            PreferenceUtils.getInstance(context).putBoolean("IGNORE_UPDATE",false);
                            Intent intent = new Intent(context, AppUpgradeService.class);
                            intent.putExtra("downloadUrl", versionCheckResponse.getResult().getRetData().URL);
                            context.startService(intent);
                            ToastUtils.showCenter(context, "系统正在升级中，请升级完后再访问");
                        }
                    });
                }else if(versionCheckResponse.getResult().getRetData().FLAG==2){
                    // The dialog is skipped only when isShow is true, the saved version equals the
                    // offered one and the ignore flag is set. For example, after cancelling 2.1, a
                    // later check offering 2.1 stays silent but one offering 2.2 shows the dialog
                    // again. isShow false always shows it.
                    if(savedVersionCode.equals("")||!currentVersionCode.equals(savedVersionCode)||!PreferenceUtils.getInstance(context).getBoolean("IGNORE_UPDATE", false)||!isShow){
                        DialogUtils.versionCancelCheckDialog(context, "版本更新", versionCheckResponse.getResult().getRetData().FBSM.replace("-", "\n"), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PreferenceUtils.getInstance(context).putString("VERSION_CODE", currentVersionCode);
                                PreferenceUtils.getInstance(context).putBoolean("IGNORE_UPDATE", false);
                                Intent intent = new Intent(context, AppUpgradeService.class);
                                intent.putExtra("downloadUrl", versionCheckResponse.getResult().getRetData().URL);
                                context.startService(intent);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Saving the version with the ignore flag set is what suppresses
                                // the dialog for this same version on later checks with isShow
                                // true.
                                PreferenceUtils.getInstance(context).putString("VERSION_CODE", currentVersionCode);
                                PreferenceUtils.getInstance(context).putBoolean("IGNORE_UPDATE", true);
                            }
                        });
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
