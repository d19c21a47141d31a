/*
 * Serializable customer profile: identity and contact strings, a modification time, arrays of
 * followed hairdressers, followed products and favourite products, and their counts, parsed from
 * one JSON object by getObjectData.
 */
package com.fenrenix.salon.app.back_customer.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class CustomerEntity implements Serializable {

    public String id;
    public String name; // 真实姓名
    public String nick; // 昵称
    public String mobile; // 手机号
    public String icon; // 头像的URL地址
    public long ct;// 数据最后修改时间

    /**
     * Arrays rather than lists, so Gson fills them from JSON arrays of nested objects.
     */
    public BespeakHairdresserEntity [] likeHairdressers;  //关注的发型师
    public ProductEntity [] likeProducts;    //关注的产品
    public ProductEntity [] favorProductIds; //收藏的产品
    /**
     * The three counts are separate ints rather than array lengths, and the full constructor
     * leaves them at 0.
     */
    public int likeHairdresserNum; //关注的发型师数量
    public int myHairNum; //我的发型数量
    public int favorProductsNum; //收藏的产品数量
    
    public CustomerEntity() {
		super();
	}

	public CustomerEntity(String id, String name, String nick, String mobile,
			String icon, BespeakHairdresserEntity[] likeHairdressers,
			ProductEntity[] likeProducts, ProductEntity[] favorProductIds,
			long ct) {
		super();
		this.id = id;
		this.name = name;
		this.nick = nick;
		this.mobile = mobile;
		this.icon = icon;
		this.likeHairdressers = likeHairdressers;
		this.likeProducts = likeProducts;
		this.favorProductIds = favorProductIds;
		this.ct = ct;
	}

	public static CustomerEntity getObjectData(String jsonStr) {
        Gson gson;
        // Stays null when Gson throws, so callers must check for null; null JSON input also gives
        // null.
        CustomerEntity customerEntity = null;
        try {
            gson = new Gson();
            Type type = new TypeToken<CustomerEntity>() {
            }.getType();
            customerEntity = gson.fromJson(jsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return customerEntity;
    }

}
