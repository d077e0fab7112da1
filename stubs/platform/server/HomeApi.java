// Stand-in for the platform server: the home page, subjects, the week course and news.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Seed: home.json "home" (the blocks of the home page, each only when present: recommend_big,
 * week_course, exclusive_course, class_list, recommend_course_list, recommend_category,
 * recommend_subject, open_course, recommend_ts_topics, recommend_lecturer, trainingBase,
 * trainingStyle, sourceLink), subjects.json "subjects" [{id, name, logo, subject_remark,
 * create_time, type (0 = a topic holding subjects), subject_type, parent_id, is_time_search}],
 * news.json "news" [{id, category, title, picture, info_url, create_time}].
 *
 * The blocks are filled when answering: an object with category_type gets course (up to 4
 * course cards carrying that list tag, see CourseApi), "subject": [ids] becomes subjects,
 * "class": [ids] becomes classes (see ClassApi), "news": key becomes info (that news) and
 * infoMore (the news interface's URL for it), recommend_lecturer gets lecturer_category
 * [{category_id, category, lecturer: up to 3 lecturers, see LecturerApi}].
 * A subject in any answer: id, subject_id, name, subject_name, logo, subject_logo,
 * subject_remark, create_time, type, subject_type, course_count, total_period (of its courses and
 * its sub-subjects' courses), is_time_search.
 *
 * Interfaces (all take user_id):
 * - smart_index: (no params) -> the blocks above (JHomeBean)
 * - subject: [type] (subject_type), [subject_id] (the topic whose subjects to list), [year]
 *   -> subject: [subject], years
 * - week_course: (no params) -> subject_name (the channel's name), subject: [subject]
 * - news: category (base / style / link) -> category_name, info: [{id, title, picture,
 *   info_url, create_time}]
 */
public class HomeApi {

    static void register(PlatformServer s) {
        s.handle("smart_index", r -> expand(r, r.db.object("home")));
        s.handle("subject", HomeApi::subjects);
        s.handle("week_course", HomeApi::weekCourse);
        s.handle("news", HomeApi::news);
    }

    private static JsonElement expand(PlatformServer.Req r, JsonElement e) {
        if (e.isJsonArray()) {
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(expand(r, item));
            }
            return Db.json(out);
        } else if (!e.isJsonObject()) {
            return e;
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
            String key = m.getKey();
            if (key.equals("subject")) {
                List<JsonObject> subjects = new ArrayList<>();
                for (String id : Db.strings(m.getValue())) {
                    subjects.add(subject(r.db, r.db.find("subjects", "id", id)));
                }
                out.add(key, Db.json(subjects));
            } else if (key.equals("class")) {
                List<JsonObject> classes = new ArrayList<>();
                for (String id : Db.strings(m.getValue())) {
                    classes.add(ClassApi.clazz(r, r.db.find("classes", "id", id)));
                }
                out.add(key, Db.json(classes));
            } else if (key.equals("news")) {
                out.add("info", Db.json(news(r.db, m.getValue().getAsString())));
                out.addProperty("infoMore", "{base}api/news?category=" + m.getValue().getAsString());
            } else {
                out.add(key, expand(r, m.getValue()));
            }
        }
        if (out.has("category_type") && !out.has("course")) {
            String tag = Db.str(out, "category_type");
            List<JsonObject> courses = CourseApi.tagged(r.db, tag, tag.equals("-11") || tag.equals("-12"));
            out.add("course", Db.json(CourseApi.cards(r, courses.subList(0, Math.min(4, courses.size())))));
        }
        if (out.has("lecturer_name")) {
            List<JsonObject> categories = new ArrayList<>();
            for (JsonObject c : Db.objects(r.db.list("lecturer_category"))) {
                List<JsonObject> lecturers = new ArrayList<>();
                for (JsonObject l : r.db.all("lecturers", "category_id", Db.str(c, "id"))) {
                    if (lecturers.size() < 3) {
                        lecturers.add(LecturerApi.lecturer(r.db, l));
                    }
                }
                categories.add(Db.obj("category_id", Db.str(c, "id"), "category", Db.str(c, "name"), "lecturer", lecturers));
            }
            out.add("lecturer_category", Db.json(categories));
        }
        return out;
    }

    static JsonObject subjects(PlatformServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        TreeSet<String> years = new TreeSet<>();
        for (JsonObject s : r.db.all("subjects", null, null)) {
            years.add(Db.str(s, "create_time").substring(0, 4));
            if ((r.param("subject_id").isEmpty() || Db.is(s, "parent_id", r.param("subject_id")))
                    && (r.param("type").isEmpty() || Db.is(s, "subject_type", r.param("type")))
                    && Db.str(s, "create_time").startsWith(r.param("year"))) {
                out.add(subject(r.db, s));
            }
        }
        return Db.obj("subject", out, "years", new ArrayList<>(years.descendingSet()));
    }

    static JsonObject weekCourse(PlatformServer.Req r) {
        JsonObject week = r.db.object("home").getAsJsonObject("week_course");
        return (JsonObject) expand(r, Db.obj("subject_name", Db.str(week, "channel_name"), "subject", week.get("subject")));
    }

    static JsonObject news(PlatformServer.Req r) {
        String name = "";
        for (Map.Entry<String, JsonElement> m : r.db.object("home").entrySet()) {
            if (m.getValue().isJsonObject() && Db.is(m.getValue().getAsJsonObject(), "news", r.param("category"))) {
                name = Db.str(m.getValue().getAsJsonObject(), "category_name");
            }
        }
        return Db.obj("category_name", name, "info", news(r.db, r.param("category")));
    }

    private static List<JsonObject> news(Db db, String category) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : db.all("news", "category", category)) {
            out.add(Db.obj("id", Db.str(n, "id"), "title", Db.str(n, "title"), "picture", Db.str(n, "picture"),
                    "info_url", Db.str(n, "info_url"), "create_time", Db.str(n, "create_time")));
        }
        return out;
    }

    /** The subject and its sub-subjects: the courses of any of them are the subject's courses. */
    static List<String> subjectIds(Db db, String id) {
        List<String> ids = new ArrayList<>();
        ids.add(id);
        for (JsonObject child : db.all("subjects", "parent_id", id)) {
            ids.add(Db.str(child, "id"));
        }
        return ids;
    }

    static JsonObject subject(Db db, JsonObject s) {
        List<String> ids = subjectIds(db, Db.str(s, "id"));
        int count = 0;
        double period = 0;
        for (JsonObject c : db.all("courses", null, null)) {
            if (!Collections.disjoint(Db.strings(c.get("subjects")), ids)) {
                count++;
                period += Double.parseDouble(Db.str(c, "period").isEmpty() ? "0" : Db.str(c, "period"));
            }
        }
        return Db.obj("id", Db.str(s, "id"), "subject_id", Db.str(s, "id"), "name", Db.str(s, "name"),
                "subject_name", Db.str(s, "name"), "logo", Db.str(s, "logo"), "subject_logo", Db.str(s, "logo"),
                "subject_remark", Db.str(s, "subject_remark"), "create_time", Db.str(s, "create_time"),
                "type", Db.num(s, "type"), "subject_type", Db.num(s, "subject_type"),
                "course_count", String.valueOf(count), "total_period", String.valueOf(period),
                "is_time_search", Db.num(s, "is_time_search"));
    }
}
