/*
 * Serializable bookable service with two field sets: id, name, icon, type, price and time as
 * parsed from JSON, and projectImg, projectName, projectPrice plus the selection and expansion
 * flags used by list display. getListData and getObjectData parse JSON, while getList builds a
 * fixed ten-item list that fills only the second set.
 */
package com.fenrenix.salon.app.back_customer.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.lib.util.Lg;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BespeakProjectEntity implements Serializable {

    public String id;
    public String name;
    public String icon;
    public int type; //1 洗 2 剪 3吹
    public int price;
    public int time;


    /**
     * Drawable resource id, as getList assigns R.drawable values; separate from the icon string.
     */
    public int projectImg;
    public String projectName;
    public int projectPrice;
    public boolean isCheck = false;//当前项目是否被选中
    public boolean isVisiable = false;//当前项目是否展开

    public BespeakProjectEntity() {
        super();
    }

    public static List<BespeakProjectEntity> getListData(String data) {
        Gson gson = new Gson();
        List<BespeakProjectEntity> list = new ArrayList<BespeakProjectEntity>();
        try {
            Type type = new TypeToken<List<BespeakProjectEntity>>() {
            }.getType();
            // On malformed JSON the empty list stays; null input gives null.
            list = gson.fromJson(data, type);
        } catch (Exception e) {
            Lg.d("解析数据出错");
        }
        return list;
    }

    public static BespeakProjectEntity getObjectData(String data) {
        Gson gson = new Gson();
        BespeakProjectEntity bespeakProjectEntity = new BespeakProjectEntity();
        try {
            Type type = new TypeToken<BespeakProjectEntity>() {
            }.getType();
            // A parse error returns the blank instance created above, with both flags false.
            bespeakProjectEntity = gson.fromJson(data, type);
        } catch (Exception e) {
            Lg.d("解析数据出错");
        }
        return bespeakProjectEntity;
    }

    public static List<BespeakProjectEntity> getList() {
        List<BespeakProjectEntity> list = new ArrayList<BespeakProjectEntity>();
        for (int i = 0; i < 10; i++) {
            BespeakProjectEntity projectEntity = new BespeakProjectEntity();
            projectEntity.projectImg = R.drawable.head_default_pure;
            projectEntity.isCheck = false;
            projectEntity.isVisiable = false;
            // Even indices give the 38-priced item and odd ones the 199-priced item, so the ten
            // entries split five and five.
            if (i % 2 == 0) {
                projectEntity.projectName = "洗剪吹";
                projectEntity.projectPrice = 38;
            } else {
                projectEntity.projectName = "烫染";
                projectEntity.projectPrice = 199;
            }
            list.add(projectEntity);
        }
        return list;
    }
}
