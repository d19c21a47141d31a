/*
 * Serializable hairdresser profile, filled either by Gson from server JSON or directly by the
 * sample builders. Gson runs the no-argument constructor, so a parsed object keeps its shop and
 * works list when the JSON leaves them out. getHairdresserGrade and getHairdresserLevel turn the
 * numeric grade and level codes into a badge drawable id and a text label.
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

public class BespeakHairdresserEntity implements Serializable {

    public BespeakHairdresserEntity() {
        super();
        // Both defaults must exist before getHairdresserList and getTestData call addAll on the
        // works list, or those calls would throw a NullPointerException.
        shop=new ShopEntity();
        worksEntityList = new ArrayList<WorksEntity>();
    }

    /**
     * Grade codes held in the grade field; getHairdresserGrade maps each to a badge drawable.
     */
    public static final int GRADE_1 = 1;//资深
    public static final int GRADE_2 = 2;//首席
    public static final int GRADE_3 = 3;//总监

    /**
     * Level codes that getHairdresserLevel matches to pick a text label.
     */
    public static final int LEVEL_1 = 1;//发型师
    public static final int LEVEL_2 = 2;//美容设计师
    public static final int LEVEL_3 = 3;//美体塑型师

    public String id;
    public String name;	//真实姓名
    public String icon;	//头像地址
    public String awards;//硬奖
    public String mobile; //手机号
    public String skill; //手艺星
    public String service; //服务星
    public float star;
    public String top; //等级
    /**
     * Holds an Android drawable resource id, as the sample builders assign R.drawable values here.
     */
    public int topImg;//等级图片
    public String busy;//忙碌度
    public String feature; //特点
    public ShopEntity shop; //店铺
    public int grade;	//1: 资深， 2：首席， 3：总监
    public int level;	//发型师身份： 1：发型师， 2：美容设计师， 3：美体塑型师
    public String hairdresser;//发型师
    /**
     * Also a drawable resource id, unlike icon, which holds an image address string.
     */
    public int hairImg;//头像
    public String year;
    public String specialty;//特长
    public String introduction;//个人简介
    public String intro;
    public String distance;

    /**
     * Starts empty from the constructor; the sample builders append WorksEntity.getTestData to it.
     */
    public List<WorksEntity> worksEntityList;

    public int workYears;
    public int serviceStar;
    public int skillStar;
    public int sex;
    public int orders;
    public float rating;
    public boolean like;
    public int numberOfOrders;
    public int popularity;


    public static List<BespeakHairdresserEntity> getListData(String data) {
        Gson gson = new Gson();
        List<BespeakHairdresserEntity> list = new ArrayList<BespeakHairdresserEntity>();
        try {
            Type type = new TypeToken<List<BespeakHairdresserEntity>>() {
            }.getType();
            // Malformed JSON leaves the empty list above in place; null input yields null from
            // Gson rather than a list.
            list = gson.fromJson(data, type);
        } catch (Exception e) {
            Lg.d("解析数据错误");
        }
        return list;
    }

    public static BespeakHairdresserEntity getObjectData(String data){
        Gson gson=new Gson();
        BespeakHairdresserEntity bespeakHairdresserEntity=new BespeakHairdresserEntity();
        try{
            Type type=new TypeToken<BespeakHairdresserEntity>(){}.getType();
            // On a parse error the default instance built above is returned, with its shop and
            // empty works list already set.
            bespeakHairdresserEntity=gson.fromJson(data,type);
        }
        catch (Exception e){
            Lg.d("解析数据出错");
        }
        return bespeakHairdresserEntity;
    }


    /**
     * 获取等级对应图片
     *
     * @param grade 等级
     * @return id
     */
    public static int getHairdresserGrade(int grade) {
        // Grade 1 maps to common_img_jd3, 2 to jd2 and 3 to jd1, so the badge number runs opposite
        // to the grade; any other value, such as 0, falls back to jd3, the same badge as grade 1.
        int id;
        switch (grade) {
            case GRADE_1: // 资深
                id = R.drawable.common_img_jd3;
                break;
            case GRADE_2: // 首席
                id = R.drawable.common_img_jd2;
                break;
            case GRADE_3: // 总监
                id = R.drawable.common_img_jd1;
                break;
            default:
                id = R.drawable.common_img_jd3;
                break;
        }
        return id;
    }

    /**
     * 得到等级对应的文字描述
     *
     * @param level 等级
     * @return string
     */
    public static String getHairdresserLevel(int level) {
        // The label starts as the level-1 text, so a level outside 1 to 3, for example 0, returns
        // that same label; levels 2 and 3 return the second and third labels.
        String string = "资深";
        switch (level) {
            case LEVEL_1: // 发型师
                string = "资深";
                break;
            case LEVEL_2: // 美容设计师
                string = "首席";
                break;
            case LEVEL_3: // 美体塑型师
                string = "总监";
                break;
        }
        return string;
    }

    public static List<BespeakHairdresserEntity> getHairdresserList() {
        List<BespeakHairdresserEntity> list = new ArrayList<BespeakHairdresserEntity>();
        // Builds 15 entries; the eight even indices 0, 2 through 14 get the common_img_jd2 badge
        // and the seven odd ones common_img_jd1, with every other value the same.
        for (int i = 0; i < 15; i++) {
            BespeakHairdresserEntity hairdresserEntity = new BespeakHairdresserEntity();
            if (i % 2 == 0) {
                hairdresserEntity.hairImg = R.drawable.head_default_pure;
                hairdresserEntity.hairdresser = "丁丁";
                hairdresserEntity.topImg = R.drawable.common_img_jd2;
                hairdresserEntity.top = "高级";
                hairdresserEntity.orders = 80;
                hairdresserEntity.rating = 4;
                hairdresserEntity.year = "12";
                hairdresserEntity.service = "4";
                hairdresserEntity.skill = "5";
                hairdresserEntity.distance = "3km";
                hairdresserEntity.specialty = "洗剪吹";
                hairdresserEntity.introduction = "个人简介个人简介个人简介个人简介个人简介个人简介个人简介个人简介" +
                        "个人简介个人简介个人简介";
                // Each entry has its own worksEntityList from the constructor, so this appends to
                // a separate list per hairdresser.
                hairdresserEntity.worksEntityList.addAll(WorksEntity.getTestData());
                list.add(hairdresserEntity);
            } else {
                hairdresserEntity.hairImg = R.drawable.head_default_pure;
                hairdresserEntity.hairdresser = "丁丁";
                hairdresserEntity.topImg = R.drawable.common_img_jd1;
                hairdresserEntity.top = "高级";
                hairdresserEntity.orders = 80;
                hairdresserEntity.rating = 4;
                hairdresserEntity.year = "12";
                hairdresserEntity.service = "4";
                hairdresserEntity.skill = "5";
                hairdresserEntity.distance = "3km";
                hairdresserEntity.specialty = "洗剪吹";
                hairdresserEntity.introduction = "个人简介个人简介个人简介个人简介个人简介个人简介个人简介个人简介" +
                        "个人简介个人简介个人简介";
                hairdresserEntity.worksEntityList.addAll(WorksEntity.getTestData());
                list.add(hairdresserEntity);
            }
        }
        return list;
    }

    public static BespeakHairdresserEntity getTestData() {
        // Same values as the even entries of getHairdresserList, except that the introduction
        // repeats its phrase one more time.
        BespeakHairdresserEntity hairdresserEntity = new BespeakHairdresserEntity();
        hairdresserEntity.hairImg = R.drawable.head_default_pure;
        hairdresserEntity.hairdresser = "丁丁";
        hairdresserEntity.topImg = R.drawable.common_img_jd2;
        hairdresserEntity.top = "高级";
        hairdresserEntity.orders = 80;
        hairdresserEntity.rating = 4;
        hairdresserEntity.year = "12";
        hairdresserEntity.service = "4";
        hairdresserEntity.skill = "5";
        hairdresserEntity.distance = "3km";
        hairdresserEntity.specialty = "洗剪吹";
        hairdresserEntity.introduction = "个人简介个人简介个人简介个人简介个人简介个人简介个人简介个人简介" +
                "个人简介个人简介个人简介个人简介";
        hairdresserEntity.worksEntityList.addAll(WorksEntity.getTestData());
        return hairdresserEntity;
    }
}
