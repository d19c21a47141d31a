/*
 * Holds one date's rest and busy time slots as integer lists, parsed from a JSON object by Gson.
 */
package com.fenrenix.salon.app.hairdresser.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class BusyTimeEntity {

    /*
    {
        date:"2015-03-06", //日期
        restTime:[], //休息时间
        busyTime:[]  //忙碌时间
    }
    */
    public String date;
    public List<Integer> restTime;
    public List<Integer> busyTime;



    /**
     * Parse errors are not caught here and propagate to the caller.
     */
    public static BusyTimeEntity getObjectData(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<BusyTimeEntity>() {
        }.getType());
    }
}
