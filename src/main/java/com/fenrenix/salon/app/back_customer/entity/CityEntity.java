/*
 * City name with a selection flag; getTestData returns a one-element list whose only city is
 * preset as selected.
 */
package com.fenrenix.salon.app.back_customer.entity;

import java.util.ArrayList;
import java.util.List;

public class CityEntity {
	public boolean selectState;
	public String city;

	public CityEntity() {
		super();
	}

	public CityEntity(String city) {
		this.city = city;
	}

	/**
	 * The shorter constructors leave selectState false.
	 */
	public CityEntity(String city, boolean selectState) {
		this.city = city;
		this.selectState = selectState;
	}

	public static List<CityEntity> getTestData() {
		List<CityEntity> cityEntityList = new ArrayList<CityEntity>();
		cityEntityList.add(new CityEntity("上海", true));

		return cityEntityList;
	}

}
