// Stand-in for the platform server: lecturers and their courses.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Seed: lecturers.json "lecturer_category" [{id, name}], "lecturers" [{id, uuid, lecturer_name,
 * lecturer_no, lecturer_type, category_id, sex, position_title, position_title_short, avatar,
 * details: [{title, content}]}]. A lecturer in any answer is that, with total_course (text,
 * counted from the courses whose lecturer_id is the lecturer's id).
 *
 * Interfaces (all take user_id):
 * - teacher: [category_id] -> category: [{id, name}], lecturer: [lecturer] (of that category, or all)
 * - teacher_course: teacher_id -> lecturer: [lecturer], recommend_category: [{category
 *   (the lecturer's name), category_type 0, course: [course card, see CourseApi]}]
 */
public class LecturerApi {

    static void register(PlatformServer s) {
        s.handle("teacher", LecturerApi::teachers);
        s.handle("teacher_course", LecturerApi::teacherCourses);
    }

    static JsonObject teachers(PlatformServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : r.db.all("lecturers", r.param("category_id").isEmpty() ? null : "category_id", r.param("category_id"))) {
            out.add(lecturer(r.db, l));
        }
        return Db.obj("category", r.db.list("lecturer_category").deepCopy(), "lecturer", out);
    }

    static JsonObject teacherCourses(PlatformServer.Req r) {
        JsonObject l = r.db.find("lecturers", "id", r.param("teacher_id"));
        if (l == null) {
            throw new PlatformServer.Fail("没有该讲师");
        }
        List<JsonObject> courses = r.db.all("courses", "lecturer_id", Db.str(l, "id"));
        CourseApi.sort(r.db, courses, false);
        JsonObject group = Db.obj("category", Db.str(l, "lecturer_name"), "category_type", 0, "course", CourseApi.cards(r, courses));
        return Db.obj("lecturer", Collections.singletonList(lecturer(r.db, l)), "recommend_category", Collections.singletonList(group));
    }

    static JsonObject lecturer(Db db, JsonObject l) {
        JsonObject out = l.deepCopy();
        out.addProperty("total_course", String.valueOf(db.all("courses", "lecturer_id", Db.str(l, "id")).size()));
        return out;
    }
}
