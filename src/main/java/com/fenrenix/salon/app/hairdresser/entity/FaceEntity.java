/*
 * Models a selectable face shape with a label, a name, an id and a chosen flag; lists come from
 * JSON through Gson or from a fixed four-item test set.
 */
package com.fenrenix.salon.app.hairdresser.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FaceEntity implements Serializable {

	public FaceEntity() {
		super();
	}

	/**
	 * Leaves faceType null; the other constructor sets faceType but leaves name and id null.
	 */
	public FaceEntity(boolean chooseStatus, String name, String id) {
		this.chooseStatus = chooseStatus;
		this.name = name;
		this.id = id;
	}

	public FaceEntity(String faceType, boolean chooseStatus) {
		super();
		this.faceType = faceType;
		this.chooseStatus = chooseStatus;
	}

	/**
	 * 脸型
	 */
	public String faceType;
	/**
	 * 选择状态 true 代表已选中,false代表没选中
	 */
	public boolean chooseStatus;

	public String name;

	public String id;

	public static List<FaceEntity> getObjectData(String json) {
		List<FaceEntity> entities = new ArrayList<FaceEntity>();
		// Any parse exception is printed, and the empty list created above is returned instead.
		try {
			Gson gson = new Gson();
			entities = gson.fromJson(json, new TypeToken<List<FaceEntity>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entities;
	}

	public static List<FaceEntity> getTest() {

		List<FaceEntity> list = new ArrayList<FaceEntity>();
		// All four test shapes start unselected.
		FaceEntity entity1 = new FaceEntity("长脸", false);
		FaceEntity entity2 = new FaceEntity("圆脸", false);
		FaceEntity entity3 = new FaceEntity("瓜子脸", false);
		FaceEntity entity4 = new FaceEntity("方脸", false);
		list.add(entity1);
		list.add(entity2);
		list.add(entity3);
		list.add(entity4);
		return list;

	}
}
