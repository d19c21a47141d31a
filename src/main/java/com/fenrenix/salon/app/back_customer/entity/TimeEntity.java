/*
 * Holds one date's schedule for a hairdresser: a rest-day flag, two status numbers and two
 * HourEntity lists, all hours and the selected ones, which start empty rather than null.
 */
package com.fenrenix.salon.app.back_customer.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间实体类
 */

public class TimeEntity {

	public String date;

	// 休息日 默认false
	public boolean restDay = false;
	// 发型师时间状态
	public int mode = 0;

	public int statusCode = 0;

	// 发型师对应时间集合
	public List<HourEntity> hourEntityList = new ArrayList<HourEntity>();

	// 选中的时间集合
	public List<HourEntity> selectedHourList = new ArrayList<HourEntity>();

	/**
	 * Both lists print through their own toString, so HourEntity decides how each hour appears.
	 */
	@Override
	public String toString() {
		return "TimeEntity{" +
				"date='" + date + '\'' +
				", restDay=" + restDay +
				", mode=" + mode +
				", statusCode=" + statusCode +
				", hourEntityList=" + hourEntityList.toString() +
				", selectedHourList=" + selectedHourList.toString() +
				'}';
	}
}
