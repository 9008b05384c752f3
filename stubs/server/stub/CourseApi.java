package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stub.Server.check;
import static stub.Server.ok;
import static stub.UserApi.array;
import static stub.UserApi.str;

/**
 * The server stand-in's course endpoints (api.example/course/, ApiCourse), the user's courses and
 * favourites, and the video host: a course as one user sees it (bought, favourite, the study state of
 * each section from the progress they saved), section videos, progress, free courses.
 */
class CourseApi {
    static void register(Server s) {
        s.route("/course/info", r -> {
            JsonObject user = UserApi.user(s, r.get("login_name"));
            JsonObject course = s.find("courses", "id", r.get("id"));
            check(course != null, 1, "课程不存在");
            JsonObject purchase = purchase(s, user, r.get("id"));
            check(purchase == null || !purchase.has("expired"), 2, "课程已过期");
            return ok("course", view(s, course, user, r.get("package_id")));
        });
        s.route("/course/section_info", r -> {
            JsonObject user = s.find("users", "id", r.userId());
            JsonObject section = section(s, r.get("course_id"), r.get("section_id"));
            JsonObject course = s.find("courses", "id", r.get("course_id"));
            check(course != null && (section != null || r.get("section_id").isEmpty()), 1, "小节不存在");
            boolean free = section == null || section.get("isFreePlay").getAsBoolean();
            check(free || bought(s, user, course, r.get("package_id")), 3, "请先加入学习");
            JsonObject info = new JsonObject();
            info.addProperty("video", section == null ? str(course, "preview") : str(section, "video"));
            info.add("takeTimeList", section != null && section.has("takeTimeList") ? section.get("takeTimeList") : new JsonArray());
            info.add("suspendTimeList", section != null && section.has("suspendTimeList") ? section.get("suspendTimeList") : new JsonArray());
            return ok("data", info);
        });
        s.route("/course/save_progress", r -> {
            JsonObject user = UserApi.signedIn(s, r);
            JsonObject section = section(s, r.get("course_id"), r.get("section_id"));
            check(section != null, 1, "小节不存在");
            JsonObject progress = progress(s, user, r.get("course_id"), r.get("section_id"));
            if (progress == null) {
                progress = new JsonObject();
                progress.addProperty("userId", str(user, "id"));
                progress.addProperty("courseId", r.get("course_id"));
                progress.addProperty("sectionId", r.get("section_id"));
                s.table("progress").add(progress);
            }
            double seconds = Double.parseDouble(r.get("progress"));
            progress.addProperty("studyTime", Math.max(seconds, progress.has("studyTime") ? progress.get("studyTime").getAsDouble() : 0));
            return ok();
        });
        s.route("/course/play_status", r -> ok());
        s.route("/course/save_suspend", r -> {
            check(!r.get("study_time").isEmpty(), 1, "学习时间有误");
            return ok();
        });
        s.route("/course/add_free", r -> {
            JsonObject user = UserApi.signedIn(s, r);
            JsonObject course = s.find("courses", "id", r.get("course_id"));
            check(course != null && course.get("currentPrice").getAsDouble() < 0.01, 1, "该课程需购买后学习");
            if (purchase(s, user, r.get("course_id")) == null) buy(s, user, r.get("course_id"));
            JsonObject answer = ok();
            answer.addProperty("message", "已加入学习");
            return answer;
        });
        s.route("/course/category", r -> ok("list", s.table("categories")));
        s.route("/course/list", r -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : s.table("courses")) {
                JsonObject course = e.getAsJsonObject();
                boolean inCategory = r.get("category_id").isEmpty() || array(course, "categories").contains(new com.google.gson.JsonPrimitive(r.get("category_id")));
                boolean matches = r.get("word").isEmpty() || str(course, "name").contains(r.get("word"));
                boolean kind = r.get("is_package").isEmpty() || "package".equals(str(course, "type")) == "1".equals(r.get("is_package"));
                if (inCategory && matches && kind && !course.has("hidden")) found.add(row(course));
            }
            return ok("list", Server.page(found, r.getInt("page_offset", 1), r.getInt("page_size", 10)));
        });
        s.route("/course/module_list", r -> {
            JsonArray found = new JsonArray();
            for (JsonElement id : array(s.db.getAsJsonObject("modules"), r.get("module_id"))) {
                found.add(row(s.find("courses", "id", id.getAsString())));
            }
            return ok("list", Server.page(found, r.getInt("page_offset", 1), r.getInt("page_size", 10)));
        });
        s.route("/course/home_recommend", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement id : array(s.db.getAsJsonObject("modules"), "recommend")) {
                JsonObject course = s.find("courses", "id", id.getAsString());
                JsonObject item = row(course);
                item.addProperty("viewCount", course.get("plays").getAsInt());
                item.add("currentPrice", course.get("currentPrice"));
                list.add(item);
            }
            return ok("courseList", list, "moduleName", "猜你喜欢");
        });
        s.route("/my_courses", r -> {
            JsonObject user = UserApi.signedIn(s, r);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("purchases")) {
                JsonObject p = e.getAsJsonObject();
                if (!str(p, "userId").equals(str(user, "id"))) continue;
                JsonObject course = s.find("courses", "id", str(p, "courseId"));
                JsonObject entity = entity(course);
                entity.addProperty("is_expired", p.has("expired"));
                entity.addProperty("expiry_date", p.has("expiryDate") ? str(p, "expiryDate") : "-1");
                list.add(entity);
            }
            return ok("list", Server.page(list, r.getInt("page_offset", 1), r.getInt("page_size", 10)));
        });
        s.route("/my_favor_course", r -> {
            JsonObject user = UserApi.signedIn(s, r);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("favorites")) {
                JsonObject f = e.getAsJsonObject();
                if (str(f, "userId").equals(str(user, "id")) && "course".equals(str(f, "type"))) {
                    list.add(entity(s.find("courses", "id", str(f, "objectId"))));
                }
            }
            return ok("list", Server.page(list, r.getInt("page_offset", 1), r.getInt("page_size", 10)));
        });
        s.route("/app/favor", r -> {
            JsonObject user = UserApi.signedIn(s, r);
            check(s.find("course".equals(r.get("type")) ? "courses" : "topics", "id", r.get("object_id")) != null, 1, "收藏的内容不存在");
            JsonObject favorite = favorite(s, user, r.get("object_id"), r.get("type"));
            if ("add".equals(r.get("action")) && favorite == null) {
                favorite = new JsonObject();
                favorite.addProperty("userId", str(user, "id"));
                favorite.addProperty("objectId", r.get("object_id"));
                favorite.addProperty("type", r.get("type"));
                s.table("favorites").add(favorite);
            } else if ("remove".equals(r.get("action")) && favorite != null) {
                s.table("favorites").remove(favorite);
            }
            return ok();
        });
    }

    /** The course as this user sees it; packageId: the package it is studied in. */
    static JsonObject view(Server s, JsonObject course, JsonObject user, String packageId) {
        JsonObject view = course.deepCopy();
        boolean bought = bought(s, user, course, packageId);
        boolean free = course.get("currentPrice").getAsDouble() < 0.01;
        view.addProperty("isBuy", bought);
        view.addProperty("isShowBuy", !bought && !free);
        view.addProperty("isFavor", user != null && favorite(s, user, str(course, "id"), "course") != null);
        JsonObject purchase = purchase(s, user, str(course, "id"));
        view.addProperty("studyId", purchase != null ? str(purchase, "studyId") : "");
        int sections = 0, finished = 0;
        for (JsonElement c : array(view, "chapters")) {
            for (JsonElement e : array(c.getAsJsonObject(), "sections")) {
                JsonObject section = e.getAsJsonObject();
                JsonObject progress = progress(s, user, str(course, "id"), str(section, "id"));
                double studyTime = progress == null ? 0 : progress.get("studyTime").getAsDouble();
                int duration = section.get("duration").getAsInt();
                String status = progress == null ? "未学习" : studyTime >= duration - 10 ? "已学完" : studyTime >= duration / 2.0 ? "已学习" : "学习中";
                section.addProperty("studyTime", studyTime);
                section.addProperty("studyStatus", status);
                section.remove("takeTimeList");
                section.remove("suspendTimeList");
                sections++;
                if ("已学完".equals(status)) finished++;
            }
        }
        JsonObject studyProgress = new JsonObject();
        studyProgress.addProperty("percent", sections == 0 ? 0 : finished * 100.0 / sections);
        view.add("studyProgress", studyProgress);
        view.addProperty("progressPercent", sections == 0 ? 0 : (double) finished / sections);
        JsonArray courses = new JsonArray();
        for (JsonElement id : array(course, "courseIds")) {
            courses.add(view(s, s.find("courses", "id", id.getAsString()), user, str(course, "id")));
        }
        view.add("courses", courses);
        return view;
    }

    /** A course list row. */
    static JsonObject row(JsonObject course) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "name", "plays", "testHours", "orgName", "imageUrl", "type"}) {
            if (course.has(field)) row.add(field, course.get(field));
        }
        return row;
    }

    /** A course as the user's own list shows it. */
    static JsonObject entity(JsonObject course) {
        JsonObject entity = new JsonObject();
        entity.add("id", course.get("id"));
        entity.add("name", course.get("name"));
        entity.add("image_url", course.get("imageUrl"));
        entity.addProperty("goodsType", course.has("goodsType") ? str(course, "goodsType") : "016003");
        entity.addProperty("is_expired", false);
        entity.addProperty("expiry_date", "-1");
        return entity;
    }

    static boolean bought(Server s, JsonObject user, JsonObject course, String packageId) {
        return purchase(s, user, str(course, "id")) != null || !packageId.isEmpty() && purchase(s, user, packageId) != null;
    }

    static JsonObject purchase(Server s, JsonObject user, String courseId) {
        if (user == null) return null;
        for (JsonElement e : s.table("purchases")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "userId").equals(str(user, "id")) && str(p, "courseId").equals(courseId)) return p;
        }
        return null;
    }

    static void buy(Server s, JsonObject user, String courseId) {
        JsonObject purchase = new JsonObject();
        purchase.addProperty("userId", str(user, "id"));
        purchase.addProperty("courseId", courseId);
        purchase.addProperty("studyId", s.nextId("st"));
        s.table("purchases").add(purchase);
    }

    static JsonObject progress(Server s, JsonObject user, String courseId, String sectionId) {
        if (user == null) return null;
        for (JsonElement e : s.table("progress")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "userId").equals(str(user, "id")) && str(p, "courseId").equals(courseId) && str(p, "sectionId").equals(sectionId)) return p;
        }
        return null;
    }

    static JsonObject favorite(Server s, JsonObject user, String objectId, String type) {
        for (JsonElement e : s.table("favorites")) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "userId").equals(str(user, "id")) && str(f, "objectId").equals(objectId) && str(f, "type").equals(type)) return f;
        }
        return null;
    }

    static JsonObject section(Server s, String courseId, String sectionId) {
        JsonObject course = s.find("courses", "id", courseId);
        if (course == null) return null;
        for (JsonElement c : array(course, "chapters")) {
            for (JsonElement e : array(c.getAsJsonObject(), "sections")) {
                if (sectionId.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The stand-in video file at the path (its length in seconds is all it holds), or null. */
    static byte[] video(Server s, String path) {
        for (JsonElement e : s.table("courses")) {
            JsonObject course = e.getAsJsonObject();
            if (str(course, "preview").endsWith(path)) return ("QXVIDEO duration=" + str(course, "previewDuration")).getBytes();
            for (JsonElement c : array(course, "chapters")) {
                for (JsonElement x : array(c.getAsJsonObject(), "sections")) {
                    JsonObject section = x.getAsJsonObject();
                    if (str(section, "video").endsWith(path)) return ("QXVIDEO duration=" + str(section, "duration")).getBytes();
                }
            }
        }
        return null;
    }
}
