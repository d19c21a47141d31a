// Stand-in for the salon backend's order paths: one order's detail, start, finish, cancel (also of
// an add-on order), moving it to another day and hours, its wash and dye assistants, add-on orders
// with extra items, the shop's assistants, the hairdresser's items and the hairdresser's calendar
// of booked, locked and rest hours. orderTime holds the booked hours (10 to 21), serviceTime hours.
package com.fenrenix.salon.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

class OrderRoutes {

    static final int WAIT = 1, ING = 2, DONE = 3, CANCEL = 4, UNPAID = 1, PAID = 2, REFUNDING = 3;

    static void register(Backend b) {
        b.on("GET", "/api/hairdresser/order/{id}", req -> MainRoutes.view(b, order(b, req)));

        b.on("POST", "/api/hairdresser/order/{id}/start", req -> {
            JsonObject o = order(b, req);
            if (o.get("status").getAsInt() != WAIT) throw new Backend.Refuse("订单不是待服务状态");
            if (o.get("paymentStatus").getAsInt() != PAID) throw new Backend.Refuse("订单未支付，不能开始");
            return set(o, "status", ING, "开始服务");
        });

        b.on("POST", "/api/hairdresser/order/{id}/finish", req -> {
            JsonObject o = order(b, req);
            if (o.get("status").getAsInt() != ING) throw new Backend.Refuse("订单不在服务中");
            for (JsonObject a : added(b, o))
                if (a.get("paymentStatus").getAsInt() != PAID) throw new Backend.Refuse("新增订单未支付");
            return set(o, "status", DONE, "服务完成");
        });

        // 待服务和服务中的订单可以取消；已付款的转为退款中。附加订单只能在未付款时取消
        b.on("DELETE", "/api/hairdresser/order/{id}", req -> {
            JsonObject o = order(b, req);
            int s = o.get("status").getAsInt();
            if (s != WAIT && s != ING) throw new Backend.Refuse("该订单不能取消");
            if (o.has("originalOrderId") && o.get("paymentStatus").getAsInt() != UNPAID)
                throw new Backend.Refuse("已付款的新增项目不能删除");
            if (o.get("paymentStatus").getAsInt() == PAID) o.addProperty("paymentStatus", REFUNDING);
            return set(o, "status", CANCEL, "取消成功");
        });

        // 改约：orderDay 为 yyyy-MM-dd，orderTime 为所选的小时
        b.on("POST", "/api/hairdresser/order/{id}", req -> {
            JsonObject o = order(b, req);
            if (o.get("status").getAsInt() != WAIT) throw new Backend.Refuse("订单已锁定，不能修改时间");
            String day = req.str("orderDay");
            JsonArray hours = req.body.getAsJsonArray("orderTime");
            long midnight;
            try {
                midnight = new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
            } catch (Exception e) {
                throw new Backend.Refuse("请选择日期");
            }
            if (hours == null || hours.size() == 0) throw new Backend.Refuse("请选择时间");
            String hid = o.get("hairdresserId").getAsString();
            if (WorkTimeRoutes.restDay(b, day)) throw new Backend.Refuse(day + "是休息日");
            Set<Integer> taken = busyHours(b, hid, day, o.get("id").getAsString());
            for (JsonElement t : WorkTimeRoutes.restTime(b, hid, day)) taken.add(t.getAsInt());
            TreeSet<Integer> chosen = new TreeSet<>();
            for (JsonElement t : hours) {
                int h = t.getAsInt();
                if (h < 10 || h > 21 || midnight + h * 3600000L < System.currentTimeMillis())
                    throw new Backend.Refuse("不能选择之前的时间");
                if (taken.contains(h)) throw new Backend.Refuse(h + ":00已被预约，请选择其他时间");
                chosen.add(h);
            }
            o.addProperty("orderDay", midnight);
            o.add("orderTime", hours);
            o.addProperty("orderStartTime", midnight + chosen.first() * 3600000L);
            o.addProperty("orderEndTime", midnight + (chosen.last() + 1) * 3600000L);
            o.addProperty("ut", System.currentTimeMillis());
            return PubRoutes.ok("修改成功");
        });

        // key 为 washAssistant 或 dyeAssistant，val 为助理id
        b.on("POST", "/api/hairdresser/order/{id}/assistant", req -> {
            JsonObject o = order(b, req);
            String key = req.str("key");
            JsonObject a = b.find("assistants", req.str("val"));
            if (!"washAssistant".equals(key) && !"dyeAssistant".equals(key) || a == null)
                throw new Backend.Refuse("请选择助理");
            if (o.get("status").getAsInt() > ING) throw new Backend.Refuse("订单已结束");
            o.addProperty(key + "Id", a.get("id").getAsString());
            return PubRoutes.ok("设置成功");
        });

        b.on("DELETE", "/api/hairdresser/order/{id}/assistant", req -> {
            JsonObject o = order(b, req);
            String type = req.query("type");
            if (!"1".equals(type) && !"2".equals(type)) throw new Backend.Refuse("缺少助理类型");
            o.remove("1".equals(type) ? "washAssistantId" : "dyeAssistantId");
            return PubRoutes.ok("已取消");
        });

        // 加单：服务中的订单附加项目，作为未付款的附加订单
        b.on("POST", "/api/hairdresser/order", req -> {
            JsonObject main = b.find("orders", req.str("originalOrderId"));
            if (main == null || !mine(req, main)) throw new Backend.Refuse("订单不存在");
            if (main.get("status").getAsInt() != ING) throw new Backend.Refuse("只有服务中的订单可以加单");
            JsonArray itemIds = new JsonArray();
            for (JsonElement e : req.body.getAsJsonArray("items")) {
                if (b.find("items", e.getAsString()) == null) throw new Backend.Refuse("项目不存在");
                itemIds.add(e.getAsString());
            }
            double price;
            try {
                price = Double.parseDouble(req.str("price"));
            } catch (Exception e) {
                throw new Backend.Refuse("请输入项目费用");
            }
            if (itemIds.size() == 0 || price < 0) throw new Backend.Refuse("请选择项目");
            JsonObject a = new JsonObject();
            a.addProperty("id", b.newId());
            a.addProperty("originalOrderId", main.get("id").getAsString());
            for (String k : new String[]{"hairdresserId", "customerId", "orderDay", "orderTime", "orderStartTime",
                    "orderEndTime", "serviceTime", "orderMan", "orderManMobile"})
                a.add(k, main.get(k).deepCopy());
            a.add("itemIds", itemIds);
            a.addProperty("price", price);
            a.addProperty("status", ING);
            a.addProperty("paymentStatus", UNPAID);
            a.addProperty("type", 2);
            a.addProperty("productType", 2);
            a.addProperty("evaluationStatus", 0);
            a.addProperty("ct", System.currentTimeMillis());
            b.list("orders").add(a);
            return MainRoutes.view(b, a);
        });

        // 店内助理，type 1 洗头、2 烫染，分页
        b.on("GET", "/api/assistant", req -> {
            int page = Integer.parseInt(req.query("page")), size = Integer.parseInt(req.query("size"));
            JsonArray all = new JsonArray(), out = new JsonArray();
            for (JsonElement e : b.list("assistants"))
                if (e.getAsJsonObject().get("type").getAsString().equals(req.query("type"))) all.add(e);
            for (JsonElement e : Backend.page(all.asList(), page, size)) out.add(e);
            return out;
        });

        b.on("GET", "/api/hairdresser/{id}/item", req -> b.list("items"));

        b.on("GET", "/api/hairdresser/{id}/calendar", req ->
                calendar(b, req.param("id"), req.query("date"), Integer.parseInt(req.query("day"))));
    }

