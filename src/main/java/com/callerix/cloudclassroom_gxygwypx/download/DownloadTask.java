/*
 * Runs downloads through xUtils, keeping one Job per record key in a static map, so start, pause
 * and delete called on any task object reach the same transfer. Every status change goes through
 * changed, which saves the record, calls the callback registered for that key and posts the record
 * on EventBus. A Job removes itself from the map when xUtils finishes it, and a job that delete
 * marks as dropped stops writing status. Statuses move 4 queued, 2 loading, 5 done, 3 after a
 * cancel, 0 after an error or delete.
 */
package com.callerix.cloudclassroom_gxygwypx.download;

import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.util.event.EventBusHelper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课件条目的下载：从服务器下载到应用的 files/download，状态变化保存到数据库，
 * 并在主线程通知回调和 EventBus（事件为 DownloadInfo）
 */
public class DownloadTask {

    // 正在进行的下载，按记录的 key
    private static final Map<String, Job> running = new HashMap<>();
    /**
     * Holds one callback per key; listen first removes every key this callback was bound to, so a
     * callback follows only its latest record.
     */
    private static final Map<String, DownloadCallback> callbacks = new HashMap<>();

    List<DownloadInfo> infos = new ArrayList<>();

    /**
     * Leaves infos empty for code in this package to fill.
     */
    DownloadTask() {
    }

    public DownloadTask(CourseBean course, ScormBean scorm) {
        // The record is found or created and saved before the task is used, and taken through live
        // so a running job's object is shared.
        infos.add(DownloadHelper.scoInfo(String.valueOf(course.course_id), scorm));
    }

    public List<DownloadInfo> getInfos() {
        return infos;
    }

    public void start() {
        for (DownloadInfo info : infos) {
            // Skips finished records and keys already running, so a second start opens no second
            // request.
            if (info.status != 5 && !running.containsKey(info.key())) {
                download(info);
            }
        }
    }

    public void pause() {
        for (DownloadInfo info : infos) {
            Job job = running.get(info.key());
            if (job != null) {
                // The job stays in running until onFinished, and onCancelled marks the record
                // paused (3); the partial file is kept, and auto-resume lets the next start
                // continue it.
                job.cancelable.cancel();
            }
        }
    }

    public void delete() {
        for (DownloadInfo info : infos) {
            // Removing the job before cancelling lets a new start begin at once, and dropped stops
            // the old job's late callbacks from overwriting the reset.
            Job job = running.remove(info.key());
            if (job != null) {
                job.dropped = true;
                job.cancelable.cancel();
            }
            if (info.file_path != null) {
                new File(info.file_path).delete();
            }
            info.file_path = null;
            info.progress = 0;
            // Status 0 makes the listener receive resetStatus rather than updateStatus.
            changed(info, 0);
        }
    }

    // 正在下载的记录进度最新，优先于数据库里读出的
    static DownloadInfo live(DownloadInfo info) {
        Job job = running.get(info.key());
        // Returns the object the running job updates, so callers see its current status and
        // progress; otherwise it returns the given record.
        return job != null ? job.info : info;
    }

    static void listen(String key, DownloadCallback callback) {
        // removeAll on the values view drops every mapping whose value is this callback.
        callbacks.values().removeAll(Collections.singleton(callback));
        callbacks.put(key, callback);
    }

    private static void download(DownloadInfo info) {
        Job job = new Job(info);
        // Registered before the request starts, so a repeated start sees the key and skips it.
        running.put(info.key(), job);
        // Set before status 4 is saved, so the stored record already points at the target file
        // while it waits.
        info.file_path = DownloadHelper.fileFor(info).getAbsolutePath();
        changed(info, 4);
        RequestParams params = new RequestParams(info.url);
        params.setSaveFilePath(info.file_path);
        params.setAutoResume(true);
        // Auto-resume lets xUtils continue from an existing partial file, and cancel-fast makes a
        // cancel take effect promptly.
        params.setCancelFast(true);
        // The returned Cancelable is what pause and delete use; the job itself receives the
        // progress callbacks.
        job.cancelable = x.http().get(params, job);
    }

    private static void changed(DownloadInfo info, int status) {
        info.status = status;
        // Saved on every change, including each progress tick while loading.
        info.save();
        DownloadCallback callback = callbacks.get(info.key());
        if (callback != null) {
            if (status == 0) {
                callback.resetStatus();
            } else {
                callback.updateStatus(info);
            }
        }
        // Posted whether or not a callback is registered, so any EventBus subscriber sees every
        // change.
        EventBusHelper.bus.post(info);
    }

    private static class Job implements Callback.ProgressCallback<File> {
        final DownloadInfo info;
        Callback.Cancelable cancelable;
        // 已删除的下载不再更新状态
        boolean dropped;

        Job(DownloadInfo info) {
            this.info = info;
        }

        @Override
        public void onWaiting() {
            if (!dropped) {
                changed(info, 4);
            }
        }

        @Override
        public void onStarted() {
            if (!dropped) {
                changed(info, 2);
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            // Ticks with an unknown total, or that are not part of a download, are ignored.
            // Example: 512 of 2048 bytes gives 512 * 100 / 2048 = 25; the multiplication stays in
            // long before the cast.
            if (!dropped && isDownloading && total > 0) {
                info.progress = (int) (current * 100 / total);
                changed(info, 2);
            }
        }

        @Override
        public void onSuccess(File result) {
            if (!dropped) {
                // The path xUtils reports replaces the one chosen in download.
                info.file_path = result.getAbsolutePath();
                info.progress = 100;
                changed(info, 5);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            if (!dropped) {
                // An error sets status 0, so the listener receives resetStatus.
                changed(info, 0);
            }
        }

        @Override
        public void onCancelled(CancelledException cex) {
            if (!dropped) {
                changed(info, 3);
            }
        }

        @Override
        public void onFinished() {
            // Removes the entry only while it still maps to this job; after a delete and a fresh
            // start, the key belongs to the new job and must stay.
            if (running.get(info.key()) == this) {
                running.remove(info.key());
            }
        }
    }
}
