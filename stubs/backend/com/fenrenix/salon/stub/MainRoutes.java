// Stand-in for the salon backend's main-screen paths: the hairdresser's current order, the order
// lists by status (paged), the income figures computed from finished orders, and the hairdresser's
// own profile. Orders are shown with their customer, product, items, assistants, evaluation and
// add-on orders.
package com.fenrenix.salon.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class MainRoutes {

    static final int WAIT = 1, ING = 2, DONE = 3;

    static void register(Backend b) {
        // 当前订单：进行中的优先，其次是最早的待服务订单；没有时 blankOrderFlag 为 0
        b.on("GET", "/api/hairdresser/order/recent", req -> {
            JsonObject cur = null;
            for (JsonObject o : orders(b, req.me)) {
                int s = o.get("status").getAsInt();
                if (s != WAIT && s != ING) continue;
                if (cur == null || s > cur.get("status").getAsInt() || s == cur.get("status").getAsInt()
                        && o.get("orderStartTime").getAsLong() < cur.get("orderStartTime").getAsLong()) cur = o;
            }
            if (cur == null) {
                JsonObject none = new JsonObject();
                none.addProperty("blankOrderFlag", 0);
                return none;
            }
            JsonObject out = view(b, cur);
            out.addProperty("blankOrderFlag", 1);
            return out;
        });

        // 订单列表：按状态，最近预约的在前，分页
        b.on("GET", "/api/hairdresser/order", req -> {
            String status = req.query("status");
            int page = Integer.parseInt(req.query("page")), size = Integer.parseInt(req.query("size"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : orders(b, req.me))
                if ("0".equals(status) || o.get("status").getAsString().equals(status)) list.add(o);
            list.sort((x, y) -> Long.compare(y.get("orderStartTime").getAsLong(), x.get("orderStartTime").getAsLong()));
            JsonArray out = new JsonArray();
            for (JsonObject o : Backend.page(list, page, size)) out.add(view(b, o));
            return out;
        });

        b.on("GET", "/api/hairdresser/income", req -> {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            long today = c.getTimeInMillis();
            // 每位理发师：今日收入、总收入、已完成订单数、老顾客数（服务过且预约不止一次的顾客）
            Map<String, int[]> all = new HashMap<>();
            for (JsonElement e : b.list("hairdressers")) {
                JsonObject h = e.getAsJsonObject();
                int[] f = new int[4];
                Map<String, Integer> visits = new HashMap<>();
                Set<String> served = new HashSet<>();
                for (JsonObject o : orders(b, h)) {
                    if (o.get("type").getAsInt() != 1) continue;
                    String customer = o.get("customerId").getAsString();
                    visits.merge(customer, 1, Integer::sum);
                    if (o.get("status").getAsInt() != DONE) continue;
                    int price = o.get("price").getAsInt();
                    if (o.get("orderDay").getAsLong() >= today) f[0] += price;
                    f[1] += price;
                    f[2]++;
                    served.add(customer);
                }
                for (String customer : served) if (visits.get(customer) > 1) f[3]++;
                all.put(h.get("id").getAsString(), f);
            }
            int[] me = all.get(req.me.get("id").getAsString());
            int first = 0;
            for (int[] f : all.values()) first = Math.max(first, f[1]);
            JsonObject out = new JsonObject();
            out.addProperty("todayIncome", me[0]);
            out.addProperty("totalIncome", me[1]);
            out.addProperty("orderCount", me[2]);
            out.addProperty("oldCustomerCount", me[3]);
            out.addProperty("firstIncome", first);
            out.addProperty("incomeRank", rank(all, me, 1));
            out.addProperty("orderRank", rank(all, me, 2));
            out.addProperty("oldCustomerRank", rank(all, me, 3));
            return out;
        });

        b.on("GET", "/api/hairdresser/me", req -> Backend.without(req.me, "password"));
    }

    /** 1 + the number of hairdressers ahead of me in field i. */
    static int rank(Map<String, int[]> all, int[] me, int i) {
        int r = 1;
        for (int[] f : all.values()) if (f[i] > me[i]) r++;
        return r;
    }

    static List<JsonObject> orders(Backend b, JsonObject h) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("hairdresserId").getAsString().equals(h.get("id").getAsString())) out.add(o);
        }
        return out;
    }

    /** An order as the app reads it (OrderEntity). */
    static JsonObject view(Backend b, JsonObject o) {
        JsonObject v = o.deepCopy();
        JsonObject customer = b.find("customers", str(o, "customerId"));
        if (customer != null) v.add("customer", customer);
        JsonObject product = b.find("products", str(o, "productId"));
        if (product != null) v.add("product", product);
        JsonObject h = b.find("hairdressers", str(o, "hairdresserId"));
        if (h != null) v.add("hairdresser", Backend.without(h, "password"));
        JsonArray items = new JsonArray();
        if (o.has("itemIds"))
            for (JsonElement id : o.getAsJsonArray("itemIds")) {
                JsonObject item = b.find("items", id.getAsString());
                if (item != null) items.add(item);
            }
        v.add("items", items);
        JsonObject wash = b.find("assistants", str(o, "washAssistantId"));
        if (wash != null) v.add("washAssistant", wash);
        JsonObject dye = b.find("assistants", str(o, "dyeAssistantId"));
        if (dye != null) v.add("dyeAssistant", dye);
        if (!o.has("ut")) v.add("ut", o.get("ct"));
        for (JsonElement e : b.list("evaluations"))
            if (str(o, "id").equals(str(e.getAsJsonObject(), "orderId"))) v.add("evaluation", e);
        // 附加订单（未取消的）及总价；relationOrderStatus：1 附加订单未付款，2 全部已付款
        JsonArray added = new JsonArray();
        double total = o.get("price").getAsDouble();
        int relation = o.get("paymentStatus").getAsInt() == 2 ? 2 : 0;
        for (JsonElement e : b.list("orders")) {
            JsonObject a = e.getAsJsonObject();
            if (o.get("id").getAsString().equals(str(a, "originalOrderId")) && a.get("status").getAsInt() != 4) {
                added.add(view(b, a));
                total += a.get("price").getAsDouble();
                if (a.get("paymentStatus").getAsInt() == 1) relation = 1;
            }
        }
        v.add("additionalOrders", added);
        v.addProperty("totalPrice", total);
        v.addProperty("relationOrderStatus", relation);
        return v;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