    /**
     * The calendar of hairdresser hid for days days from date (yyyy-MM-dd): per day the booked
     * hours (busyTime), the locked hours (restTime), whether it is a rest day, and statusCode 1 when
     * no hour is left free.
     */
    static JsonArray calendar(Backend b, String hid, String date, int days) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setTime(f.parse(date));
        JsonArray out = new JsonArray();
        for (int i = 0; i < days; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
            String day = f.format(c.getTime());
            JsonObject d = new JsonObject();
            d.addProperty("date", day);
            JsonArray busy = new JsonArray(), rest = WorkTimeRoutes.restTime(b, hid, day).deepCopy();
            Set<Integer> taken = busyHours(b, hid, day, null);
            for (int h : taken) busy.add(h);
            for (JsonElement t : rest) taken.add(t.getAsInt());
            boolean restDay = WorkTimeRoutes.restDay(b, day);
            d.add("busyTime", busy);
            d.add("restTime", rest);
            d.addProperty("restDay", restDay);
            d.addProperty("statusCode", restDay || taken.size() >= 12 ? 1 : 0);
            out.add(d);
        }
        return out;
    }

    /** The hours booked by open main orders of hid on day (yyyy-MM-dd), but for order except. */
    static Set<Integer> busyHours(Backend b, String hid, String day, String except) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Set<Integer> hours = new TreeSet<>();
        for (JsonElement e : b.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!hid.equals(o.get("hairdresserId").getAsString()) || o.get("status").getAsInt() == CANCEL
                    || o.has("originalOrderId") || o.get("id").getAsString().equals(except)
                    || !day.equals(f.format(new java.util.Date(o.get("orderDay").getAsLong())))) continue;
            for (JsonElement t : o.getAsJsonArray("orderTime")) hours.add(t.getAsInt());
        }
        return hours;
    }

    /** The order of the path's id; refused when it is missing or another hairdresser's. */
    static JsonObject order(Backend b, Backend.Req req) {
        JsonObject o = b.find("orders", req.param("id"));
        if (o == null || !mine(req, o)) throw new Backend.Refuse("订单不存在");
        return o;
    }

    static boolean mine(Backend.Req req, JsonObject o) {
        return o.get("hairdresserId").getAsString().equals(req.me.get("id").getAsString());
    }

    /** The open add-on orders of o. */
    static List<JsonObject> added(Backend b, JsonObject o) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.list("orders")) {
            JsonObject a = e.getAsJsonObject();
            if (o.get("id").getAsString().equals(MainRoutes.str(a, "originalOrderId")) && a.get("status").getAsInt() != CANCEL)
                out.add(a);
        }
        return out;
    }

    private static JsonObject set(JsonObject o, String key, int value, String msg) {
        o.addProperty(key, value);
        o.addProperty("ut", System.currentTimeMillis());
        return PubRoutes.ok(msg);
    }
}
