// Stand-in for the salon backend's announcement paths: the number of notices published to the
// hairdresser, and those notices newest first, a page at a time after the cursor prevEndIndex.
package com.fenrenix.salon.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class NoticeRoutes {

    static final int PAGE = 10;

    static void register(Backend b) {
        b.on("GET", "/api/announcement/publishedcount", req -> {
            JsonObject out = new JsonObject();
            out.addProperty("count", notices(b, req.me).size());
            return out;
        });

        // nextIndex 为 1 表示还有下一页，0 表示没有；prevEndIndex 是本页最后一条的 id，"0" 从头开始
        b.on("GET", "/api/announcement/hairdresser/pagelist", req -> {
            List<JsonObject> all = notices(b, req.me);
            String cursor = req.query("prevEndIndex");
            int from = 0;
            for (int i = 0; i < all.size(); i++)
                if (all.get(i).get("id").getAsString().equals(cursor)) from = i + 1;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(all.size(), from + PAGE); i++) list.add(all.get(i));
            boolean end = from + PAGE >= all.size();
            JsonObject out = new JsonObject();
            out.add("list", list);
            out.addProperty("isEnd", end);
            out.addProperty("nextIndex", end ? 0 : 1);
            out.addProperty("prevEndIndex", list.size() == 0 ? cursor
                    : list.get(list.size() - 1).getAsJsonObject().get("id").getAsString());
            return out;
        });
    }

    /** Notices for everyone ("" hairdresserId) or for this hairdresser, newest first. */
    static List<JsonObject> notices(Backend b, JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.list("notices")) {
            String to = e.getAsJsonObject().get("hairdresserId").getAsString();
            if (to.isEmpty() || to.equals(me.get("id").getAsString())) out.add(e.getAsJsonObject());
        }
        out.sort((x, y) -> Long.compare(y.get("ct").getAsLong(), x.get("ct").getAsLong()));
        return out;
    }
}
