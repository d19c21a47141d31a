/*
 * Holds a staff member's name and a selection state meant to hold STATE_NO_SELECT or
 * STATE_SELECTED, plus a fixed four-person test list.
 */
package com.fenrenix.salon.app.hairdresser.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StaffEntity implements Serializable {
	public static final int STATE_NO_SELECT = 0; // 未选中
	public static final int STATE_SELECTED = 1; // 已经选中
	
	public String name;
	public int selectState;
	
	public StaffEntity(){
		
	}
	
	/**
	 * 构造函数
	 * @param item
	 */
	public StaffEntity(String item){
		// selectState stays 0, which equals STATE_NO_SELECT, so new staff start unselected.
		this.name = item;
	}
	
	public static List<StaffEntity> getTestData(){
		List<StaffEntity> data = new ArrayList<>();
		
		data.add(new StaffEntity("张三"));
		data.add(new StaffEntity("李四"));
		data.add(new StaffEntity("王五"));
		data.add(new StaffEntity("赵六"));
		
		return data;
	}
}
