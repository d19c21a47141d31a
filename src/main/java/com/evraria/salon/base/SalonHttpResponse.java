/*
 * Holds one server reply: a status flag, a message, the data payload as a JSON string and the raw
 * response text. toModel parses data into a BaseModel subclass with Gson and copies flag, msg and
 * originalResult onto it, so callers read the status from the model.
 */
package com.evraria.salon.base;

import com.google.gson.Gson;
import com.evraria.salon.base.model.BaseModel;
import com.evraria.salon.util.Log;

import java.io.Serializable;

/**
 * HttpResponse封装类，这里是把返回的JSON字符串封装成对象
 */
public class SalonHttpResponse implements Serializable {
    private static final String TAG = SalonHttpResponse.class.getSimpleName();
    private String originalResult;
    private int flag;
    private String msg;
    private String data;

    public String getOriginalResult() {
        return originalResult;
    }

    public void setOriginalResult(String originalResult) {
        this.originalResult = originalResult;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 转换为model  做了解析发生异常的处理  解析后给对象设置flag  msg和originalResult
    ////////////////////////////////////////////////////////////////////////////////////////////////
    @SuppressWarnings("unchecked")
    public <T extends BaseModel> T toModel(Class<T> cls) {
        T t = null;
        try {
            // A null data string makes Gson return null, so the empty object {} is parsed instead,
            // giving a model with only default field values.
            t = createGsonInstance().fromJson(data, cls);
            if (t == null)
                t = createGsonInstance().fromJson("{}", cls);
        } catch (Exception ex) {
            // Parse failures are only logged; the finally block then parses {} so a malformed
            // payload still yields a model that carries flag and msg.
            Log.e(TAG, ex.getLocalizedMessage());
        } finally {
            // 如果解析出来的对象为空得创建一个空对象 只设置了flag  msg和originalResult
            if (t == null) {
                try {
                    t = createGsonInstance().fromJson("{}", cls);
                } catch (Exception ex) {
                    Log.e(TAG, ex.getLocalizedMessage());
                }
            }
        }
        t.setFlag(flag);
        t.setMsg(msg);
        t.setOriginalResult(originalResult);
        return t;
    }

    /**
     * A new Gson is built for every parse.
     */
    private static Gson createGsonInstance() {
        return new Gson();
    }
}
