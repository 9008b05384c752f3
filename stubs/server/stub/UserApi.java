/*
 * Answers the user routes with handlers registered on the given Server, each reading request
 * fields through r.get and passing each condition to check with an error code, 1 or 2, and a
 * message. Users are JsonObject rows in the "users" table, changed in place, and every reply
 * carrying a user goes through info, which sends a deep copy without the PRIVATE fields. SMS codes
 * are checked through s.sms, where a matching code is removed, so each code passes once. Order
 * matters for password reset: verifySmsCode adds the mobile to "verifiedMobiles", and
 * resetPassword removes that entry, so each verification allows one reset. Most handlers find the
 * caller by the login_name field, matching it against loginName first and then mobile, while
 * setIdcardImage, saveCourseCategories and validUser look the user up by r.userId().
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static stub.Server.check;
import static stub.Server.ok;

/** The server stand-in's user endpoints (api.example/user/, ApiUser and ApiRemedialService). */
class UserApi {
    /** Fields of a user row that never leave the server. */
    private static final Set<String> PRIVATE = new HashSet<>(Arrays.asList("password", "face", "remedial", "classNum"));

    static void register(Server s) {
        s.route("/user/sign_up", r -> {
            String mobile = r.get("login_name");
            check(s.sms.check(mobile, "register", r.get("sms_code")), 1, "短信验证码错误");
            check(user(s, mobile) == null, 1, "该手机号已注册");
            JsonObject user = new JsonObject();
            user.addProperty("id", s.nextId("u"));
            user.addProperty("loginName", mobile);
            user.addProperty("mobile", mobile);
            user.addProperty("nickName", r.get("nick_name"));
            user.addProperty("password", r.get("password"));
            user.addProperty("isMobileValid", true);
            user.addProperty("isUpdateTitle", true);
            user.addProperty("ifNeedVerify", s.db.get("signUpNeedsVerify").getAsBoolean());
            s.table("users").add(user);
            return ok("userInfo", info(user));
        });
        s.route("/user/sign_in", r -> {
            JsonObject user;
            if (r.get("password").isEmpty() && !r.get("id").isEmpty()) {
                // switching to a linked account of the signed-in user
                JsonObject current = s.find("users", "id", r.userId());
                user = s.find("users", "id", r.get("id"));
                check(current != null && user != null && linked(current, r.get("id")), 1, "无法切换到该账号");
            } else {
                user = user(s, r.get("login_name"));
                check(user != null, 1, "账号不存在");
                check(r.get("password").equals(str(user, "password")), 1, "密码错误");
            }
            return ok("userInfo", info(user));
        });
        s.route("/user/my_info", r -> {
            JsonObject user = signedIn(s, r);
            return ok("userInfo", info(user), "count", count(s, user));
        });
        s.route("/user/update_user", r -> {
            JsonObject user = signedIn(s, r);
            for (String[] field : new String[][]{{"nick_name", "nickName"}, {"signature", "signature"}, {"sex", "sex"}, {"tags", "tags"}}) {
                if (!r.get(field[0]).isEmpty()) user.addProperty(field[1], r.get(field[0]));
            }
            if (r.files.containsKey("avatar")) {
                user.addProperty("avatarUrl", s.store(r.fileNames.get("avatar"), r.files.get("avatar")));
            }
            return ok("userInfo", info(user));
        });
        s.route("/user/change_password", r -> {
            JsonObject user = signedIn(s, r);
            check(r.get("old_pass").equals(str(user, "password")), 1, "原密码错误");
            user.addProperty("password", r.get("new_pass"));
            return ok("userInfo", info(user));
        });
        s.route("/user/switch_platform", r -> {
            JsonObject user = signedIn(s, r);
            boolean known = false;
            for (JsonElement p : array(user, "platform")) known |= r.get("platform_id").equals(str(p.getAsJsonObject(), "platformId"));
            check(known, 1, "无此平台");
            user.addProperty("activePlatform", r.get("platform_id"));
            return ok("userInfo", info(user));
        });
        s.route("/user/clock_in", r -> {
            JsonObject user = signedIn(s, r);
            user.addProperty("clockIns", user.has("clockIns") ? user.get("clockIns").getAsInt() + 1 : 1);
            return ok();
        });
        s.route("/user/bind_mobile", r -> {
            JsonObject user = signedIn(s, r);
            check(s.sms.check(r.get("mobile"), "bind", r.get("sms_code")), 1, "短信验证码错误");
            user.addProperty("mobile", r.get("mobile"));
            user.addProperty("isMobileValid", true);
            user.addProperty("isNeedUpdate", false);
            return ok("userInfo", info(user));
        });
        s.route("/user/update_mobile", r -> {
            JsonObject user = signedIn(s, r);
            check(user(s, r.get("mobile")) == null, 1, "该手机号已被使用");
            check(s.sms.check(r.get("mobile"), "update", r.get("sms_code")), 1, "短信验证码错误");
            user.addProperty("mobile", r.get("mobile"));
            user.addProperty("isMobileValid", true);
            return ok("userInfo", info(user));
        });
        s.route("/user/verifySmsCode", r -> {
            check(s.sms.check(r.get("mobile"), r.get("type"), r.get("smsCode")), 1, "短信验证码错误");
            s.table("verifiedMobiles").add(r.get("mobile"));
            return ok();
        });
        s.route("/user/resetPassword", r -> {
            JsonObject user = s.find("users", "mobile", r.get("mobile"));
            check(user != null, 1, "该手机号未注册");
            check(s.table("verifiedMobiles").remove(new com.google.gson.JsonPrimitive(r.get("mobile"))), 1, "请先验证手机号");
            user.addProperty("password", r.get("newPassword"));
            return ok();
        });
        s.route("/user/setIdcardImage", r -> {
            JsonObject user = s.find("users", "id", r.userId());
            check(user != null, 2, "请先登录");
            check(!r.get("frontImage").isEmpty() && !r.get("backImage").isEmpty(), 1, "请上传身份证正反面");
            user.addProperty("cardFrontPhotoUrl", r.get("frontImage"));
            user.addProperty("cardBackPhotoUrl", r.get("backImage"));
            return ok();
        });
        s.route("/user/titleList", r -> ok("list", s.table("titles")));
        s.route("/user/courseCategories", r -> {
            JsonObject saved = s.db.getAsJsonObject("deviceCategories");
            String chosen = "," + (saved.has(r.get("deviceId")) ? saved.get(r.get("deviceId")).getAsString() : "") + ",";
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("interestCategories")) {
                JsonObject category = e.getAsJsonObject().deepCopy();
                category.addProperty("checked", chosen.contains("," + str(category, "id") + ","));
                list.add(category);
            }
            return ok("list", list);
        });
        s.route("/user/saveCourseCategories", r -> {
            if (!r.get("titleId").isEmpty()) {
                JsonObject user = s.find("users", "id", r.userId());
                check(user != null && s.find("titles", "id", r.get("titleId")) != null, 1, "称号无效");
                user.addProperty("titleId", r.get("titleId"));
                user.addProperty("isUpdateTitle", true);
            }
            if (!r.get("categories").isEmpty()) s.db.getAsJsonObject("deviceCategories").addProperty(r.get("deviceId"), r.get("categories"));
            return ok();
        });
        s.route("/user/supplementaryStudy/validUser", r -> {
            JsonObject user = s.find("users", "id", r.userId());
            return user != null && user.has("remedial") ? ok("data", user.get("remedial").getAsInt()) : ok();
        });
    }

    /** The user with this login name or mobile; an empty login name is nobody. */
    static JsonObject user(Server s, String loginName) {
        if (loginName == null || loginName.isEmpty()) return null;
        JsonObject user = s.find("users", "loginName", loginName);
        return user != null ? user : s.find("users", "mobile", loginName);
    }

    /** The user named by the request's login_name, who must be the one signed in. */
    static JsonObject signedIn(Server s, Server.Request r) throws Server.ApiException {
        JsonObject user = user(s, r.get("login_name"));
        check(user != null, 2, "用户不存在，请重新登录");
        return user;
    }

    static boolean linked(JsonObject user, String id) {
        for (JsonElement a : array(user, "accountList")) if (id.equals(str(a.getAsJsonObject(), "id"))) return true;
        return false;
    }

    /** The user as the app sees it. */
    static JsonObject info(JsonObject user) {
        JsonObject info = user.deepCopy();
        for (String field : PRIVATE) info.remove(field);
        return info;
    }

    static JsonObject count(Server s, JsonObject user) {
        JsonObject count = new JsonObject();
        String id = str(user, "id");
        int courses = 0, unread = 0;
        for (JsonElement p : s.table("purchases")) if (id.equals(str(p.getAsJsonObject(), "userId"))) courses++;
        for (JsonElement m : s.table("messages")) {
            JsonObject message = m.getAsJsonObject();
            if (!array(message, "readBy").contains(user.get("id"))) unread++;
        }
        count.addProperty("course", courses);
        count.addProperty("classNum", user.has("classNum") ? user.get("classNum").getAsInt() : 0);
        count.addProperty("examNum", s.table("papers").size());
        count.addProperty("message", unread);
        return count;
    }

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    static JsonArray array(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonArray() ? o.getAsJsonArray(field) : new JsonArray();
    }
}
