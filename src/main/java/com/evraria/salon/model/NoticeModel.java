/*
 * Notice model that adds id, title, content and a creation time to BaseModel; every field has only
 * a getter.
 */
package com.evraria.salon.model;

import com.evraria.salon.base.model.BaseModel;

/**
 * 发型师公告：标题、内容、创建时间(ct，毫秒)
 */
public class NoticeModel extends BaseModel {
	private String id;
	private String title;
	private String content;
	private long ct;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public long getCt() {
		return ct;
	}
}
