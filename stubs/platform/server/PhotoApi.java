// Stand-in for the platform server: class photo albums.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Seed: photos.json "photos" [{id, clazz_id, user_id, photo, likes, liked_by: [user ids], title,
 * create_time}]. A photo in any answer: id, user_id, realname (the uploader's), photo (URL),
 * likes, like (1 when the user liked it), title, create_time.
 *
 * Interfaces (all take user_id):
 * - toolbox_album: clazz_id -> photo: [photo], newest first
 * - toolbox_album_zan: id -> likes (the new count, one up), message
 * - toolbox_album_delete: id -> message (the photo is removed; only the uploader may)
 * - toolbox_album_upload: clazz_id, [title], multipart part file -> photo: [the new photo], message
 */
public class PhotoApi {

    static void register(PlatformServer s) {
        s.handle("toolbox_album", PhotoApi::album);
        s.handle("toolbox_album_zan", PhotoApi::like);
        s.handle("toolbox_album_delete", PhotoApi::delete);
        s.handle("toolbox_album_upload", PhotoApi::upload);
    }

    static JsonObject album(PlatformServer.Req r) {
        List<JsonObject> photos = r.db.all("photos", "clazz_id", r.param("clazz_id"));
        photos.sort((a, b) -> Db.str(b, "create_time").compareTo(Db.str(a, "create_time")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : photos) {
            out.add(photo(r, p));
        }
        return Db.obj("photo", out);
    }

    static JsonObject like(PlatformServer.Req r) {
        JsonObject p = need(r);
        p.addProperty("likes", Db.num(p, "likes") + 1);
        if (!p.has("liked_by")) {
            p.add("liked_by", new JsonArray());
        }
        p.getAsJsonArray("liked_by").add(r.user());
        return Db.obj("likes", Db.num(p, "likes"), "message", "点赞成功");
    }

    static JsonObject delete(PlatformServer.Req r) {
        JsonObject p = need(r);
        if (!Db.is(p, "user_id", r.user())) {
            throw new PlatformServer.Fail("只能删除自己上传的照片");
        }
        r.db.list("photos").remove(p);
        return Db.obj("message", "删除成功");
    }

    static JsonObject upload(PlatformServer.Req r) {
        if (r.file == null) {
            throw new PlatformServer.Fail("请选择照片");
        }
        int id = r.db.nextId("photos", "id");
        String ext = r.fileName != null && r.fileName.toLowerCase().endsWith(".png") ? ".png" : ".jpg";
        JsonObject p = Db.obj("id", id, "clazz_id", r.param("clazz_id"), "user_id", r.user(),
                "photo", r.server.files.store("photo/" + id + ext, r.file), "likes", 0, "liked_by", new JsonArray(),
                "title", r.param("title"), "create_time", CourseApi.now());
        r.db.list("photos").add(p);
        return Db.obj("photo", Collections.singletonList(photo(r, p)), "message", "上传成功");
    }

    static JsonObject photo(PlatformServer.Req r, JsonObject p) {
        return Db.obj("id", Db.num(p, "id"), "user_id", Db.num(p, "user_id"),
                "realname", Db.str(r.db.find("users", "user_id", Db.str(p, "user_id")), "realname"),
                "photo", Db.str(p, "photo"), "likes", Db.num(p, "likes"),
                "like", Db.strings(p.get("liked_by")).contains(r.user()) ? 1 : 0,
                "title", Db.str(p, "title"), "create_time", Db.str(p, "create_time"));
    }

    private static JsonObject need(PlatformServer.Req r) {
        JsonObject p = r.db.find("photos", "id", r.param("id"));
        if (p == null) {
            throw new PlatformServer.Fail("没有该照片");
        }
        return p;
    }
}
