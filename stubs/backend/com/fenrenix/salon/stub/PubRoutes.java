// Stand-in for the salon backend's public paths (login, logout, SMS reset code, password reset,
// file upload and images) and the push token register.
package com.fenrenix.salon.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class PubRoutes {

    static void register(Backend b) {
        Map<String, byte[]> uploads = new HashMap<>();
        Random random = new Random();

        b.on("POST", "/api/pub/hairdresser/login", req -> {
            JsonObject h = hairdresser(b, req.str("mobile"));
            if (h == null || !h.get("password").getAsString().equals(req.str("password")))
                throw new Backend.Refuse("手机号或密码错误");
            String token = UUID.randomUUID().toString().replace("-", "");
            b.sessions.put(token, h.get("id").getAsString());
            req.headers.put("Set-Cookie", "SID=" + token + "; Path=/");
            JsonObject out = Backend.without(h, "password");
            out.addProperty("token", token);
            out.addProperty("secretkey", UUID.randomUUID().toString().replace("-", ""));
            return out;
        });

        Backend.Handler logout = req -> {
            if (req.session != null) b.sessions.remove(req.session);
            return ok("已退出");
        };
        b.on("GET", "/api/pub/logout", logout);
        b.on("POST", "/api/pub/logout", logout);

        b.on("POST", "/api/pub/sms/resetcode", req -> {
            String mobile = req.str("mobile");
            if (hairdresser(b, mobile) == null) throw new Backend.Refuse("该手机号未注册");
            String code = String.format("%06d", random.nextInt(1000000));
            b.db.getAsJsonObject("smsCodes").addProperty(mobile, code);
            b.log("SMS to " + mobile + ": code " + code);
            return ok("验证码已发送");
        });

        b.on("POST", "/api/pub/hairdresser/resetpasswd", req -> {
            String mobile = req.str("mobile"), password = req.str("password");
            JsonObject codes = b.db.getAsJsonObject("smsCodes");
            JsonElement code = codes.get(mobile);
            if (code == null || !code.getAsString().equals(req.str("validcode")))
                throw new Backend.Refuse("验证码错误");
            if (password == null || password.isEmpty()) throw new Backend.Refuse("请输入密码");
            hairdresser(b, mobile).addProperty("password", password);
            codes.remove(mobile);
            return ok("密码已重置");
        });

        b.on("POST", "/api/pub/up", req -> {
            if (req.files.isEmpty()) throw new Backend.Refuse("没有文件");
            String id = b.newId();
            uploads.put(id, req.files.values().iterator().next());
            JsonObject out = new JsonObject();
            out.addProperty("id", id);
            return out;
        });

        b.on("GET", "/api/pub/img/{id}", req -> {
            byte[] img = uploads.get(req.param("id"));
            if (img == null) throw new Backend.Refuse("图片不存在");
            return img;
        });

        // 登录前也会上报（有手机号时才带），所以不要求会话
        b.open.add("/api/pushkeyinfo/remember");
        b.on("POST", "/api/pushkeyinfo/remember", req -> {
            String deviceToken = req.str("deviceToken");
            if (deviceToken == null || deviceToken.isEmpty()) throw new Backend.Refuse("缺少deviceToken");
            JsonObject keys = b.db.getAsJsonObject("pushKeys");
            JsonObject key = req.body.deepCopy();
            if (req.me != null) key.addProperty("hairdresserId", req.me.get("id").getAsString());
            keys.add(deviceToken, key);
            return ok("ok");
        });
    }

    static JsonObject hairdresser(Backend b, String mobile) {
        for (JsonElement e : b.list("hairdressers"))
            if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile)) return e.getAsJsonObject();
        return null;
    }

    /** The {code, msg} answer that ResultMsg parses. */
    static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", msg);
        return o;
    }
}
