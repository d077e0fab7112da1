/*
 * Each type is a plain holder whose public, mutable fields are filled by its constructor. None
 * contains logic, so a receiver matches on the class and reads the fields directly.
 */
package com.callerix.cloudclassroom_gxygwypx.util.event;

import com.callerix.cloudclassroom_gxygwypx.bean.ClazzBean;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JsonCourseSyncBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;

import java.util.List;

/**
 * 播放页、班级页之间传递的事件
 */
public class PlayerEvents {

    // 是否已加入课程
    public static class CourseCheckEvent {
        public boolean checked;

        public CourseCheckEvent(boolean checked) {
            this.checked = checked;
        }
    }

    // 课程详情与展开后的目录
    public static class CourseDetailEvent {
        public CourseBean course;
        /**
         * The constructor keeps the caller's list reference, so later changes to that list are
         * visible through this event.
         */
        public List<ScormBean> scorms;

        public CourseDetailEvent(CourseBean course, List<ScormBean> scorms) {
            this.course = course;
            this.scorms = scorms;
        }
    }

    public static class CourseLoadEvent {
        public CourseBean course;

        public CourseLoadEvent(CourseBean course) {
            this.course = course;
        }
    }

    // 目录条目切换，play 为是否立即播放
    public static class ItemChangeEvent {
        public int position;
        public boolean play;

        public ItemChangeEvent(int position, boolean play) {
            this.position = position;
            this.play = play;
        }
    }

    public static class PlayStateEvent {
        public boolean playing;

        public PlayStateEvent(boolean playing) {
            this.playing = playing;
        }
    }

    /**
     * There is no constructor, so both fields start null and the sender must assign them; the
     * object bundles a detail event and an item change together.
     */
    public static class CourseListEvent {
        public CourseDetailEvent detailEvent;
        public ItemChangeEvent itemEvent;
    }

    public static class ClassDetailEvent {
        public ClazzBean clazz;

        public ClassDetailEvent(ClazzBean clazz) {
            this.clazz = clazz;
        }
    }

    // 学习记录同步结果
    public static class CourseListUpdateEvent {
        public JsonCourseSyncBean data;

        public CourseListUpdateEvent(JsonCourseSyncBean data) {
            this.data = data;
        }
    }

    /**
     * Carries no fields; the arrival of this class is the whole message.
     */
    public static class CourseExpandEvent {
    }
}
