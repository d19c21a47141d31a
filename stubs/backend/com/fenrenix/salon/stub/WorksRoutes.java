// Stand-in for the salon backend's works paths: the hairdresser's products (list by publish state,
// publish, delete), a product's details and evaluations, the publish form's material (face types,
// hair lengths) and the hairdresser's service items. A new work waits in review (publish 0,
// auditStatus 1); the seed holds published works and one that failed review (auditStatus 2).
package com.fenrenix.salon.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class WorksRoutes {

    static void register(Backend b) {
        b.on("GET", "/api/hairdresser/product", req -> {
            String hid = req.me.get("id").getAsString(), publish = req.query("publish");
            int page = num(req.query("page"), 1), size = num(req.query("size"), 20);
            List<JsonObject> mine = new ArrayList<>();
            // 新发布的在前
            JsonArray all = b.list("products");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject p = all.get(i).getAsJsonObject();
                if (p.get("hairdresserId").getAsString().equals(hid)
                        && (publish == null || p.get("publish").getAsString().equals(publish))) mine.add(p);
            }
            JsonArray out = new JsonArray();
            for (JsonObject p : Backend.page(mine, page, size)) out.add(view(b, p));
            return out;
        });

        b.on("POST", "/api/hairdresser/product", req -> {
            JsonObject body = req.body;
            if (empty(req.str("intro"))) throw new Backend.Refuse("请填写作品描述");
            if (!body.has("faceType") || body.getAsJsonArray("faceType").size() == 0) throw new Backend.Refuse("请选择适合脸型");
            if (num(req.str("sex"), -1) < 0) throw new Backend.Refuse("请选择性别");
            if (num(req.str("hairLenType"), -1) < 0) throw new Backend.Refuse("请选择头发长度");
            if (empty(req.str("img"))) throw new Backend.Refuse("请添加至少一张作品照片");
            if (!body.has("item") || body.getAsJsonArray("item").size() == 0) throw new Backend.Refuse("请选择美发项目");
            double price = 0, shopPrice = 0;
            int time = 0;
            for (JsonElement e : body.getAsJsonArray("item")) {
                JsonObject item = b.find("items", e.getAsString());
                if (item == null) throw new Backend.Refuse("项目不存在");
                price += item.get("price").getAsDouble();
                shopPrice += item.get("marketPrice").getAsDouble();
                time += item.get("time").getAsInt();
            }
            JsonObject p = body.deepCopy();
            p.addProperty("id", b.newId());
            p.addProperty("hairdresserId", req.me.get("id").getAsString());
            if (empty(req.str("name"))) p.addProperty("name", req.me.get("name").getAsString() + "的作品");
            p.addProperty("publish", 0);
            p.addProperty("auditStatus", 1);
            p.addProperty("status", 1);
            p.addProperty("price", price);
            p.addProperty("shopPrice", shopPrice);
            p.addProperty("serviceTime", time);
            for (String k : new String[] {"likeNum", "popularity", "composite", "star", "evaluationNum"}) p.addProperty(k, 0);
            b.list("products").add(p);
            return "发布成功，请等待审核";
        });

        b.on("DELETE", "/api/hairdresser/product/{id}", req -> {
            JsonObject p = own(b, req);
            b.list("products").remove(p);
            return "删除成功";
        });

        b.on("GET", "/api/product/{id}", req -> {
            JsonObject p = b.find("products", req.param("id"));
            if (p == null) throw new Backend.Refuse("作品不存在");
            return view(b, p);
        });

        // 按星级、时间倒序；since 之后（不含）、until 之前（含）
        b.on("GET", "/api/product/{id}/evaluation", req -> {
            int star = num(req.query("star"), 0), size = num(req.query("size"), 20);
            long since = num(req.query("since"), 0), until = num(req.query("until"), Long.MAX_VALUE);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : b.list("evaluations")) {
                JsonObject ev = e.getAsJsonObject();
                long ct = ev.get("ct").getAsLong();
                if (ev.get("productId").getAsString().equals(req.param("id")) && (star == 0 || ev.get("star").getAsInt() == star)
                        && ct > since && ct <= until) found.add(ev);
            }
            found.sort((x, y) -> Long.compare(y.get("ct").getAsLong(), x.get("ct").getAsLong()));
            JsonArray out = new JsonArray();
            for (JsonObject ev : found.subList(0, Math.min(size, found.size()))) {
                JsonObject o = ev.deepCopy();
                o.add("customer", Backend.without(b.find("customers", ev.get("customerId").getAsString()), "ct"));
                out.add(o);
            }
            return out;
        });

        b.on("GET", "/api/hairdresser/productMaterial", req -> {
            JsonObject out = b.db.getAsJsonObject("productMaterial").deepCopy();
            out.addProperty("code", 200);
            return out;
        });

        // 项目分组，子项目取自 items
        b.on("GET", "/api/hairdresser/myItems", req -> {
            JsonArray groups = new JsonArray();
            for (JsonElement e : b.list("itemGroups")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                JsonArray subs = new JsonArray();
                for (JsonElement id : g.getAsJsonArray("subItems")) subs.add(b.find("items", id.getAsString()));
                g.add("subItems", subs);
                groups.add(g);
            }
            JsonObject out = new JsonObject();
            out.add("items", groups);
            return out;
        });
    }

    /** The product as the app reads it: face types and items by name, and its hairdresser. */
    static JsonObject view(Backend b, JsonObject p) {
        JsonObject o = p.deepCopy();
        JsonArray faces = new JsonArray(), items = new JsonArray();
        for (JsonElement id : p.getAsJsonArray("faceType"))
            for (JsonElement f : b.db.getAsJsonObject("productMaterial").getAsJsonArray("faceTypes"))
                if (f.getAsJsonObject().get("id").getAsString().equals(id.getAsString())) faces.add(f);
        for (JsonElement id : p.getAsJsonArray("item")) items.add(b.find("items", id.getAsString()));
        o.add("faceTypes", faces);
        o.add("items", items);
        o.add("hairdresser", Backend.without(b.find("hairdressers", p.get("hairdresserId").getAsString()), "password"));
        return o;
    }

    private static JsonObject own(Backend b, Backend.Req req) {
        JsonObject p = b.find("products", req.param("id"));
        if (p == null || !p.get("hairdresserId").getAsString().equals(req.me.get("id").getAsString()))
            throw new Backend.Refuse("作品不存在");
        return p;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static long num(String s, long def) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return def;
        }
    }

    private static int num(String s, int def) {
        return (int) num(s, (long) def);
    }
}
