/*
 * Describes a selectable booking day and builds the list of days offered for picking. getDateData
 * reads today's date from Calendar and emits one entity for each day from today to the end of this
 * month, plus every day of the next month, numbering them with a running timeId and a month-day
 * label. Other fields stay unset there. The two-argument constructor pairs a day label with its
 * busy hours.
 */
package com.fenrenix.salon.app.back_customer.entity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 时间选取实体
 */

public class TimePickEntity {

	public String whichDay;
	public String day;
	public String month;
	public String year;
	/**
	 * Sequential number starting at 1 in the order getDateData adds the days.
	 */
	public int timeId;
	
	public String[] busyHour;

	public TimePickEntity() {
		super();
	}

	public TimePickEntity(String whichDay, String[] busyHour) {
		super();
		this.whichDay = whichDay;
		this.busyHour = busyHour;
	}
	
	
	
	
	public static List<TimePickEntity> getData() {
		List<TimePickEntity> mList = new ArrayList<TimePickEntity>();
		
		//测试数据
		String[] busyHours = {"10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00",
				"17:00", "18:00", "19:00", "20:00", "21:00"};
		
		
		
		return mList;
	}

	public static List<TimePickEntity> getTimeList(){
		List<TimePickEntity> allData = new ArrayList<TimePickEntity>();
		
		int year = Calendar.getInstance().get(Calendar.YEAR);
		
		boolean isRunNianMonth = year%100!=0 && year%4 ==0 || year%400 == 0;		
		boolean isRunNian = year%100!=0 && year%4 ==0 || year%400 == 0;
		
		return allData;
	}
	
	public static List<TimePickEntity> getDateData() {
	 
		List<TimePickEntity> allData = new ArrayList<TimePickEntity>();

		Calendar c = Calendar.getInstance();

		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		int id = 0;

		// Decides whether February gets 29 days; it is computed once from the current year.
		boolean isRunNianMonth = (year % 4 == 0 || year % 400 == 0) && year % 100 != 0;

		// 当前月剩余日期加下个月全部日期
		for (int j = c.get(Calendar.MONTH) + 1; 	j <= c.get(Calendar.MONTH) + 2; 	++j) {
			
			if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8
					|| month == 10 || month == 12) {
				int month_days = 31;
				if (j == c.get(Calendar.MONTH) + 1) {
					
					// The bound is inclusive: on March 30 i runs 0 and 1, giving ids 1 and 2 for
					// the 30th and 31st, then April adds ids 3 to 32.
					for (int i = 0; i <= month_days - day; i++) {
						TimePickEntity data = new TimePickEntity();
						data.timeId = ++id;
						data.whichDay = month + "月" + (day + i) + "日";
						allData.add(data);
					}
					
				} else{
					
					for (int i = 0; i < month_days; i++) {
						TimePickEntity data = new TimePickEntity();
						data.timeId = ++id;
						data.whichDay = month + "月" + (1 + i) + "日";
						allData.add(data);
					}
					
				}
				// month moves separately from j so that the second pass labels the following
				// month; after December it wraps to 1 below.
				month++; // 如果月份变化了
			} else {
				
				if (month == 2) {
					int month_days = isRunNianMonth ? 29 : 28;
					if (j == c.get(Calendar.MONTH) + 1) {
						for (int i = 0; i <= month_days - day; i++) {
							TimePickEntity data = new TimePickEntity();
							data.timeId = ++id;
							data.whichDay = month + "月" + (day + i) + "日";
							allData.add(data);
						}
					} else {
						for (int i = 0; i < month_days; i++) {
							TimePickEntity data = new TimePickEntity();
							data.timeId = ++id;
							data.whichDay = month + "月" + (1 + i) + "日";
							allData.add(data);
						}
					}
					month++; // 如果月份变化了
				} else {
					int month_days = 30;
					if (j == c.get(Calendar.MONTH) + 1) {
						for (int i = 0; i <= month_days - day; i++) {
							TimePickEntity data = new TimePickEntity();
							data.timeId = ++id;
							data.whichDay = month + "月" + (day + i) + "日";
							allData.add(data);
						}
					} else {
						for (int i = 0; i < month_days; i++) {
							TimePickEntity data = new TimePickEntity();
							data.timeId = ++id;
							data.whichDay = month + "月" + (1 + i) + "日";
							allData.add(data);
						}
					}
					month++; // 如果月份变化了
				}
			}
			// 十二月之后回到一月
			if (month > 12) {
				month = 1;
			}
		}
		return allData;
	}


	
	
	/**
	 * Converts a 1-based day of the year into {month, day} by subtracting whole month lengths; for
	 * example 40 in a common year leaves 9 after January, and 40 minus 59 is not positive, so the
	 * result is {2, 9}. A count past the year's total leaves {0, 0}.
	 */
	private static int[] getMonthDay(int days, boolean runNian){
		int[] monthDay ={0,0};  //{month, day}
		int days_total = 0;
		int day = days;
		for(int m=1; m<13; m++){
			int month_days ;
			if(m == 1 || m ==3 || m == 5 || m == 7 || m == 8 || m == 10 || m == 12){
				month_days = 31;
			}else{
				if(m==2 ){
					month_days = runNian ? 29:28;
				}else{
					month_days = 30;
				}
			}
			days_total += month_days;
			if((days-days_total) <=0 ){
				monthDay[0] =m ;
				monthDay[1] =day ;
				break;
			}else{
				day =  days-days_total;
			}
		}
		return monthDay;
	}
}
