/*
 * Describes a service item such as a wash or perm, with price, duration, a type code and a list of
 * SubItems, and parses lists of items from JSON. Gson builds each item through the public
 * no-argument constructor, so selectedNum starts at -1 and subItems as an empty list whenever the
 * JSON leaves them out.
 */
package com.fenrenix.salon.app.hairdresser.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemEntity implements Serializable {
    public String id;
    public String item;
    public String name;
    public String icon;
    public List<SubItems> subItems = new ArrayList<SubItems>();
    public boolean selectState;
    public double price;
    public double marketPrice;
    public int selectedNum = -1;
    public int time;
    public int type;//1,洗剪吹 2,染烫离

    public ItemEntity() {
    }

    public ItemEntity(String id, String name, int type, double price, int time) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.price = price;
        this.time = time;
    }



    /**
     * Stores the caller's list as is instead of the default one, so later changes to that list
     * show up in this item.
     */
    public ItemEntity(String name, List<SubItems> subItems) {
        super();
        this.name = name;
        this.subItems = subItems;
    }

    /**
     * Returns an empty list rather than null when parsing throws; the exception is only printed.
     */
    public static List<ItemEntity> getObjectData(String data) {
        List<ItemEntity> temp = new ArrayList<ItemEntity>();
        try {
            Gson gson = new Gson();
            temp = gson.fromJson(data, new TypeToken<List<ItemEntity>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Builds four items, each with its own two-entry SubItems list, so changing one item's list
     * leaves the others alone.
     */
    public static List<ItemEntity> getTestData() {
        List<ItemEntity> items = new ArrayList<ItemEntity>();
        List<SubItems> sub1 = new ArrayList<SubItems>();
        sub1.add(new SubItems("欧莱雅"));
        sub1.add(new SubItems("资生堂"));

        List<SubItems> sub2 = new ArrayList<SubItems>();
        sub2.add(new SubItems("欧莱雅"));
        sub2.add(new SubItems("资生堂"));

        List<SubItems> sub3 = new ArrayList<SubItems>();
        sub3.add(new SubItems("欧莱雅"));
        sub3.add(new SubItems("资生堂"));

        List<SubItems> sub4 = new ArrayList<SubItems>();
        sub4.add(new SubItems("欧莱雅"));
        sub4.add(new SubItems("资生堂"));

        items.add(new ItemEntity("洗发", sub1));
        items.add(new ItemEntity("烫发", sub2));
        items.add(new ItemEntity("吹发", sub3));
        items.add(new ItemEntity("挑染", sub4));

        return items;
    }
}
