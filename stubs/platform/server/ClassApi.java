// Stand-in for the platform server: training classes and their courses.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Seed: classes.json "classes" [{id, class_name, type (1 compulsory/optional tabs, 2 drop-down
 * menus, other: no filter), class_logo, site_name, start_date, end_date, status, status_name,
 * introduction, enrolment (1 = open for enrolment), members {user_id: register_status},
 * units: [{unit_id, unit_name, course: [{course_id, course_type (1 compulsory, 2 optional)}]}]}].
 *
 * A class in any answer: id, class_name, type, class_logo, site_name, start_date, end_date,
 * status, status_name, introduction, enrolment, user_count, course_count, register_status (the
 * user's: 0 none, 1 waiting for approval, 2 may learn), learnable_message (why not, else "").
 *
 * Interfaces (all take user_id):
 * - clazz: category (0 = the user's classes, 1 = classes open for enrolment) -> clazz: [class]
 * - clazz_detail: clazz_id -> clazz: [class]
 * - class_course_new: clazz_id, [type] (course_type 1 / 2, empty = all), [state] (0 not
 *   completed, 1 completed, empty = all) -> class_unit_course: [{unit_id, unit_name,
 *   course: [course card (see CourseApi) with course_type]}] (units left empty are dropped)
 */
public class ClassApi {

    static void register(PlatformServer s) {
        s.handle("clazz", ClassApi::classes);
        s.handle("clazz_detail", r -> Db.obj("clazz", Collections.singletonList(clazz(r, need(r)))));
        s.handle("class_course_new", ClassApi::courses);
    }

    static JsonObject classes(PlatformServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.db.all("classes", null, null)) {
            if (r.intParam("category") == 0 ? status(c, r.user()) > 0 : Db.num(c, "enrolment") == 1) {
                out.add(clazz(r, c));
            }
        }
        return Db.obj("clazz", out);
    }

    static JsonObject courses(PlatformServer.Req r) {
        JsonObject c = need(r);
        List<JsonObject> units = new ArrayList<>();
        for (JsonObject unit : Db.objects(c.get("units"))) {
            List<JsonObject> courses = new ArrayList<>();
            for (JsonObject ref : Db.objects(unit.get("course"))) {
                JsonObject course = r.db.find("courses", "course_id", Db.num(ref, "course_id"));
                if (course == null || !r.param("type").isEmpty() && !Db.is(ref, "course_type", r.param("type"))) {
                    continue;
                }
                JsonObject card = CourseApi.card(r, course);
                if (r.param("state").isEmpty() || Db.is(card, "is_completed", r.param("state"))) {
                    card.addProperty("course_type", Db.num(ref, "course_type"));
                    courses.add(card);
                }
            }
            if (!courses.isEmpty()) {
                units.add(Db.obj("unit_id", Db.str(unit, "unit_id"), "unit_name", Db.str(unit, "unit_name"), "course", courses));
            }
        }
        return Db.obj("class_unit_course", units);
    }

    static JsonObject clazz(PlatformServer.Req r, JsonObject c) {
        int status = status(c, r.user());
        int courses = 0;
        for (JsonObject unit : Db.objects(c.get("units"))) {
            courses += Db.objects(unit.get("course")).size();
        }
        JsonElement members = c.get("members");
        return Db.obj("id", Db.str(c, "id"), "class_name", Db.str(c, "class_name"), "type", Db.num(c, "type"),
                "class_logo", Db.str(c, "class_logo"), "site_name", Db.str(c, "site_name"),
                "start_date", Db.str(c, "start_date"), "end_date", Db.str(c, "end_date"),
                "status", Db.num(c, "status"), "status_name", Db.str(c, "status_name"),
                "introduction", Db.str(c, "introduction"), "enrolment", Db.num(c, "enrolment"),
                "user_count", members == null ? 0 : members.getAsJsonObject().size(), "course_count", courses,
                "register_status", status,
                "learnable_message", status == 2 ? "" : status == 1 ? "报名审核中，通过后才能学习" : "请先报名该班级");
    }

    /** The user's register status in the class (0 when not a member). */
    static int status(JsonObject c, String user) {
        return c.has("members") ? Db.num(c.getAsJsonObject("members"), user) : 0;
    }

    private static JsonObject need(PlatformServer.Req r) {
        JsonObject c = r.db.find("classes", "id", r.param("clazz_id"));
        if (c == null) {
            throw new PlatformServer.Fail("没有该班级");
        }
        return c;
    }
}
