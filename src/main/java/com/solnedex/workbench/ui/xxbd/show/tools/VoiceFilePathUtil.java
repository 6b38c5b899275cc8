/*
 * Finds or downloads a voice file for a list item and shows its length. getVoiceFilePath builds
 * the local path by appending downLoadUrl to a directory from FileUtil.getDiskFileDir and refuses
 * paths that resolve outside it. Otherwise it either reads the existing file or downloads it with
 * X3.DownLoadFile. Once a file is present it hides the loading bar, shows the play layout, and
 * measures the duration in a Runnable started by ThreadUtils.newThread, handing the result back
 * through a Handler in a Holder. The duration view's tag holds the path last measured for it,
 * which both skips repeat work and drops results meant for another path.
 */
package com.solnedex.workbench.ui.xxbd.show.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnedex.workbench.ui.littlec.CommonUtils;
import com.solnedex.workbench.ui.xxbd.show.base.FToastUtils;
import com.solnedex.workbench.ui.xxbd.show.base.FileUtil;
import com.solnedex.workbench.ui.xxbd.show.base.MyCallBack;
import com.solnedex.workbench.ui.xxbd.show.base.TLogUtils;
import com.solnedex.workbench.ui.xxbd.show.base.ThreadUtils;
import com.solnedex.workbench.ui.xxbd.show.base.X3;

import java.io.File;
import java.io.IOException;

