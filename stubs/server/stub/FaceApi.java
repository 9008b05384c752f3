package stub;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static stub.Server.check;
import static stub.Server.ok;
import static stub.UserApi.str;

/**
 * The server stand-in's face endpoints (api.example/face/, api.example/scan/): a face picture is
 * compared with the one enrolled for the signed-in user (by its digest).
 */
class FaceApi {
    static void register(Server s) {
        s.route("/face/verify", r -> {
            JsonObject user = user(s, r);
            check(user.has("face"), 1, "尚未采集人脸");
            check(str(user, "face").equals(digest(r.get("image"))), 1, "人脸比对失败");
            return ok();
        });
        s.route("/face/real_name", r -> {
            JsonObject user = user(s, r);
            check(!r.get("real_name").isEmpty() && r.get("id_card").length() >= 15, 1, "姓名或身份证号有误");
            check(str(user, "idCard").isEmpty() || str(user, "idCard").equalsIgnoreCase(r.get("id_card"))
                    && str(user, "realName").equals(r.get("real_name")), 1, "姓名与身份证号不符");
            user.addProperty("realName", r.get("real_name"));
            user.addProperty("idCard", r.get("id_card"));
            user.addProperty("face", digest(r.get("image")));
            user.addProperty("isGatherFace", 1);
            return ok();
        });
        s.route("/face/add", r -> {
            JsonObject user = user(s, r);
            user.addProperty("face", digest(r.get("image")));
            user.addProperty("isGatherFace", 1);
            return ok();
        });
        s.route("/face/video_verify", r -> {
            JsonObject user = user(s, r);
            if (str(user, "face").equals(digest(r.get("image")))) {
                user.remove("faceFailures");
                return ok();
            }
            int failures = user.has("faceFailures") ? user.get("faceFailures").getAsInt() + 1 : 1;
            user.addProperty("faceFailures", failures);
            check(failures < 3, 2, "人脸核验失败次数过多");
            return Server.fail(1, "人脸比对失败");
        });
        s.route("/scan/verify_face", r -> {
            JsonObject user = user(s, r);
            check(str(user, "face").equals(digest(r.get("image"))), 1, "人脸比对失败");
            return ok();
        });
    }

    private static JsonObject user(Server s, Server.Request r) throws Server.ApiException {
        JsonObject user = s.find("users", "id", r.userId());
        check(user != null, 2, "请先登录");
        return user;
    }

    static String digest(String image) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(image.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new java.math.BigInteger(1, md5));
    }
}
