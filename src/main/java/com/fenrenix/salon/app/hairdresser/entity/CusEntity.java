/*
 * Carries a customer's display data as plain strings, built through one of two constructors or
 * returned as a fixed test list.
 */
package com.fenrenix.salon.app.hairdresser.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CusEntity implements Serializable {
	public String url;
	/**
	 * 图像路径
	 */
	public String icon;// 图像路径
	/**
	 * 名字
	 */
	public String name;
	/**
	 * 昵称
	 */
	public String nick;
	public String customerLike;
	/**
	 * 手机号
	 */
	public String mobile;

	/**
	 * 时间
	 */
	public String date;// 3天前
	/**
	 * 消费情况
	 */
	public String money;// 300
	/**
	 * 次数
	 */
	public String count;// 1次
	/**
	 * 用户id
	 */
	public String id;
	
	public CusEntity() {
		super();
	}

	/**
	 * Sets only url, nick, date, money and count; name, id, mobile, icon and customerLike stay
	 * null.
	 */
	public CusEntity(String url, String nick, String date, String money,
			String count) {
		super();
		this.url = url;
		this.nick = nick;
		this.date = date;
		this.money = money;
		this.count = count;
	}
	
	
	
	/**
	 * The argument order differs from the field declaration order, so callers must pass values in
	 * this parameter sequence.
	 */
	public CusEntity(String url, String date, String money, String count,
			String id, String name, String nick, String mobile, String icon,
			String customerLike) {
		super();
		this.url = url;
		this.date = date;
		this.money = money;
		this.count = count;
		this.id = id;
		this.name = name;
		this.nick = nick;
		this.mobile = mobile;
		this.icon = icon;
		this.customerLike=customerLike;
	}



	public static List<CusEntity> getTest() {

		List<CusEntity> list = new ArrayList<CusEntity>();

		// Produces eight identical entries with an empty url; money and count carry their units
		// inside the string, as in 7次.
		for (int i = 0; i < 8; i++) {
			CusEntity entity = new CusEntity("", "JAMES", "1天前", "100000元",
					"7次");
			list.add(entity);
		}
		return list;

	}
}
