/*
 * Image, author and intro text parsed from a single JSON object.
 */
package com.fenrenix.salon.app.back_customer.entity;

import com.google.gson.Gson;

import java.io.Serializable;

public class CusAboutEntity implements Serializable {

	public String img;
	public String author;
	public String intro;


	public CusAboutEntity() {
		super();
	}

	public CusAboutEntity(String img, String author, String intro) {
		super();
		this.img = img;
		this.author = author;
		this.intro = intro;
	}
	
	public static CusAboutEntity getObjectData(String jsonStr) {
		// Starts as null, so malformed JSON returns null after printing the stack trace, unlike
		// the list parsers that fall back to an empty list.
		CusAboutEntity entity = null;
		try {
			Gson gson = new Gson();
			entity = gson.fromJson(jsonStr, CusAboutEntity.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}
}
