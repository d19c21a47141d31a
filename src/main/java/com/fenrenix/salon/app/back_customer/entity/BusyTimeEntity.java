/*
 * One day's schedule, with busy and rest hours as integer lists, plus getAllDate, which expands
 * each day into a TimeEntity holding a full set of HourEntity slots marked busy or rest.
 */
package com.fenrenix.salon.app.back_customer.entity;

import com.fenrenix.salon.app.lib.util.CheckUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BusyTimeEntity implements Serializable {

    public BusyTimeEntity(){
        super();
    }
    /**
     * Initialised at declaration so getAllDate can read their sizes when the JSON omits these
     * lists, since Gson keeps defaults set through the no-argument constructor.
     */
    public List<Integer> busyTime=new ArrayList<Integer>();
    public List<Integer> restTime=new ArrayList<Integer>();
    public String date;
    public boolean isBusy;
    public boolean isRestDay; //每天休息的日期，全天为休息

    //将日期和状态封装到TimeEntity中
    public static List<TimeEntity> getAllDate(List<BusyTimeEntity> list) {
        List<TimeEntity> timeEntityList = new ArrayList<TimeEntity>();

        if (!CheckUtil.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                BusyTimeEntity busyTimeEntity = list.get(i);
                TimeEntity timeEntity = new TimeEntity();
                timeEntity.date = busyTimeEntity.date;//得到日期
                timeEntity.hourEntityList.addAll(HourEntity.getHourList());
                // restDay comes only from this count, apart from isRestDay, which drives the hour
                // marking below; for example 7 busy plus 5 rest hours gives 12 and sets restDay.
                if ((busyTimeEntity.busyTime.size() + busyTimeEntity.restTime.size() >= 12)) {//如果忙碌时间+休息时间的总个数不少于12，则这一天为休息日
                    timeEntity.restDay = true;
                }

                if (!busyTimeEntity.isRestDay) { //不是休息日
                    for (int j = 0; j < timeEntity.hourEntityList.size(); j++) {
                        HourEntity hourEntity = timeEntity.hourEntityList.get(j);
                        for (int k = 0; k < busyTimeEntity.busyTime.size(); k++) {
                            int busyHour = busyTimeEntity.busyTime.get(k);
                            if (hourEntity.hour == busyHour) {
                                hourEntity.state = HourEntity.STATE_BUSY;
                            }
                        }
                        // Rest hours are applied after busy ones, so an hour in both, say 11 with
                        // busyTime [10, 11] and restTime [11], ends as STATE_REST.
                        for (int k = 0; k < busyTimeEntity.restTime.size(); k++) {
                            int restHour = busyTimeEntity.restTime.get(k);
                            if (hourEntity.hour == restHour) {
                                hourEntity.state = HourEntity.STATE_REST;
                            }
                        }
                    }
                } else {//是休息日

                    // A day flagged isRestDay ignores both hour lists and marks every slot rest.
                    for (int j = 0; j < timeEntity.hourEntityList.size(); j++) {
                        HourEntity hourEntity = timeEntity.hourEntityList.get(j);
                         hourEntity.state=HourEntity.STATE_REST;
                    }
                }
                timeEntityList.add(timeEntity);
            }
        }
        return timeEntityList;
    }



}
