// Stand-in for the platform server: users (avatar upload) and the registration web page.
package server;

import com.google.gson.JsonObject;

/**
 * Seed: users.json "users" [{user_id, username, realname, mobile, avatar, position, site_name}],
 * "register" {title, content, guide (a file URL the page links for download)}.
 *
 * Interfaces (all take user_id):
 * - user: [multipart part file] -> the user's fields (user_id, username, realname, mobile,
 *   avatar, ...) at the top level, message; with a file, it becomes the user's avatar first
 * - register: an HTML page: a form (realname, mobile, password, part file = photo) whose submit
 *   asks confirm(); posting it (realname set) adds the user and answers a page that alert()s
 *   and calls android_callback.call(), or the form again with the error alert()ed
 */
public class UserApi {

    static void register(PlatformServer s) {
        s.handle("user", UserApi::user);
        s.handle("register", UserApi::registerPage);
    }

    static JsonObject user(PlatformServer.Req r) {
        JsonObject user = r.db.find("users", "user_id", r.user());
        if (user == null) {
            throw new PlatformServer.Fail("用户不存在");
        }
        String message = "";
        if (r.file != null) {
            String ext = r.fileName != null && r.fileName.toLowerCase().endsWith(".png") ? ".png" : ".jpg";
            user.addProperty("avatar", r.server.files.store("avatar/" + r.user() + "_" + System.nanoTime() + ext, r.file));
            message = "头像修改成功";
        }
        JsonObject out = user.deepCopy();
        out.remove("password");
        out.addProperty("message", message);
        return out;
    }

    static String registerPage(PlatformServer.Req r) {
        JsonObject config = r.db.object("register");
        String error = "";
        if (r.params.containsKey("realname")) {
            if (r.param("realname").isEmpty() || r.param("mobile").isEmpty() || r.param("password").isEmpty()) {
                error = "请填写姓名、手机号和密码";
            } else if (r.db.find("users", "mobile", r.param("mobile")) != null) {
                error = "该手机号已注册";
            } else {
                String id = String.valueOf(r.db.nextId("users", "user_id"));
                JsonObject user = Db.obj("user_id", id, "username", r.param("mobile"), "realname", r.param("realname"),
                        "mobile", r.param("mobile"), "password", r.param("password"),
                        "avatar", r.file == null ? "" : r.server.files.store("avatar/" + id + ".jpg", r.file));
                r.db.list("users").add(user);
                return CourseApi.page(Db.str(config, "title"), "<p id=\"result\">注册成功：" + r.param("realname")
                        + "</p><script>alert('注册成功');android_callback.call();</script>");
            }
        }
        StringBuilder form = new StringBuilder("<p>").append(Db.str(config, "content")).append("</p>")
                .append("<form method=\"post\" action=\"\" enctype=\"multipart/form-data\" onsubmit=\"return confirm('确认提交注册信息？')\">");
        for (String[] field : new String[][]{{"realname", "姓名"}, {"mobile", "手机号"}, {"password", "密码"}}) {
            form.append("<p>").append(field[1]).append(" <input name=\"").append(field[0]).append("\" value=\"")
                    .append(field[0].equals("password") ? "" : r.param(field[0])).append("\"></p>");
        }
        form.append("<p>照片 <input type=\"file\" name=\"file\" accept=\"image/*\"></p><input type=\"submit\" value=\"注册\"></form>")
                .append("<p><a href=\"").append(Db.str(config, "guide")).append("\">下载注册说明</a></p>");
        if (!error.isEmpty()) {
            form.append("<script>alert('").append(error).append("');</script>");
        }
        return CourseApi.page(Db.str(config, "title"), form.toString());
    }
}
