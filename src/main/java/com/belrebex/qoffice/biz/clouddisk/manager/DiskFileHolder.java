package com.belrebex.qoffice.biz.clouddisk.manager;

import com.belrebex.component.HandlerHolder;
import com.belrebex.component.task.runner.TaskRunner;
import com.belrebex.core.eventbus.EventDiskRefresh;
import com.belrebex.qoffice.biz.clouddisk.download.DiskFileDownloadTask;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileState;
import com.belrebex.qoffice.biz.clouddisk.service.DiskService;

import de.greenrobot.event.EventBus;

import org.xutils.common.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One file's running download into its local copy (the cache path, else the disk folder's copy).
 * Its progress goes into the file's state and to the view that is switched in, on the main thread;
 * the end of it also as an {@link EventDiskRefresh} (type 3), which redraws the disk lists.
 */
public class DiskFileHolder {
    private static final Map<DiskFileInfoVo, DiskFileHolder> RUNNING = new ConcurrentHashMap<>();

    private final DiskFileInfoVo file;
    private volatile DiskFileDownloadTask view;
    private volatile boolean cancelled;
    /** How the transfer ended (main thread), for a view switched in after the end. */
    private Call ended;

    private DiskFileHolder(DiskFileInfoVo file) {
        this.file = file;
    }

    static DiskFileHolder start(DiskFileInfoVo file) {
        DiskFileHolder holder = new DiskFileHolder(file);
        DiskFileHolder running = RUNNING.putIfAbsent(file, holder);
        if (running != null) {
            return running;
        }
        file.setState(DiskFileState.WAITING);
        TaskRunner.runInBackground(holder::run);
        return holder;
    }

    static void cancel(DiskFileInfoVo file) {
        DiskFileHolder holder = file == null ? null : RUNNING.get(file);
        if (holder != null) {
            holder.cancelled = true;
        }
    }

    /** The view that gets the progress from now on (and the end, when the transfer is over). */
    public void switchViewHolder(DiskFileDownloadTask view) {
        this.view = view;
        if (ended != null) {
            ended.on(view);
        }
    }

    private void run() {
        File target = new File(file.getCachePath() != null ? file.getCachePath() : file.getFilePath());
        File part = new File(target.getPath() + ".part");
        try {
            target.getParentFile().mkdirs();
            HttpURLConnection conn = (HttpURLConnection) new URL(DiskService.url(file.getDownloadUrl())).openConnection();
            file.setState(DiskFileState.STARTED);
            post(v -> v.onStarted());
            long total = conn.getContentLengthLong() > 0 ? conn.getContentLengthLong() : file.getFileSize();
            long done = 0, start = System.currentTimeMillis();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    if (cancelled) {
                        throw new Callback.CancelledException("cancelled");
                    }
                    out.write(buf, 0, n);
                    done += n;
                    final long current = done;
                    file.setProgress(done, done * 1000 / Math.max(1, System.currentTimeMillis() - start));
                    post(v -> v.onLoading(total, current));
                }
            }
            if (!part.renameTo(target)) {
                throw new java.io.IOException("cannot write " + target);
            }
            if (file.getUpdatedTime() > 0) {
                target.setLastModified(file.getUpdatedTime());
            }
            file.setState(DiskFileState.FINISHED);
            end(v -> v.onSuccess());
        } catch (Callback.CancelledException e) {
            part.delete();
            file.setState(DiskFileState.NONE);
            end(v -> v.onCancelled(e));
        } catch (Exception e) {
            part.delete();
            file.setState(DiskFileState.ERROR);
            end(v -> v.onError(e, false));
        }
    }

    private interface Call {
        void on(DiskFileDownloadTask view);
    }

    private void post(Call call) {
        HandlerHolder.getInstance().getMainHandler().post(() -> {
            if (view != null) {
                call.on(view);
            }
        });
    }

    private void end(Call call) {
        RUNNING.remove(file);
        HandlerHolder.getInstance().getMainHandler().post(() -> {
            ended = call;
            if (view != null) {
                call.on(view);
            }
        });
        EventBus.getDefault().post(new EventDiskRefresh(3));
    }
}
