/*
 * Describes one booking: start and end times, a customer id, the booked hairdresser and the booked
 * projects, with Gson helpers for a JSON array or a single object; the field named hairdresserId
 * holds a whole BespeakHairdresserEntity, so its JSON key must carry a nested object.
 */
package com.fenrenix.salon.app.back_customer.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrenix.salon.app.lib.util.Lg;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BespeakEntity {
    public String id;
    public long orderStartTime;
    public long orderEndTime;
    public String customerId;
    public BespeakHairdresserEntity hairdresserId;
    public List<BespeakProjectEntity> hairdressingId;

    public static List<BespeakEntity> getListData(String data){
        Gson gson=new Gson();
        List<BespeakEntity> list=new ArrayList<BespeakEntity>();
        try{
            Type type=new TypeToken<List<BespeakEntity>>(){}.getType();
            // On a parse error the empty list above is returned; null input makes Gson return null
            // instead.
            list=gson.fromJson(data, type);
        }catch (Exception e){
            Lg.d("解析数据出错");
        }
        return list;
    }

    public static BespeakEntity getObjectData(String data){
        Gson gson=new Gson();
        BespeakEntity bespeakEntity=new BespeakEntity();
        try{
            Type type=new TypeToken<BespeakEntity>(){}.getType();
            bespeakEntity=gson.fromJson(data,type);
        }catch (Exception e){
            // On failure the caller gets a default BespeakEntity with null fields and zero times,
            // not null.
            Lg.d("解析数据出错");
        }
        return bespeakEntity;
    }
}
