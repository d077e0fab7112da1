// Stand-in for the platform server: course categories and search.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Seed: categories.json "category" (the JCategoryBean tree: category_group [{group_name, type,
 * category: [{id, category_name, type, is_topics, category: [...]}]}], subject_type
 * [{categorytab, categoryType}], years), keywords.json "keywords" [{id, keyword_name, hits}].
 *
 * Interfaces (all take user_id):
 * - category: (no params) -> category_group, subject_type, years (as seeded)
 * - search_keyword: (no params) -> keyword: [{id, keyword_name}], most searched first
 * - search_resource: keyword (matched in names, case-insensitive; a seeded hot keyword counts a
 *   hit) -> course: [course card, see CourseApi], subject: [subject, see HomeApi],
 *   lecturer: [lecturer, see LecturerApi], clazz: [class, see ClassApi],
 *   resource: names of the non-empty lists ("course", "subject", "lecturer", "clazz")
 */
public class CategoryApi {

    static void register(PlatformServer s) {
        s.handle("category", r -> r.db.object("category").deepCopy());
        s.handle("search_keyword", CategoryApi::keywords);
        s.handle("search_resource", CategoryApi::search);
    }

    static JsonObject keywords(PlatformServer.Req r) {
        List<JsonObject> words = r.db.all("keywords", null, null);
        words.sort((a, b) -> Db.num(b, "hits") - Db.num(a, "hits"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : words) {
            out.add(Db.obj("id", Db.str(w, "id"), "keyword_name", Db.str(w, "keyword_name")));
        }
        return Db.obj("keyword", out);
    }

    static JsonObject search(PlatformServer.Req r) {
        String keyword = r.param("keyword").toLowerCase();
        if (keyword.isEmpty()) {
            throw new PlatformServer.Fail("请输入关键词");
        }
        JsonObject word = r.db.find("keywords", "keyword_name", r.param("keyword"));
        if (word != null) {
            word.addProperty("hits", Db.num(word, "hits") + 1);
        }
        List<JsonObject> courses = new ArrayList<>();
        for (JsonObject c : r.db.all("courses", null, null)) {
            if (matches(keyword, Db.str(c, "course_name"), Db.str(r.db.find("lecturers", "id", Db.str(c, "lecturer_id")), "lecturer_name"))) {
                courses.add(CourseApi.card(r, c));
            }
        }
        List<JsonObject> subjects = new ArrayList<>();
        for (JsonObject s : r.db.all("subjects", null, null)) {
            if (matches(keyword, Db.str(s, "name"))) {
                subjects.add(HomeApi.subject(r.db, s));
            }
        }
        List<JsonObject> lecturers = new ArrayList<>();
        for (JsonObject l : r.db.all("lecturers", null, null)) {
            if (matches(keyword, Db.str(l, "lecturer_name"), Db.str(l, "position_title"))) {
                lecturers.add(LecturerApi.lecturer(r.db, l));
            }
        }
        List<JsonObject> classes = new ArrayList<>();
        for (JsonObject c : r.db.all("classes", null, null)) {
            if (matches(keyword, Db.str(c, "class_name"))) {
                classes.add(ClassApi.clazz(r, c));
            }
        }
        List<String> resource = new ArrayList<>();
        String[] names = {"course", "subject", "lecturer", "clazz"};
        List<?>[] lists = {courses, subjects, lecturers, classes};
        for (int i = 0; i < names.length; i++) {
            if (!lists[i].isEmpty()) {
                resource.add(names[i]);
            }
        }
        return Db.obj("course", courses, "subject", subjects, "lecturer", lecturers, "clazz", classes, "resource", resource);
    }

    private static boolean matches(String keyword, String... texts) {
        for (String text : texts) {
            if (text.toLowerCase().contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** The category of that id anywhere in the tree, or null. */
    static JsonObject findCategory(Db db, String id) {
        for (JsonObject c : all(db)) {
            if (Db.is(c, "id", id)) {
                return c;
            }
        }
        return null;
    }

    /** The id with the ids of all its sub-categories (empty for an empty id). */
    static Set<String> subtree(Db db, String id) {
        Set<String> ids = new HashSet<>();
        if (!id.isEmpty()) {
            ids.add(id);
            JsonObject c = findCategory(db, id);
            if (c != null) {
                collect(c, ids);
            }
        }
        return ids;
    }

    private static void collect(JsonObject c, Set<String> ids) {
        for (JsonObject child : Db.objects(c.get("category"))) {
            ids.add(Db.str(child, "id"));
            collect(child, ids);
        }
    }

    private static List<JsonObject> all(Db db) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject group : Db.objects(db.object("category").get("category_group"))) {
            add(Db.objects(group.get("category")), out);
        }
        return out;
    }

    private static void add(List<JsonObject> categories, List<JsonObject> out) {
        for (JsonObject c : categories) {
            out.add(c);
            add(Db.objects(c.get("category")), out);
        }
    }
}
