/*
 * Holds a hairdresser profile for booking screens, with Gson parsers for a single object or a
 * list, helpers that turn grade and level numbers into a badge drawable or a title string, and
 * builders for fixed test data. Fields fall into two groups: display fields such as hairImg,
 * topImg, rating and worksEntityList, which the test builders fill, and fields such as icon, shop,
 * grade, level and the star scores, which match the parsed JSON. Both parsers catch errors and
 * return a default instead of throwing.
 */
package com.fenrenix.salon.app.hairdresser.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.back_customer.entity.ShopEntity;
import com.fenrenix.salon.app.back_customer.entity.WorksEntity;
import com.fenrenix.salon.app.lib.util.Lg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 预约项目主页,预约美发师
 *
 */
public class BespeakHairdresserEntity implements Serializable {

    /**
     * 美发师头像
     */
    public int hairImg;
    /**
     * 美发师姓名
     */
    public String hairdresser;
    /**
     * 美发师头衔
     */
    public int topImg;
    /**
     * 美发师级别
     */
    public String top;
    /**
     * 专业
     */
    public String specialty;
    /**
     * 简介
     */
    public String introduction;

    /**
     * 被预约次数
     */
    public int orders;
    /**
     * 评分
     */
    public float rating;
    /**
     * 从事美发时间
     */
    public String year;
    /**
     * 服务态度评分
     */
    public String service;
    /**
     * 技术水平评分
     */
    public String skill;
    /**
     * 距离
     */
    public String distance;

    /**
     * 作品列表
     */
    public List<WorksEntity> worksEntityList = new ArrayList<WorksEntity>();


    //******************************************************************
    /**
     * 头像地址
     */
    public String icon;
    /**
     * 预约次数
     */
    public int numberOfOrders;
    /**
     * 忙状态
     */
    public String busy;

    public String address;
    public ShopEntity shop;
    /**
     * grade and level are plain ints; the GRADE_ and LEVEL_ constants below define the values 1 to
     * 3 that getHairdresserGrade and getHairdresserLevel recognize.
     */
    public int grade;
    public int level;
    public String name;
    public int sex;
    /**
     * 年限
     */
    public int  workYears;
    
    /**
     * 得奖信息
     */
    public String awards;
    public String feature;
    public String intro;
    
    /**
     * 手机号
     */
    public String mobile;
    /**
     * serviceStar and skillStar are floats, unlike the string service and skill scores that the
     * test data fills.
     */
    public float serviceStar;
    
    public float skillStar;
    /**
     * 美发师id
     */
    public String id;

    //********************************************************************

    /**
     * 成为高级美发师
     */
    public static final int LEVEL_1 = 1;
    /**
     * 成为首席美发师
     */
    public static final int LEVEL_2 = 2;
    /**
     * 成为总监美发师
     */
    public static final int LEVEL_3 = 3;

    /**
     * 一级美发师
     */
    public static final int GRADE_1 = 1;
    /**
     * 二级美发师
     */
    public static final int GRADE_2 = 2;
    /**
     * 三级美发师
     */
    public static final int GRADE_3 = 3;

    /**
     * Returns the parsed list, or the empty list created here if Gson throws; the error is only
     * logged.
     */
    public static List<BespeakHairdresserEntity> getListData(String json) {
        Gson gson = new Gson();
        List<BespeakHairdresserEntity> hairdresserEntities = new ArrayList<BespeakHairdresserEntity>();
        try {
            // The anonymous TypeToken subclass captures List<BespeakHairdresserEntity> at runtime,
            // which a plain class literal cannot do because generics are erased.
            hairdresserEntities = gson.fromJson(json, new TypeToken<List<BespeakHairdresserEntity>>() {
            }.getType());
        } catch (Exception e) {
            Lg.d("解析数据错误");
        }
        return hairdresserEntities;
    }

    public static BespeakHairdresserEntity getObjectData(String json) {
        Gson gson = new Gson();
        // A fresh empty entity is the fallback, so if parsing throws, callers get an object with
        // default field values rather than an exception.
        BespeakHairdresserEntity hairdresserEntity = new BespeakHairdresserEntity();
        try {
            // For a non-generic type this TypeToken is equivalent to passing
            // BespeakHairdresserEntity.class.
            hairdresserEntity = gson.fromJson(json, new TypeToken<BespeakHairdresserEntity>() {
            }.getType());
        } catch (Exception e) {
            Lg.d("解析数据出错");
        }
        return hairdresserEntity;
    }

