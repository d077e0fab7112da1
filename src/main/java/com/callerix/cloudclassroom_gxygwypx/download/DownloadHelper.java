/*
 * Stores and reads local LitePal records: courses per user, download records for courseware items
 * and resource files, and per-user learning records. Lookups that yield a DownloadInfo pass it
 * through DownloadTask.live, so an active download reports the running job's object. Course saves
 * go through courseRecord, which finds or creates the row for the current user and course and
 * copies the shared fields; the save variants differ only in the extra fields they add. fileFor
 * fixes where DownloadTask writes each file.
 */
package com.callerix.cloudclassroom_gxygwypx.download;

import android.net.Uri;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JsonResourceBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormStudy;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

import java.io.File;

/**
 * 本地数据（LitePal）：课程、课件条目及其下载记录、资源、学习记录
 */
public class DownloadHelper {

    /**
     * 本地保存的课程
     */
    public static class CourseRecord extends LitePalSupport {
        /**
         * Taken from getCurrentUserId, so rows saved with nobody logged in carry "0".
         */
        public String user_id;
        public int course_id;
        public String course_name;
        public String lecturer;
        public String category;
        public int courseware_type;
        public int definition;
        public String manifest;
        public int user_course_id;
        public int is_completed;
        public String study_duration;
    }

    // 课件条目存为它的下载记录，已有的保留下载状态
    public static void saveScorm(ScormBean scorm) {
        // Uses the course id carried on the bean itself, whereas the DownloadTask constructor
        // passes the id from the CourseBean.
        scoInfo(scorm.course_id, scorm);
    }

    public static ScormBean findScorm(String scoId, String courseId) {
        DownloadInfo info = LitePal.where("sco_id = ? and course_id = ?", scoId, courseId).findFirst(DownloadInfo.class);
        if (info == null) {
            return null;
        }
        // Only fields a DownloadInfo keeps are restored; url_fluent, url_HD, mp3 and children stay
        // null and is_child stays 0.
        ScormBean scorm = new ScormBean();
        scorm.sco_id = info.sco_id;
        scorm.course_id = info.course_id;
        scorm.sco_name = info.name;
        scorm.type = info.type;
        scorm.url = info.url;
        scorm.identifier = info.identifier;
        scorm.identifierref = info.identifierref;
        return scorm;
    }

    public static int getScoDownloadStatus(String scoId, String courseId) {
        DownloadInfo info = LitePal.where("sco_id = ? and course_id = ?", scoId, courseId).findFirst(DownloadInfo.class);
        // A missing record counts as 0, not downloaded; an existing one is read through live so a
        // running job's status wins.
        return info == null ? 0 : DownloadTask.live(info).status;
    }

    public static void saveResource(JsonResourceBean.Data item) {
        // Matching on file_id makes a repeated save update the same row instead of adding another.
        item.saveOrUpdate("file_id = ?", String.valueOf(item.file_id));
    }

    // 未加入的课程只存课程信息
    public static void saveCourseInfo(CourseBean course) {
        // Saves only the shared fields, so user_course_id and the study fields keep their stored
        // values, or their defaults on a new row.
        courseRecord(course).save();
    }

    public static void saveCourse(CourseBean course) {
        CourseRecord record = courseRecord(course);
        record.user_course_id = course.user_course_id;
        record.save();
    }

    public static void saveCourseStudy(CourseBean course) {
        CourseRecord record = courseRecord(course);
        record.is_completed = course.is_completed;
        record.study_duration = course.study_duration;
        record.save();
    }

    // 列表里的课程先存到本地
    public static void prepare(CourseBean course) {
        // user_course_id 0 means not joined. A joined course is saved twice, first with
        // user_course_id and then with is_completed and study_duration; the second courseRecord
        // call finds the row the first one saved, so both sets of fields end up on one row.
        if (course.user_course_id != 0) {
            saveCourse(course);
            saveCourseStudy(course);
        } else {
            saveCourseInfo(course);
        }
    }

