// Stand-in for the salon backend's customer and profile paths: the hairdresser's customers made
// from the orders (spend and visits of the paid orders, last visit), a customer's orders, and
// the change of one field of the hairdresser's own profile.
package com.fenrenix.salon.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CustomerRoutes {

    static final int PAID = 2;
    static final List<String> FIELDS = Arrays.asList("nick", "workYears", "intro", "feature", "awards", "icon", "bigIcon");

    static void register(Backend b) {
        // 我的顾客：下过单的顾客，price/payCount 为已付款订单的金额与次数，lastDate 为最近一次已付款订单的时间
        b.on("GET", "/api/hairdresser/customer", req -> {
            Map<String, JsonObject> byCustomer = new LinkedHashMap<>();
            for (JsonObject o : MainRoutes.orders(b, req.me)) {
                String id = o.get("customerId").getAsString();
                JsonObject c = byCustomer.get(id);
                if (c == null) {
                    c = new JsonObject();
                    c.add("customer", b.find("customers", id));
                    c.addProperty("price", 0.0);
                    c.addProperty("payCount", 0);
                    c.addProperty("lastDate", 0L);
                    byCustomer.put(id, c);
                }
                if (o.get("paymentStatus").getAsInt() != PAID) continue;
                c.addProperty("price", c.get("price").getAsDouble() + o.get("price").getAsDouble());
                c.addProperty("payCount", c.get("payCount").getAsInt() + 1);
                c.addProperty("lastDate", Math.max(c.get("lastDate").getAsLong(), o.get("orderStartTime").getAsLong()));
            }
            String sort = "payCount".equals(req.query("sort")) ? "payCount" : "lastDate";
            List<JsonObject> list = new ArrayList<>(byCustomer.values());
            list.sort((x, y) -> {
                int r = Long.compare(y.get(sort).getAsLong(), x.get(sort).getAsLong());
                return r != 0 ? r : Long.compare(y.get("lastDate").getAsLong(), x.get("lastDate").getAsLong());
            });
            return page(req, list);
        });

        // 顾客的订单，最近的在前
        b.on("GET", "/api/hairdresser/customer/{id}/order", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : b.list("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("customerId").getAsString().equals(req.param("id"))) list.add(MainRoutes.view(b, o));
            }
            list.sort((x, y) -> Long.compare(y.get("orderStartTime").getAsLong(), x.get("orderStartTime").getAsLong()));
            return page(req, list);
        });

        // 修改个人资料的一项
        b.on("POST", "/api/hairdresser/me", req -> {
            String key = req.str("key"), val = req.str("val");
            if (!FIELDS.contains(key)) throw new Backend.Refuse("不能修改该项");
            if (val == null || val.trim().isEmpty()) throw new Backend.Refuse("内容不能为空");
            if (key.equals("workYears")) {
                if (!val.matches("[0-9]{1,2}")) throw new Backend.Refuse("请输入正确的从业时间！");
                req.me.addProperty(key, Integer.parseInt(val));
            } else {
                req.me.addProperty(key, val);
            }
            return Backend.without(req.me, "password");
        });
    }

    static JsonArray page(Backend.Req req, List<JsonObject> list) {
        int page = Integer.parseInt(req.query("page")), size = Integer.parseInt(req.query("size"));
        JsonArray out = new JsonArray();
        for (JsonObject o : Backend.page(list, page, size)) out.add(o);
        return out;
    }
}
