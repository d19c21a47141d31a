/*
 * Holds a server reply's code, messages and status, which Gson parses from JSON into one object or
 * a list. On a parse error, each parser logs and returns its default: an empty list or a fresh
 * ResultMsg.
 */
package com.fenrenix.salon.app.hairdresser.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrenix.salon.app.lib.util.Lg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResultMsg implements Serializable {
    public String orderid="0123456789";  //订单号
    public int code;   //返回码
    public String msg="";  //返回信息

    public String status="";  // 返回状态
    public String message="";

    public   ResultMsg(){
         msg="";
        code=0;
    }


    /**
     * 从json中读取出ResultMsg类对象
     *
     * @param listData
     *            数据
     * @return List<ResultMsg>
     */
    public static List<ResultMsg> getListData(String listData) {
        Gson gson = new Gson();
        List<ResultMsg> resultMsgs = new ArrayList<>();
        try {
            // The TypeToken keeps the List<ResultMsg> element type, so Gson builds ResultMsg
            // elements.
            resultMsgs = gson.fromJson(listData, new TypeToken<List<ResultMsg>>() {
            }.getType());
        } catch (Exception e) {
            Lg.d("解析数据出错");
        }

        return resultMsgs;
    }

    /**
     * 解析实体类
     *
     * @param objectData
     * @return ResultMsg
     */
    public static ResultMsg getObjectData(String objectData) {
        Gson gson = new Gson();
        ResultMsg resultMsg =new ResultMsg();
        try {
            // If fromJson throws, resultMsg keeps the new instance with empty msg, status and
            // message and code 0.
            resultMsg = gson.fromJson(objectData, new TypeToken<ResultMsg>() {
            }.getType());
        } catch (Exception e) {
            Lg.d("解析数据出错");
        }
        return resultMsg;
    }

}