    public static ScormStudy findScormStudy(String scoId, String courseId) {
        // Scoped to the current user, whose id is "0" when nobody is logged in.
        return LitePal.where("sco_id = ? and course_id = ? and user_id = ?", scoId, courseId, MyApplication.getCurrentUserId())
                .findFirst(ScormStudy.class);
    }

    // 最近学习的一条
    public static ScormStudy findLastStudy(int courseId) {
        ScormStudy last = null;
        for (ScormStudy study : LitePal.where("course_id = ? and user_id = ?", String.valueOf(courseId), MyApplication.getCurrentUserId())
                .find(ScormStudy.class)) {
            // last_learn_time values are compared as strings, so the latest wins only when all use
            // one sortable format; rows with a null time are skipped, and null is returned when no
            // row has a time.
            if (study.last_learn_time != null && (last == null || study.last_learn_time.compareTo(last.last_learn_time) > 0)) {
                last = study;
            }
        }
        return last;
    }

    /**
     * Finds or creates the record by sco_id and course_id, then refreshes its descriptive fields
     * and saves. An existing row keeps its status, progress and file_path.
     */
    static DownloadInfo scoInfo(String courseId, ScormBean scorm) {
        DownloadInfo info = LitePal.where("sco_id = ? and course_id = ?", scorm.sco_id, courseId).findFirst(DownloadInfo.class);
        if (info == null) {
            info = new DownloadInfo();
            info.sco_id = scorm.sco_id;
            info.course_id = courseId;
        }
        info.name = scorm.sco_name;
        info.type = scorm.type;
        info.url = scorm.url;
        info.identifier = scorm.identifier;
        info.identifierref = scorm.identifierref;
        info.save();
        return DownloadTask.live(info);
    }

    static DownloadInfo resourceInfo(JsonResourceBean.Data item) {
        // The "sco_id is null" condition limits the match to resource records, so a courseware
        // record whose file_id is 0 is not picked up for resource 0.
        DownloadInfo info = LitePal.where("file_id = ? and sco_id is null", String.valueOf(item.id)).findFirst(DownloadInfo.class);
        if (info == null) {
            info = new DownloadInfo();
            info.file_id = item.id;
        }
        info.name = item.title;
        info.url = item.file_url;
        info.save();
        return DownloadTask.live(info);
    }

    // 下载文件的位置：files/download/<课程>_<条目>.<扩展名> 或 files/download/file_<id>.<扩展名>
    static File fileFor(DownloadInfo info) {
        File dir = new File(MyApplication.getAppContext().getFilesDir(), "download");
        // Called on every lookup so the folder exists before a download writes into it; the result
        // is not checked.
        dir.mkdirs();
        // Example: course "7", item "s1" and a url ending in "lesson.mp4" give download/7_s1.mp4;
        // resource 42 whose last path segment has no dot gives download/file_42.
        String name = info.sco_id != null ? info.course_id + "_" + info.sco_id : "file_" + info.file_id;
        String last = info.url == null ? null : Uri.parse(info.url).getLastPathSegment();
        if (last != null && last.lastIndexOf('.') >= 0) {
            // Only the part after the last dot is kept, e.g. "x.tar.gz" gives ".gz".
            name += last.substring(last.lastIndexOf('.'));
        }
        return new File(dir, name);
    }

    private static CourseRecord courseRecord(CourseBean course) {
        String userId = MyApplication.getCurrentUserId();
        // LitePal's where takes string arguments, so the int course id is passed as text.
        CourseRecord record = LitePal.where("course_id = ? and user_id = ?", String.valueOf(course.course_id), userId)
                .findFirst(CourseRecord.class);
        if (record == null) {
            record = new CourseRecord();
            record.user_id = userId;
            record.course_id = course.course_id;
        }
        record.course_name = course.course_name;
        record.lecturer = course.lecturer;
        record.category = course.category;
        record.courseware_type = course.courseware_type;
        record.definition = course.definition;
        record.manifest = course.manifest;
        return record;
    }
}
