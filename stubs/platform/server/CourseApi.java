// Stand-in for the platform server: course interfaces (detail, joining, favourites, lists, comments, exam, study sync).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Seed: courses.json "courses" (manifest as a JSON array, "recommend" = list tags used by the
 * home blocks and course_list, "subjects" = subject ids, "exam" = questions), study.json
 * "user_courses" (per user and course: user_course_id, is_favorite, is_completed, sco records),
 * comments.json "comments" and "comment_rating" (max_score, rating options).
 *
 * A course in any answer ("card") has: course_id, id (= course_id), course_name, cover_image,
 * lecturer (name), lecturer_id, category (category id), category_name, courseware_type,
 * definition, online_date, completed_count (text), period, introduction, user_course_id (0 = not
 * joined), is_favorite, is_completed, study_duration (seconds, text), manifest (JSON text of the
 * ScormBean list, each with course_id), sco (JSON text of the user's Scobean list).
 *
 * Interfaces (all take user_id):
 * - course: course_id [, clazz_id] -> course: [card] (empty when no such course)
 * - course_elective: course_id -> message; the course gets a user_course_id (fails when joined)
 * - course_favorite / course_unfavorite: course_id -> message; is_favorite 1 / 0
 * - course_list: [id | category_id | subject_id] (a category id takes its sub-categories too,
 *   a subject id its sub-subjects),
 *   [type] (-1 newest, -2 best, 8 by id, 0 / -3 by category_type), [category_type] (a home
 *   block's list tag), [year], [keyword], [order] ("hot" = most completed first, else newest),
 *   [page] (from 1), [page_size] (default 10)
 *   -> recommend_category: [{category (title), category_type, course: [card]}], total, page
 * - course_comment_list: course_id -> is_completed, verify_status, my_comment, comment_message,
 *   my_comment_like, comment_size, comment: [{id, realname, avatar, comment, create_time,
 *   rating: [{rating_option, rating_name, score}], is_mine, my_comment_like, verify_name,
 *   verify_status}], user_comment: {comment, rating (the user's scores, 0 when none), max_score}
 * - course_comment_send: course_id, comment, rating (JSON array of {rating_option, score})
 *   -> message (the user's comment is added or replaced; the course must be joined)
 * - exam_course_start: course_id -> HTML page with the course's questions; posting the form
 *   (q0, q1, ... = chosen option index) answers the score page
 * - study_sync: study (JSON array of ScormStudy records: course_id, sco_id, last_learn_time,
 *   scorm_status, lesson_location, session_time) [, course_id]
 *   -> course: [{course_id, user_course_id, is_completed, study_duration}] (a record replaces the
 *   server's one when its last_learn_time is not earlier)
 */
public class CourseApi {

    static void register(PlatformServer s) {
        s.handle("course", CourseApi::course);
        s.handle("course_elective", CourseApi::elective);
        s.handle("course_favorite", r -> favorite(r, 1));
        s.handle("course_unfavorite", r -> favorite(r, 0));
        s.handle("course_list", CourseApi::list);
        s.handle("course_comment_list", CourseApi::commentList);
        s.handle("course_comment_send", CourseApi::commentSend);
        s.handle("exam_course_start", CourseApi::exam);
        s.handle("study_sync", CourseApi::studySync);
    }

    static JsonObject course(PlatformServer.Req r) {
        JsonObject course = r.db.find("courses", "course_id", r.intParam("course_id"));
        List<JsonObject> list = new ArrayList<>();
        if (course != null) {
            list.add(card(r, course));
        }
        return Db.obj("course", list);
    }

    static JsonObject elective(PlatformServer.Req r) {
        JsonObject course = need(r);
        JsonObject uc = userCourse(r.db, r.user(), Db.num(course, "course_id"), true);
        if (Db.num(uc, "user_course_id") != 0) {
            throw new PlatformServer.Fail("已加入该课程");
        }
        uc.addProperty("user_course_id", r.db.nextId("user_courses", "user_course_id"));
        return Db.obj("message", "加入课程成功");
    }

    static JsonObject favorite(PlatformServer.Req r, int value) {
        JsonObject course = need(r);
        userCourse(r.db, r.user(), Db.num(course, "course_id"), true).addProperty("is_favorite", value);
        return Db.obj("message", value == 1 ? "收藏成功" : "已取消收藏");
    }

    static JsonObject list(PlatformServer.Req r) {
        String id = !r.param("subject_id").isEmpty() ? r.param("subject_id") : !r.param("category_id").isEmpty() ? r.param("category_id") : r.param("id");
        String tag = !r.param("category_type").isEmpty() ? r.param("category_type") : (r.intParam("type") == -1 || r.intParam("type") == -2) ? r.param("type") : "";
        Set<String> categories = CategoryApi.subtree(r.db, id);
        List<String> subjects = HomeApi.subjectIds(r.db, id);
        JsonObject subject = r.db.find("subjects", "id", id);
        String title = subject != null ? Db.str(subject, "name") : Db.str(CategoryApi.findCategory(r.db, id), "category_name");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : r.db.all("courses", null, null)) {
            if ((id.isEmpty() || categories.contains(Db.str(c, "category")) || !Collections.disjoint(Db.strings(c.get("subjects")), subjects))
                    && (tag.isEmpty() || Db.strings(c.get("recommend")).contains(tag))
                    && Db.str(c, "online_date").startsWith(r.param("year"))
                    && Db.str(c, "course_name").contains(r.param("keyword"))) {
                found.add(c);
            }
        }
        sort(r.db, found, r.param("order").equals("hot") || tag.equals("-11") || tag.equals("-12"));
        int size = r.intParam("page_size") > 0 ? r.intParam("page_size") : 10;
        int page = Math.max(r.intParam("page"), 1);
        List<JsonObject> cards = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            cards.add(card(r, found.get(i)));
        }
        JsonObject group = Db.obj("category", title, "category_type", tag.isEmpty() ? 0 : Integer.parseInt(tag), "course", cards);
        return Db.obj("recommend_category", Collections.singletonList(group), "total", found.size(), "page", page);
    }

    static JsonObject commentList(PlatformServer.Req r) {
        JsonObject course = need(r);
        int courseId = Db.num(course, "course_id");
        JsonObject config = r.db.object("comment_rating");
        List<JsonObject> comments = r.db.all("comments", "course_id", courseId);
        comments.sort(Comparator.comparing((JsonObject c) -> Db.str(c, "create_time")).reversed());
        List<JsonObject> out = new ArrayList<>();
        JsonObject mine = null;
        for (JsonObject c : comments) {
            JsonObject author = r.db.find("users", "user_id", Db.str(c, "user_id"));
            boolean isMine = Db.is(c, "user_id", r.user());
            if (isMine) {
                mine = c;
            }
            out.add(Db.obj("id", Db.str(c, "id"), "realname", Db.str(author, "realname"), "avatar", Db.str(author, "avatar"),
                    "comment", Db.str(c, "comment"), "create_time", Db.str(c, "create_time"), "rating", ratings(config, c),
                    "is_mine", isMine ? 1 : 0, "my_comment_like", 0,
                    "verify_name", Db.num(c, "verify_status") == 1 ? "已审核" : "审核中", "verify_status", Db.num(c, "verify_status")));
        }
        JsonObject uc = userCourse(r.db, r.user(), courseId, false);
        boolean joined = Db.num(uc, "user_course_id") != 0;
        return Db.obj("is_completed", Db.num(uc, "is_completed"), "verify_status", Db.num(mine, "verify_status"),
                "my_comment", Db.str(mine, "comment"), "comment_message", joined ? "" : "加入课程后才能评价",
                "my_comment_like", 0, "comment_size", out.size(), "comment", out,
                "user_comment", Db.obj("comment", Db.str(mine, "comment"), "rating", ratings(config, mine), "max_score", Db.num(config, "max_score")));
    }

    /** The rating options with the scores of the comment (0 when none). */
    private static JsonArray ratings(JsonObject config, JsonObject comment) {
        JsonArray out = new JsonArray();
        for (JsonObject option : Db.objects(config.get("rating"))) {
            int score = 0;
            for (JsonObject given : Db.objects(comment == null ? null : comment.get("rating"))) {
                if (Db.num(given, "rating_option") == Db.num(option, "rating_option")) {
                    score = Db.num(given, "score");
                }
            }
            out.add(Db.obj("rating_option", Db.num(option, "rating_option"), "rating_name", Db.str(option, "rating_name"), "score", score));
        }
        return out;
    }

    static JsonObject commentSend(PlatformServer.Req r) {
        JsonObject course = need(r);
        int courseId = Db.num(course, "course_id");
        if (Db.num(userCourse(r.db, r.user(), courseId, false), "user_course_id") == 0) {
            throw new PlatformServer.Fail("加入课程后才能评价");
        }
        if (r.param("comment").isEmpty()) {
            throw new PlatformServer.Fail("评论内容不能为空");
        }
        JsonObject mine = null;
        for (JsonObject c : r.db.all("comments", "course_id", courseId)) {
            if (Db.is(c, "user_id", r.user())) {
                mine = c;
            }
        }
        if (mine == null) {
            mine = Db.obj("id", String.valueOf(r.db.nextId("comments", "id")), "course_id", courseId, "user_id", r.user(), "verify_status", 1);
            r.db.list("comments").add(mine);
        }
        mine.addProperty("comment", r.param("comment"));
        mine.addProperty("create_time", now());
        mine.add("rating", r.param("rating").isEmpty() ? new JsonArray() : new JsonParser().parse(r.param("rating")));
        return Db.obj("message", "评论成功");
    }

    static String exam(PlatformServer.Req r) {
        JsonObject course = r.db.find("courses", "course_id", r.intParam("course_id"));
        if (course == null) {
            return page("考试", "<p>没有该课程</p>");
        }
        JsonObject uc = userCourse(r.db, r.user(), Db.num(course, "course_id"), false);
        if (Db.num(uc, "user_course_id") == 0) {
            return page(Db.str(course, "course_name"), "<p>请先加入课程再参加考试</p>");
        }
        List<JsonObject> questions = Db.objects(course.get("exam"));
        if (questions.isEmpty()) {
            return page(Db.str(course, "course_name"), "<p>本课程暂无考试</p>");
        }
        if (r.params.containsKey("q0")) {
            int right = 0;
            for (int i = 0; i < questions.size(); i++) {
                if (r.param("q" + i).equals(Db.str(questions.get(i), "answer"))) {
                    right++;
                }
            }
            int score = right * 100 / questions.size();
            uc.addProperty("exam_score", score);
            return page(Db.str(course, "course_name"), "<p id=\"score\">得分：" + score + "（答对 " + right + " / " + questions.size() + " 题）</p>");
        }
        StringBuilder html = new StringBuilder("<form method=\"post\" action=\"\">");
        for (int i = 0; i < questions.size(); i++) {
            html.append("<p>").append(i + 1).append(". ").append(Db.str(questions.get(i), "question")).append("</p>");
            List<String> options = Db.strings(questions.get(i).get("options"));
            for (int j = 0; j < options.size(); j++) {
                html.append("<label><input type=\"radio\" name=\"q").append(i).append("\" value=\"").append(j).append("\">")
                        .append(options.get(j)).append("</label><br>");
            }
        }
        return page(Db.str(course, "course_name"), html.append("<input type=\"submit\" value=\"交卷\"></form>").toString());
    }

    static JsonObject studySync(PlatformServer.Req r) {
        List<Integer> touched = new ArrayList<>();
        if (r.intParam("course_id") != 0) {
            touched.add(r.intParam("course_id"));
        }
        for (JsonObject study : r.param("study").isEmpty() ? new ArrayList<JsonObject>() : Db.objects(new JsonParser().parse(r.param("study")))) {
            int courseId = Db.num(study, "course_id");
            JsonObject uc = userCourse(r.db, r.user(), courseId, false);
            if (Db.num(uc, "user_course_id") == 0) {
                continue;
            }
            if (!touched.contains(courseId)) {
                touched.add(courseId);
            }
            JsonObject sco = null;
            for (JsonObject s : Db.objects(uc.get("sco"))) {
                if (Db.is(s, "sco_id", Db.str(study, "sco_id"))) {
                    sco = s;
                }
            }
            if (sco == null) {
                sco = Db.obj("sco_id", Db.str(study, "sco_id"), "last_learn_time", "");
                if (!uc.has("sco")) {
                    uc.add("sco", new JsonArray());
                }
                uc.getAsJsonArray("sco").add(sco);
            }
            if (Db.str(study, "last_learn_time").compareTo(Db.str(sco, "last_learn_time")) >= 0) {
                sco.addProperty("last_learn_time", Db.str(study, "last_learn_time"));
                sco.addProperty("completed", Db.num(study, "scorm_status"));
                sco.addProperty("lesson_location", Db.num(study, "lesson_location"));
                sco.addProperty("session_time", Math.max(Db.num(sco, "session_time"), Db.num(study, "session_time")));
            }
            updateProgress(r.db, uc);
        }
        List<JsonObject> out = new ArrayList<>();
        for (int courseId : touched) {
            JsonObject uc = userCourse(r.db, r.user(), courseId, false);
            out.add(Db.obj("course_id", courseId, "user_course_id", Db.num(uc, "user_course_id"),
                    "is_completed", Db.num(uc, "is_completed"), "study_duration", String.valueOf(Db.num(uc, "study_duration"))));
        }
        return Db.obj("course", out);
    }

    /** study_duration = the sum of the sco session times; completed when every item (no parent row) is. */
    private static void updateProgress(Db db, JsonObject uc) {
        int duration = 0;
        for (JsonObject s : Db.objects(uc.get("sco"))) {
            duration += Db.num(s, "session_time");
        }
        boolean all = true;
        for (JsonObject item : items(db.find("courses", "course_id", Db.num(uc, "course_id")))) {
            boolean done = false;
            for (JsonObject s : Db.objects(uc.get("sco"))) {
                done |= Db.is(s, "sco_id", Db.str(item, "sco_id")) && Db.num(s, "completed") == 1;
            }
            all &= done;
        }
        uc.addProperty("study_duration", duration);
        uc.addProperty("is_completed", all ? 1 : 0);
    }

    /** The manifest's items without the parent rows (is_child 1), children included. */
    static List<JsonObject> items(JsonObject course) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : Db.objects(course.get("manifest"))) {
            if (Db.num(item, "is_child") == 1) {
                out.addAll(Db.objects(item.get("children")));
            } else {
                out.add(item);
            }
        }
        return out;
    }

    // ---- helpers the other areas use ----

    /** The course as answered, with the state of the request's user. */
    static JsonObject card(PlatformServer.Req r, JsonObject course) {
        int courseId = Db.num(course, "course_id");
        JsonObject uc = userCourse(r.db, r.user(), courseId, false);
        JsonArray manifest = course.has("manifest") ? course.getAsJsonArray("manifest").deepCopy() : new JsonArray();
        for (JsonObject item : Db.objects(manifest)) {
            item.addProperty("course_id", String.valueOf(courseId));
            for (JsonObject child : Db.objects(item.get("children"))) {
                child.addProperty("course_id", String.valueOf(courseId));
            }
        }
        JsonArray sco = new JsonArray();
        for (JsonObject s : Db.objects(uc == null ? null : uc.get("sco"))) {
            sco.add(Db.obj("sco_id", Db.str(s, "sco_id"), "last_learn_time", Db.str(s, "last_learn_time"),
                    "completed", Db.num(s, "completed"), "lesson_location", Db.num(s, "lesson_location")));
        }
        return Db.obj("course_id", courseId, "id", courseId, "course_name", Db.str(course, "course_name"),
                "cover_image", Db.str(course, "cover_image"),
                "lecturer", Db.str(r.db.find("lecturers", "id", Db.str(course, "lecturer_id")), "lecturer_name"),
                "lecturer_id", Db.str(course, "lecturer_id"), "category", Db.str(course, "category"),
                "category_name", Db.str(CategoryApi.findCategory(r.db, Db.str(course, "category")), "category_name"),
                "courseware_type", Db.num(course, "courseware_type"), "definition", Db.num(course, "definition"),
                "online_date", Db.str(course, "online_date"), "completed_count", String.valueOf(completedCount(r.db, course)),
                "period", Db.str(course, "period"), "introduction", Db.str(course, "introduction"),
                "user_course_id", Db.num(uc, "user_course_id"), "is_favorite", Db.num(uc, "is_favorite"),
                "is_completed", Db.num(uc, "is_completed"), "study_duration", String.valueOf(Db.num(uc, "study_duration")),
                "manifest", PlatformServer.GSON.toJson(manifest), "sco", PlatformServer.GSON.toJson(sco));
    }

    static List<JsonObject> cards(PlatformServer.Req r, List<JsonObject> courses) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : courses) {
            out.add(card(r, c));
        }
        return out;
    }

    /** The seed's count plus the users who completed the course meanwhile. */
    static int completedCount(Db db, JsonObject course) {
        int count = Db.num(course, "completed_count");
        for (JsonObject uc : db.all("user_courses", "course_id", Db.num(course, "course_id"))) {
            count += Db.num(uc, "is_completed");
        }
        return count;
    }

    /** Courses carrying the list tag, newest first (or most completed first). */
    static List<JsonObject> tagged(Db db, String tag, boolean hot) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : db.all("courses", null, null)) {
            if (Db.strings(c.get("recommend")).contains(tag)) {
                out.add(c);
            }
        }
        sort(db, out, hot);
        return out;
    }

    static void sort(Db db, List<JsonObject> courses, boolean hot) {
        courses.sort(hot ? Comparator.comparingInt((JsonObject c) -> -completedCount(db, c))
                : Comparator.comparing((JsonObject c) -> Db.str(c, "online_date")).reversed());
    }

    /** The user's record of the course, made when create is set (else null when missing). */
    static JsonObject userCourse(Db db, String user, int courseId, boolean create) {
        for (JsonObject uc : db.all("user_courses", "course_id", courseId)) {
            if (Db.is(uc, "user_id", user)) {
                return uc;
            }
        }
        if (!create) {
            return null;
        }
        JsonObject uc = Db.obj("user_id", user, "course_id", courseId, "user_course_id", 0, "is_favorite", 0,
                "is_completed", 0, "study_duration", 0, "sco", new JsonArray());
        db.list("user_courses").add(uc);
        return uc;
    }

    private static JsonObject need(PlatformServer.Req r) {
        JsonObject course = r.db.find("courses", "course_id", r.intParam("course_id"));
        if (course == null) {
            throw new PlatformServer.Fail("没有该课程");
        }
        return course;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
    }
}
