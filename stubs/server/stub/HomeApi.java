package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

import static stub.Server.check;
import static stub.Server.ok;
import static stub.UserApi.array;
import static stub.UserApi.str;

/**
 * The server stand-in's other endpoints: config sync (the app's token), ads and their clicks, the home
 * flow's cards, search, magazines, comments and topics, messages, exam papers and training plans.
 */
class HomeApi {
    static void register(Server s) {
        s.route("/app/sync_config", r -> {
            JsonObject token = new JsonObject();
            token.addProperty("token", UUID.randomUUID().toString().substring(0, 8));
            token.addProperty("expires", 7200);
            s.db.getAsJsonObject("tokens").add(r.get("device_id"), token);
            return ok("token", token);
        });
        s.route("/ad/list", r -> ok("list", s.table("ads")));
        s.route("/ad/category", r -> ok("list", s.table("categoryAds")));
        s.route("/ad/count", r -> {
            JsonObject counts = s.db.getAsJsonObject("adClicks");
            counts.addProperty(r.get("id"), counts.has(r.get("id")) ? counts.get(r.get("id")).getAsInt() + 1 : 1);
            return ok();
        });
        s.route("/home/flow", r -> ok("data", s.table("flow")));
        s.route("/home/card", r -> {
            check(s.db.getAsJsonObject("cards").has(r.get("load")), 1, "卡片不存在");
            return ok("data", s.db.getAsJsonObject("cards").get(r.get("load")));
        });
        s.route("/home/magazines", r -> ok("list", s.table("magazines")));
        s.route("/home/search", r -> {
            JsonArray courses = new JsonArray(), topics = new JsonArray();
            for (JsonElement e : s.table("courses")) {
                JsonObject course = e.getAsJsonObject();
                if (str(course, "name").contains(r.get("word")) && !course.has("hidden")) {
                    courses.add(result(str(course, "id"), str(course, "name"), str(course, "imageUrl")));
                }
            }
            for (JsonElement e : s.table("topics")) {
                JsonObject topic = e.getAsJsonObject();
                if (str(topic, "title").contains(r.get("word"))) topics.add(result(str(topic, "id"), str(topic, "title"), ""));
            }
            return ok("courses", courses, "topics", topics);
        });
        s.route("/comment/add", r -> {
            JsonObject user = UserApi.signedIn(s, r);
            check(!r.get("content").trim().isEmpty(), 1, "评论内容不能为空");
            String table = "course".equals(r.get("object_type")) ? "courses" : "topics";
            JsonObject target = s.find(table, "id", r.get("object_id"));
            check(target != null, 1, "评论的内容不存在");
            JsonObject comment = new JsonObject();
            comment.addProperty("id", s.nextId("cm"));
            comment.addProperty("userId", str(user, "id"));
            comment.addProperty("nickName", r.get("nick_name"));
            comment.addProperty("content", r.get("content"));
            comment.addProperty("createTime", Server.now());
            comment.addProperty("objectId", r.get("object_id"));
            comment.addProperty("objectType", r.get("object_type"));
            comment.addProperty("objectTitle", str(target, "course".equals(r.get("object_type")) ? "name" : "title"));
            s.table("comments").add(comment);
            return ok();
        });
        s.route("/comment/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("comments")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "objectId").equals(r.get("object_id")) && str(c, "objectType").equals(r.get("object_type"))) list.add(c);
            }
            return ok("list", list);
        });
        s.route("/comment/topic", r -> {
            JsonObject topic = s.find("topics", "id", r.get("id"));
            check(topic != null, 1, "帖子不存在");
            return ok("topic", topic);
        });
        s.route("/my_topic_comments", r -> {
            JsonObject user = UserApi.signedIn(s, r);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("comments")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "userId").equals(str(user, "id")) && "topic".equals(str(c, "objectType"))) list.add(c);
            }
            return ok("list", Server.page(list, r.getInt("page_offset", 1), r.getInt("page_size", 10)));
        });
        s.route("/message/category", r -> {
            JsonObject user = UserApi.signedIn(s, r);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("messageCategories")) {
                JsonObject category = e.getAsJsonObject().deepCopy();
                int unread = 0;
                for (JsonObject m : messages(s, str(category, "type"))) {
                    category.addProperty("latest", str(m, "title"));
                    if (!array(m, "readBy").contains(user.get("id"))) unread++;
                }
                category.addProperty("unread", unread);
                list.add(category);
            }
            return ok("list", list);
        });
        s.route("/message/list", r -> {
            JsonObject user = UserApi.signedIn(s, r);
            JsonArray list = new JsonArray();
            for (JsonObject m : messages(s, r.get("type"))) {
                JsonObject item = m.deepCopy();
                item.remove("readBy");
                item.addProperty("read", array(m, "readBy").contains(user.get("id")));
                list.add(item);
            }
            return ok("list", list);
        });
        s.route("/message/info", r -> {
            // the home flow's notices open a message for anybody; it is marked read for a signed-in user
            JsonObject user = UserApi.user(s, r.get("login_name"));
            JsonObject message = s.find("messages", "id", r.get("id"));
            check(message != null, 1, "消息不存在");
            if (!message.has("readBy")) message.add("readBy", new JsonArray());
            if (user != null && !message.getAsJsonArray("readBy").contains(user.get("id"))) message.getAsJsonArray("readBy").add(user.get("id"));
            JsonObject item = message.deepCopy();
            item.remove("readBy");
            return ok("data", item);
        });
        s.route("/questionbank/papers", r -> {
            JsonObject user = s.find("users", "id", r.userId());
            check(user != null, 2, "请先登录");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("papers")) {
                JsonObject paper = e.getAsJsonObject().deepCopy();
                JsonObject record = s.db.getAsJsonObject("examRecords").getAsJsonObject(str(user, "id") + "/" + str(paper, "id"));
                paper.addProperty("status", record == null ? "Unanswered" : "Answered");
                paper.addProperty("lastExamRecordId", record == null ? "" : str(record, "id"));
                list.add(paper);
            }
            return ok("list", Server.page(list, r.getInt("page_offset", 1), r.getInt("page_size", 10)));
        });
        s.route("/questionbank/check", r -> {
            JsonObject paper = s.find("papers", "id", r.get("paper_id"));
            check(paper != null, 1, "试卷不存在");
            check(!paper.has("closed"), 1, "考试尚未开始或已结束");
            return ok();
        });
        s.route("/plan/list", r -> ok("plans", s.table("plans"), "ads", s.table("planAds")));
    }

    private static JsonObject result(String id, String title, String image) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", title);
        o.addProperty("image", image);
        return o;
    }

    private static java.util.List<JsonObject> messages(Server s, String type) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : s.table("messages")) {
            if (type.equals(str(e.getAsJsonObject(), "type"))) list.add(e.getAsJsonObject());
        }
        return list;
    }
}
