package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static stub.Server.check;
import static stub.Server.ok;
import static stub.UserApi.signedIn;
import static stub.UserApi.str;

/**
 * The server stand-in's order endpoints (api.example/payment/, ApiOrder). An order belongs to its
 * user; status 0 waits for payment, 1 is paid, 2 is cancelled. Paying itself happens in the pay SDKs,
 * whose stand-ins answer unpaid, so no order is marked paid here but by a card.
 */
class OrderApi {
    static void register(Server s) {
        s.route("/payment/add_course_order", r -> {
            JsonObject user = signedIn(s, r);
            JsonObject course = s.find("courses", "id", r.get("id"));
            check(course != null, 1, "课程不存在");
            JsonObject order = order(s, user, "course", course);
            order.addProperty("courseId", r.get("id"));
            order.addProperty("platformId", r.get("source").isEmpty() ? str(user, "activePlatform") : r.get("source"));
            return ok("order", order);
        });
        s.route("/payment/create_plan_order", r -> {
            JsonObject user = signedIn(s, r);
            JsonObject plan = s.find("plans", "id", r.get("plan_id"));
            check(plan != null, 1, "培训计划不存在");
            return ok("order", order(s, user, "plan", plan));
        });
        s.route("/payment/select_course", r -> {
            JsonObject user = signedIn(s, r);
            JsonObject plan = s.find("plans", "id", r.get("plan_id"));
            JsonObject course = s.find("courses", "id", r.get("course_id"));
            check(plan != null && course != null, 1, "培训计划或课程不存在");
            JsonObject order = order(s, user, "plan", course);
            order.addProperty("planId", r.get("plan_id"));
            order.addProperty("courseId", r.get("course_id"));
            order.addProperty("platformId", r.get("platform_id"));
            return ok("order", order);
        });
        s.route("/payment/get_pay_info", r -> {
            JsonObject order = owned(s, r, r.get("order_id"));
            check(order.get("status").getAsInt() == 0, 1, "订单不可支付");
            String info = "order_id=" + str(order, "orderId") + "&total_fee=" + order.get("price").getAsString()
                    + "&subject=" + str(order, "name") + "&platform_id=" + r.get("platform_id");
            if ("weixin".equals(r.get("pay_type"))) {
                info = Base64.getEncoder().encodeToString(info.getBytes(StandardCharsets.UTF_8));
            } else {
                check("alipay".equals(r.get("pay_type")), 1, "不支持的支付方式");
            }
            return ok("payInfo", info);
        });
        s.route("/payment/order_list", r -> {
            JsonObject user = signedIn(s, r);
            int status = r.getInt("order_status", -1);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("orders")) {
                JsonObject order = e.getAsJsonObject();
                if (str(order, "userId").equals(str(user, "id")) && (status < 0 || order.get("status").getAsInt() == status)) {
                    JsonObject item = order.deepCopy();
                    item.addProperty("id", str(order, "orderId"));
                    list.add(item);
                }
            }
            return ok("list", Server.page(list, r.getInt("page_offset", 1), r.getInt("page_size", 10)));
        });
        s.route("/payment/cancel_order", r -> {
            JsonObject order = owned(s, r, r.get("order_id"));
            check(order.get("status").getAsInt() == 0, 1, "订单不可取消");
            order.addProperty("status", 2);
            return ok();
        });
        s.route("/payment/card_pay", r -> {
            // the order id travels as plan_id
            JsonObject order = owned(s, r, r.get("plan_id"));
            JsonObject card = s.find("cards", "cardNo", r.get("card_no"));
            check(card != null && r.get("card_pass").equals(str(card, "cardPass")) && !card.has("usedBy"), 1, "学习卡无效");
            card.addProperty("usedBy", str(order, "orderId"));
            order.addProperty("status", 1);
            return ok();
        });
    }

    private static JsonObject order(Server s, JsonObject user, String type, JsonObject goods) {
        JsonObject order = new JsonObject();
        order.addProperty("orderId", s.nextId("o"));
        order.addProperty("orderNumber", "QX" + System.currentTimeMillis() % 100000000 + s.table("orders").size());
        order.addProperty("userId", str(user, "id"));
        order.addProperty("name", str(goods, "name"));
        order.add("price", goods.has("currentPrice") ? goods.get("currentPrice") : goods.get("price"));
        order.addProperty("status", 0);
        order.addProperty("type", type);
        order.addProperty("createTime", Server.now());
        s.table("orders").add(order);
        return order;
    }

    /** The order, which must belong to the request's user. */
    private static JsonObject owned(Server s, Server.Request r, String orderId) throws Server.ApiException {
        JsonObject user = signedIn(s, r);
        JsonObject order = s.find("orders", "orderId", orderId);
        check(order != null && str(order, "userId").equals(str(user, "id")), 1, "订单不存在");
        return order;
    }
}
