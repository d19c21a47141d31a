/*
 * Model that adds a single count to BaseModel's flag and message; the count has only a getter.
 */
package com.evraria.salon.model;

import com.evraria.salon.base.model.BaseModel;

/**
 * 发型师的公告数量
 */
public class NoticeCountModel extends BaseModel {
	private int count;

	public int getCount() {
		return count;
	}
}
