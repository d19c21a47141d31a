/*
 * Wraps a JSON object whose items key holds a list of ItemEntity; when parsing throws,
 * getObjectData returns an empty wrapper whose list is null.
 */
package com.fenrenix.salon.app.hairdresser.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class Items implements Serializable {
	public List<ItemEntity> items;
	public static Items getObjectData(String data) {
		Items temp = new Items();
		try {
			Gson gson = new Gson();
			temp = gson.fromJson(data, new TypeToken<Items>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}
}
