/*
 * Tracks learning on one course item as a ScormStudy record. The constructor loads or creates the
 * record and counts a visit, setters update position and status during playback, and save stamps
 * the time and adds elapsed time while status is 1. The newest instance is kept in current so that
 * release can save it once on exit.
 */
package com.callerix.cloudclassroom_gxygwypx.util;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormStudy;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 一个课件条目的播放记录，保存为本地学习记录 ScormStudy
 */
public class MediaPlayerUtil {

    // 当前正在记录的条目
    private static MediaPlayerUtil current;

    private final ScormStudy study;
    // 1 为学习中：保存时累计学习时长
    private int status;
    private int maxProgress;
    private long lastSaveTime;

    public MediaPlayerUtil(CourseBean course, ScormBean scorm) {
        // Looked up by item id and by the course id as a string. A new record takes the user id
        // from the current user id, which must parse as an int.
        ScormStudy found = DownloadHelper.findScormStudy(scorm.sco_id, course.course_id + "");
        if (found == null) {
            found = new ScormStudy();
            found.user_id = Integer.parseInt(MyApplication.getCurrentUserId());
            found.sco_id = scorm.sco_id;
            found.course_id = course.course_id;
            found.user_course_id = course.user_course_id;
            found.last_learn_time = "";
        }
        // Counts every construction, including calls made through saveFinished.
        found.learn_times++;
        study = found;
        lastSaveTime = System.currentTimeMillis();
        // Replaces any earlier instance, so release only saves the newest one.
        current = this;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    // 进度为毫秒，记录里存秒
    public void setProgress(int progress) {
        // Converts milliseconds to whole seconds: 65,400 ms is stored as 65, and getProgress then
        // returns 65,000.
        study.lesson_location = progress / 1000;
    }

    public int getProgress() {
        return study.lesson_location * 1000;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    // 播放完成
    public void markFinished() {
        study.scorm_status = 1;
    }

    public void save() {
        long now = System.currentTimeMillis();
        if (status == 1) {
            // Truncated to seconds, so 2,999 ms adds 2. lastSaveTime moves on either way, so time
            // spent while status is not 1 is never counted.
            study.session_time += (int) ((now - lastSaveTime) / 1000);
        }
        lastSaveTime = now;
        study.last_learn_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(now));
        study.save();
    }

    /**
     * 打开即算学完的条目（网页、文档）：保存一条已完成的记录
     */
    public static void saveFinished(CourseBean course, ScormBean scorm) {
        MediaPlayerUtil record = new MediaPlayerUtil(course, scorm);
        record.markFinished();
        record.save();
    }

    /**
     * 退出播放：保存当前条目的记录
     */
    public static void release() {
        if (current != null) {
            current.save();
            current = null;
        }
    }
}