public class VoiceFilePathUtil {
    /**
     * Always returns the computed save path, even when the path check fails, there is no network,
     * or the download has not finished yet. The play layout is hidden at the start and shown again
     * only once a file is present.
     */
    public static String getVoiceFilePath(Handler handler, final ProgressBar pb_voice_loading, final RelativeLayout rl_paly_voice,
                                          final TextView tv_voicePlay_duration, final Context context,
                                          final String downLoadUrl) {
        // A null handler is replaced by one made with the no-argument constructor, so it delivers
        // on the looper of the thread calling this method, and that thread must have a looper.
        if (handler == null) {
            synchronized (Handler.class) {
                if (handler == null) {
                    handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            Holder obj = (Holder) msg.obj;
                            String savePath = obj.savePath;
                            String duration = obj.duration;
                            // Drops the result if the view's tag now holds another path; a null
                            // duration leaves the text unchanged.
                            if (tv_voicePlay_duration.getTag().equals(savePath)) {
                                if (duration != null) {
                                    tv_voicePlay_duration.setText(duration);
                                }
                            }

                        }
                    };
                }
            }
        }
        //获取录音文件目录
        String mRootDir = FileUtil.getDiskFileDir(context, "voice_Ding: ");
        // downLoadUrl is appended directly to the root string, so the same value is both the
        // download address passed to X3.DownLoadFile and the local file name.
        final String savePath = mRootDir + downLoadUrl;
        rl_paly_voice.setVisibility(View.GONE);

        // Rejects a downLoadUrl whose resolved path leaves the root, such as one with ".."
        // segments; the play layout then stays hidden.
        if (!isUnderRootDir(mRootDir, savePath)) {
            TLogUtils.d("wxy", "录音路径无效: " + downLoadUrl);
            FToastUtils.showMsg("下载音频失败~~");
            return savePath;
        }

        File file = new File(savePath);
        if (!file.exists()) {
            //本地没有 去网络下载
            TLogUtils.d("wxy", "经过网络下载录音--------------");
            // With no network only a toast is shown, and the loading bar and hidden play layout
            // stay as they are.
            if (CommonUtils.isNetWork(context)) {
                final Handler finalHandler1 = handler;
                // Only onSuccess changes the views; onError just calls the base method, so after a
                // failed download the loading bar and play layout stay as they were.
                X3.DownLoadFile(downLoadUrl, savePath, new MyCallBack<File>() {
                    @Override
                    public void onSuccess(File result) {
                        super.onSuccess(result);
                        pb_voice_loading.setVisibility(View.GONE);
                        rl_paly_voice.setVisibility(View.VISIBLE);
                        final Handler finalHandler = finalHandler1;
                        ThreadUtils.newThread(new Runnable() {
                            @Override
                            public void run() {
                                String result = "";
                                // Measures only when the tag is null or holds another path. It
                                // tags the view with this path before posting, so the handler's
                                // tag check passes; a view already tagged with this path gets no
                                // new message.
                                if (tv_voicePlay_duration.getTag() != null) {
                                    if (!tv_voicePlay_duration.getTag().equals(savePath)) {
                                        result = VoiceDurationUtils.getDuration(savePath);
                                        tv_voicePlay_duration.setTag(savePath);
                                        TLogUtils.d("wxy", result);
                                        Message msg = finalHandler.obtainMessage();
                                        Holder holder = new Holder();
                                        holder.duration = result;
                                        holder.savePath = savePath;
                                        msg.obj = holder;
                                        finalHandler.sendMessage(msg);
                                    }
                                } else {
                                    result = VoiceDurationUtils.getDuration(savePath);
                                    tv_voicePlay_duration.setTag(savePath);
                                    TLogUtils.d("wxy", result);

                                    Message msg = finalHandler.obtainMessage();
                                    Holder holder = new Holder();
                                    holder.duration = result;
                                    holder.savePath = savePath;
                                    msg.obj = holder;
                                    finalHandler.sendMessage(msg);
                                }


                            }
                        });


                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                    }
                });
            } else {
                FToastUtils.showMsg("无网络连接，下载音频失败~~");
            }

        } else {
            //本地已下载了 直接读 并且计算出时间
            TLogUtils.d("wxy", "经过本地读取录音: " + savePath);
            // The file already exists, so the views switch at once and only the duration is
            // measured.
            pb_voice_loading.setVisibility(View.GONE);
            rl_paly_voice.setVisibility(View.VISIBLE);

            final Handler finalHandler = handler;
            ThreadUtils.newThread(new Runnable() {
                @Override
                public void run() {
                    String result = "";
                    // Same tag check as in the download branch.
                    if (tv_voicePlay_duration.getTag() != null) {
                        if (!tv_voicePlay_duration.getTag().equals(savePath)) {
                            result = VoiceDurationUtils.getDuration(savePath);
                            tv_voicePlay_duration.setTag(savePath);
                            TLogUtils.d("wxy", result);

                            Message msg = finalHandler.obtainMessage();
                            Holder holder = new Holder();
                            holder.duration = result;
                            holder.savePath = savePath;
                            msg.obj = holder;
                            finalHandler.sendMessage(msg);
                        }
                    } else {
                        result = VoiceDurationUtils.getDuration(savePath);
                        tv_voicePlay_duration.setTag(savePath);
                        TLogUtils.d("wxy", result);

                        Message msg = finalHandler.obtainMessage();
                        Holder holder = new Holder();
                        holder.duration = result;
                        holder.savePath = savePath;
                        msg.obj = holder;
                        finalHandler.sendMessage(msg);
                    }


                }
            });

        }
        return savePath;
    }


    /**
     * Resolves both paths with getCanonicalPath, which removes "." and ".." segments, and accepts
     * the target only if it starts with the resolved root. A trailing separator on rootDir is kept
     * after resolution: root "/a/voice/" stays "/a/voice/", while target "/a/voice/../x" resolves
     * to "/a/x" and fails. An IOException while resolving counts as outside.
     */
    private static boolean isUnderRootDir(String rootDir, String path) {
        try {
            String base = new File(rootDir).getCanonicalPath();
            if (rootDir.endsWith("/") || rootDir.endsWith(File.separator)) {
                base = base.endsWith(File.separator) ? base : base + File.separator;
            }
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Carries a measured duration together with the path it was measured for, so the handler can
     * compare that path with the view's current tag.
     */
    static class Holder {
        String duration;
        String savePath;


    }
}
