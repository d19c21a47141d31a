/*
 * Holds the code and msg of a server reply and shows msg to the user as a toast. checkMsg takes
 * the request's status and raw body. On 200 it loads the body into this object through
 * getObjectDataThis and then toasts it through showMsg. Any other status shows a fixed busy
 * message and leaves the fields unchanged.
 */
package com.fenrenix.salon.app.hairdresser.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrenix.salon.app.lib.util.Lg;
import com.fenrenix.salon.app.lib.util.ToastUtil;

/**
 * 作用:存放msg的code msg
 */
public class MsgInfoEntity {

    /**
     * Until a parse succeeds, code stays -1, so showMsg returns false.
     */
    public int code = -1;
    public String msg = "";
    public MsgInfoEntity() {
    }

    public MsgInfoEntity(int code, String msg) {
        this.code = code;
        this.msg = msg;

    }

    /**
     * 解析得到msg的实体
     */
    public static MsgInfoEntity getObjectData(String data) {
        Gson gson = new Gson();
        MsgInfoEntity temp = new MsgInfoEntity();
        try {
            temp = gson.fromJson(data, new TypeToken<MsgInfoEntity>() {
            }.getType());
        } catch (Exception e) {
            Lg.d("解析数据出错");
        }
        return temp;
    }

    public void getObjectDataThis(String data) {
        Gson gson = new Gson();
        MsgInfoEntity temp = new MsgInfoEntity();
        try {
            // If fromJson throws or returns null, reading temp.code fails inside the try, so both
            // fields keep their previous values.
            temp = gson.fromJson(data, new TypeToken<MsgInfoEntity>() {
            }.getType());
            code = temp.code;
            msg = temp.msg;
        } catch (Exception e) {
            Lg.d("解析数据出错");
        }
    }

    /**
     * 提示msg，code为200时返回true
     */
    public boolean showMsg() {
        boolean mark = false;
        ToastUtil.toast(msg);
        switch (code) {
            case 200:
                mark = true;
                break;
            default:
                break;
        }

        return mark;
    }

    /**
     * 根据请求结果提示msg，始终返回true
     */
    public boolean checkMsg(int code,String data) {
        // This parameter is the request's status and hides the code field; the result of showMsg
        // is discarded.
        switch (code) {

            // 请求成功
            case 200:
                getObjectDataThis(data);
                showMsg();
                break;


            default:
                ToastUtil.toast("服务器忙请稍候重试");
                break;
        }
        return true;
    }

}
