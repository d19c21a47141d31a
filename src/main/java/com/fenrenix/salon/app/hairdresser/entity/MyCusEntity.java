/*
 * Describes one of the hairdresser's customers with total spend, payment count and last spend
 * time, and parses a JSON array of them.
 */
package com.fenrenix.salon.app.hairdresser.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyCusEntity implements Serializable {
    public double price;//总价钱
    public CustomerEntity customer;//顾客
    public int payCount;
    public long lastDate;//上次消费时间

    public MyCusEntity() {
    }

    public MyCusEntity(double price, CustomerEntity customer, int payCount, long lastDate) {
        this.price = price;
        this.customer = customer;
        this.payCount = payCount;
        this.lastDate = lastDate;
    }

    /**
     * Returns an empty list when parsing throws; Gson fills each nested customer from the matching
     * JSON object.
     */
    public static List<MyCusEntity> getObjectData(String data) {
        List<MyCusEntity> temp = new ArrayList<MyCusEntity>();
        try {
            Gson gson = new Gson();
            temp = gson.fromJson(data, new TypeToken<List<MyCusEntity>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }
}
