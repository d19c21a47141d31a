// Stand-in for the salon backend's work-time paths: the hairdresser's locked hours (schedule) and
// rest days (list, check, add, delete). The calendar (OrderRoutes) reads them through restTime()
// and restDay().
package com.fenrenix.salon.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class WorkTimeRoutes {

    static void register(Backend b) {
        // opt "2" locks the hour time of day, "3" frees it
        b.on("POST", "/api/hairdresser/schedule", req -> {
            String hid = req.me.get("id").getAsString(), day = req.str("day"), opt = req.str("opt");
            int time;
            try {
                time = Integer.parseInt(req.str("time"));
                new SimpleDateFormat("yyyy-MM-dd").parse(day);
            } catch (Exception e) {
                throw new Backend.Refuse("请选择时间");
            }
            JsonArray hours = restTime(b, hid, day);
            if ("2".equals(opt)) {
                if (OrderRoutes.busyHours(b, hid, day, null).contains(time)) throw new Backend.Refuse("该时间已有预约，不能锁定");
                if (!hours.contains(new JsonPrimitive(time))) hours.add(time);
                return PubRoutes.ok("锁定成功");
            } else if ("3".equals(opt)) {
                hours.remove(new JsonPrimitive(time));
                return PubRoutes.ok("已开放预约");
            }
            throw new Backend.Refuse("操作类型错误");
        });

        // the rest days in order, as midnight milliseconds
        b.on("GET", "/api/hairdresser/restDay", req -> {
            List<String> days = new ArrayList<>();
            for (JsonElement e : b.list("restDays")) days.add(e.getAsString());
            Collections.sort(days);
            JsonArray out = new JsonArray();
            for (String d : days) out.add(new SimpleDateFormat("yyyy-MM-dd").parse(d).getTime());
            return out;
        });

        // answered 200 either way; the body's code says whether the day can be a rest day
        b.on("POST", "/api/hairdresser/preSaveRestDay/{date}", req -> {
            String date = req.param("date");
            JsonObject out = PubRoutes.ok("可以设为休息日");
            if (restDay(b, date)) {
                out.addProperty("code", 400);
                out.addProperty("msg", date + "已是休息日");
            } else if (hasOrders(b, req.me.get("id").getAsString(), date)) {
                out.addProperty("code", 400);
                out.addProperty("msg", date + "已有预约，不能设为休息日");
            }
            return out;
        });

        b.on("POST", "/api/hairdresser/restDay/{date}", req -> {
            String date = req.param("date");
            if (hasOrders(b, req.me.get("id").getAsString(), date)) throw new Backend.Refuse("该日已有预约");
            if (!restDay(b, date)) b.list("restDays").add(date);
            return PubRoutes.ok("添加成功");
        });

        b.on("DELETE", "/api/hairdresser/restDay/{date}", req -> {
            if (!b.list("restDays").remove(new JsonPrimitive(req.param("date")))) throw new Backend.Refuse("没有该休息日");
            return PubRoutes.ok("删除成功");
        });
    }

    static boolean restDay(Backend b, String date) {
        return b.list("restDays").contains(new JsonPrimitive(date));
    }

    /** The locked hours of hairdresser hid on day (live list, made when missing). */
    static JsonArray restTime(Backend b, String hid, String day) {
        if (!b.db.has("schedule")) b.db.add("schedule", new JsonObject());
        JsonObject schedule = b.db.getAsJsonObject("schedule");
        String key = hid + "/" + day;
        if (!schedule.has(key)) schedule.add(key, new JsonArray());
        return schedule.getAsJsonArray(key);
    }

    /** Whether hid has open orders on date. */
    private static boolean hasOrders(Backend b, String hid, String date) {
        return !OrderRoutes.busyHours(b, hid, date, null).isEmpty();
    }
}