    /**
     * Maps grade to a badge drawable in reverse order: GRADE_1 gives common_img_jd3, GRADE_2 gives
     * jd2 and GRADE_3 gives jd1. Any other value returns the initial 1 unchanged.
     */
    public static int getHairdresserGrade(int levelId) {
        int resId = 1;
        switch (levelId) {
            case GRADE_1:
                resId = R.drawable.common_img_jd3;
                break;
            case GRADE_2:
                resId = R.drawable.common_img_jd2;
                break;
            case GRADE_3:
                resId = R.drawable.common_img_jd1;
                break;
            default:
                break;
        }
        return resId;
    }

    /**
     * Maps level to a title string; LEVEL_1 and any unrecognized value both yield 资深 because that
     * is also the starting value, while LEVEL_2 gives 首席 and LEVEL_3 gives 总监.
     */
    public static String getHairdresserLevel(int levelId) {
        String level = "资深";
        switch (levelId) {
            case LEVEL_1:
                level = "资深";
                break;
            case LEVEL_2:
                level = "首席";
                break;
            case LEVEL_3:
                level = "总监";
                break;
            default:
                break;
        }
        return level;
    }

    /**
     * 测试数据
     *
     * @return
     */
    public static List<BespeakHairdresserEntity> getHairdresserList() {

        List<BespeakHairdresserEntity> entityList = new ArrayList<BespeakHairdresserEntity>();

        // Builds fifteen entries for indices 0 to 14: the eight even ones carry the common_img_jd2
        // badge and the seven odd ones carry common_img_jd1, and all other fields are identical.
        for (int i = 0; i < 15; i++) {

            BespeakHairdresserEntity hairdresserEntity = new BespeakHairdresserEntity();

            if (i % 2 == 0) {
                hairdresserEntity.hairImg = R.drawable.head_default_pure;
                hairdresserEntity.hairdresser = "丁丁";
                hairdresserEntity.topImg = R.drawable.common_img_jd2;
                hairdresserEntity.top = "高级";
                hairdresserEntity.orders = 80;
                hairdresserEntity.rating = 4f;
                hairdresserEntity.year = "12";
                hairdresserEntity.service = "4";
                hairdresserEntity.skill = "5";
                hairdresserEntity.distance = "3km";
                hairdresserEntity.specialty = "洗剪吹";
                hairdresserEntity.introduction = "个人简介个人简介个人简介个人简介个人简介个人简介" +
                        "个人简介个人简介个人简介个人简介个人简介";

                // Appends the result of WorksEntity.getTestData() to this entry's own
                // worksEntityList, which starts empty from its field initializer.
                hairdresserEntity.worksEntityList.addAll(WorksEntity.getTestData());

                entityList.add(hairdresserEntity);
            } else {
                hairdresserEntity.hairImg = R.drawable.head_default_pure;
                hairdresserEntity.hairdresser = "丁丁";
                hairdresserEntity.topImg = R.drawable.common_img_jd1;
                hairdresserEntity.top = "高级";
                hairdresserEntity.orders = 80;
                hairdresserEntity.rating = 4f;
                hairdresserEntity.year = "12";
                hairdresserEntity.service = "4";
                hairdresserEntity.skill = "5";
                hairdresserEntity.distance = "3km";
                hairdresserEntity.specialty = "洗剪吹";
                hairdresserEntity.introduction = "个人简介个人简介个人简介个人简介个人简介个人简介" +
                        "个人简介个人简介个人简介个人简介个人简介";

                hairdresserEntity.worksEntityList.addAll(WorksEntity.getTestData());

                entityList.add(hairdresserEntity);
            }
        }

        return entityList;
    }

    /**
     * Returns one sample profile shaped like the even entries of getHairdresserList, with the jd2
     * badge and sample works.
     */
    public static BespeakHairdresserEntity getTestData() {

        BespeakHairdresserEntity hairdresserEntity = new BespeakHairdresserEntity();

        hairdresserEntity.hairImg = R.drawable.head_default_pure;
        hairdresserEntity.hairdresser = "丁丁";
        hairdresserEntity.topImg = R.drawable.common_img_jd2;
        hairdresserEntity.top = "高级";
        hairdresserEntity.orders = 80;
        hairdresserEntity.rating = 4f;
        hairdresserEntity.year = "12";
        hairdresserEntity.service = "4";
        hairdresserEntity.skill = "5";
        hairdresserEntity.distance = "3km";
        hairdresserEntity.specialty = "洗剪吹";
        hairdresserEntity.introduction = "个人简介个人简介个人简介个人简介个人简介个人简介" +
                "个人简介个人简介个人简介个人简介个人简介个人简介";

        hairdresserEntity.worksEntityList.addAll(WorksEntity.getTestData());

        return hairdresserEntity;
    }
}
