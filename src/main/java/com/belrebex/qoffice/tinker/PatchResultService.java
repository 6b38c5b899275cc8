/*
 * Receives the outcome of a Tinker patch attempt, stops the separate patch process and reports
 * success or failure to PatchManager. On success it deletes the downloaded patch file and, if the
 * new patch still has to be loaded, restarts the app process. The restart happens at once when the
 * app is in the background; otherwise a TinkerUtils.ScreenWaitRestarter callback triggers it
 * later. The main-thread handler only writes a log line.
 */
package com.belrebex.qoffice.tinker;

import android.os.Handler;
import android.os.Looper;

import com.dx168.patchsdk.PatchManager;
import com.belrebex.component.AppContextHolder;
import com.belrebex.component.util.DensityUtils;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import java.io.File;

public class PatchResultService extends DefaultTinkerResultService {

    private static final String TAG = "Tinker.PatchResultService";

    @Override
    public void onPatchResult(final PatchResult result) {
        // A null result returns before the patch process is killed, so nothing is reported to
        // PatchManager.
        if (result == null) {
            TinkerLog.e(TAG, "PatchResultService received null result!!!!");
            return;
        }
        TinkerLog.i(TAG, "PatchResultService receive result: %s", result.toString());

        //first, we want to kill the recover process
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

        // The Runnable runs later on the main thread, so these log lines can appear after the
        // PatchManager calls below.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result.isSuccess) {
                    TinkerLog.e(TAG, "patch success, please restart process");
                } else {
                    TinkerLog.e(TAG, "patch fail, please check reason");
                }
            }
        });

        // rawPatchFilePath is reported for both outcomes, but only the success branch deletes the
        // file.
        if (!result.isSuccess) {
            PatchManager.getInstance().onPatchFailure(result.rawPatchFilePath);
        } else {
            PatchManager.getInstance().onPatchSuccess(result.rawPatchFilePath);
            if (result.isSuccess) {
                deleteRawPatchFile(new File(result.rawPatchFilePath));

                // checkIfNeedKill is inherited from DefaultTinkerResultService; when it returns
                // false the process keeps running and only a log line is written.
                if (checkIfNeedKill(result)) {
                    // The foreground check uses the global context from AppContextHolder rather
                    // than this service's own context.
                    if (!DensityUtils.isForeground(AppContextHolder.getContext())) { //is running on background?
                        TinkerLog.i(TAG, "it is in background, just restart process");
                        killProcess();
                    } else {
                        //restart when the screen turns off
                        TinkerLog.i(TAG, "tinker wait screen to restart process");
                        // killProcess runs only when the restarter invokes onRestart.
                        new TinkerUtils.ScreenWaitRestarter(getApplicationContext(), new TinkerUtils.ScreenWaitRestarter.RestartCallback() {
                            @Override
                            public void onRestart() {
                                killProcess();
                            }
                        });
                    }
                } else {
                    TinkerLog.i(TAG, "I have already install the newly patch version!");
                }
            }
        }
    }

    /**
     * Ends the current process by its own pid; both the background path and the screen-off path
     * log the same message.
     */
    private void killProcess() {
        TinkerLog.i(TAG, "app is background now, i can kill quietly");
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
