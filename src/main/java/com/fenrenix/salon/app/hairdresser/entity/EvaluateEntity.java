/*
 * Represents one review with an author icon, a nick, review text, a date and image URLs, plus a
 * fixed three-item test list.
 */
package com.fenrenix.salon.app.hairdresser.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EvaluateEntity implements Serializable {

	/**
	 * 用户头像
	 */
	public String icon;
	/**
	 * 用户
	 */
	public String nick;
	/**
	 * 评论内容
	 */
	public String detail;
	/**
	 * 日期
	 */
	public String date;
	/**
	 * 图片列表
	 */
	public List<String> urls = new ArrayList<String>();

	
	
	public EvaluateEntity() {
		super();
	}
	

	
	public EvaluateEntity(String icon, String nick, String detail,
			String date, List<String> urls) {
		super();
		this.icon = icon;
		this.nick = nick;
		this.detail = detail;
		this.date = date;
		// Stores the caller's list reference, replacing the default empty list, so later changes
		// to that list show up here.
		this.urls = urls;
	}



	/**
	 * 测试
	 * 
	 * 
	 * @return
	 */
	public static List<EvaluateEntity> getTestData() {

		List<EvaluateEntity> evaluateList = new ArrayList<EvaluateEntity>();

		// One empty list is shared by all three test entries, so adding an image to one entry's
		// urls adds it to every entry.
		List<String> list = new ArrayList<String>();
		
		for (int i = 0; i < 3; i++) {
			EvaluateEntity entity = new EvaluateEntity(
					"",
					"138********777",
					"凑合看吧ddddffasfsfsfsfssfsfsafsafasfsfsdfsdfsdfdsfdsfsdfsdfsdfsdfsdf",
					"2014-10-24 19:30", list);

			evaluateList.add(entity);
		}

		return evaluateList;
	}
	
}
