/*
 * Describes one hourly slot on an appointment timeline: its hour, state, clickability, and busy
 * and rest hours. Slots are either parsed from a JSON array or generated as test data.
 */
package com.fenrenix.salon.app.hairdresser.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrenix.salon.app.lib.util.Lg;

import java.util.ArrayList;
import java.util.List;

public class TestTimeEntity {
	public String date;
	public int clock;
	public int state; // 预约状态
	public boolean isClickable; //可点与不可点
	public List<Integer> busyTime = new ArrayList<>();
	public List<Integer> restTime = new ArrayList<>();
	public String opt;
	public boolean isClick = false; 
	public boolean isRestDay;
	
	public static List<TestTimeEntity> getListTime(String json){
		List<TestTimeEntity> timeEntities = new ArrayList<>();
		try{
			Gson gson = new  Gson();
			// A parse exception is logged and the empty list built above is kept.
			timeEntities = gson.fromJson(json, new TypeToken<List<TestTimeEntity>>(){}.getType());
		}catch(Exception e){
			Lg.d("解析数据失败");
		}
		return timeEntities;
	}
	/**
	 * 获取时间线排版测试数据
	 * @return
	 */
	public static List<TestTimeEntity> getData(){
		List<TestTimeEntity>  testTimeEntities = new ArrayList<>();
		// i runs from 10 through 21, giving twelve slots, each with state 1 and clickable, while
		// date, opt and the hour lists keep their defaults.
		for(int i = 10; i < 22; i ++){
			TestTimeEntity testTimeEntity = new TestTimeEntity();
			testTimeEntity.clock = i;
			testTimeEntity.state = 1; // 可以操作
			testTimeEntity.isClickable = true; // 可点
			testTimeEntities.add(testTimeEntity);
		}
		return testTimeEntities;
	}
}
