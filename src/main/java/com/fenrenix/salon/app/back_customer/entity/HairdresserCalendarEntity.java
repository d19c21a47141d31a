/*
 * Builds a fixed 14-day booking grid for a hairdresser from the server's sparse per-day calendar.
 * getHairdresserCalendarEntityList parses the JSON, getDateList lays the parsed days over 14
 * generated dates, and getAllDate expands each day into HourEntity slots marked free, busy or
 * rest. Days the server did not send stay fully free unless marked otherwise.
 */
package com.fenrenix.salon.app.back_customer.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.DateUtils;
import com.fenrenix.salon.app.lib.util.Lg;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HairdresserCalendarEntity {

    public String date;
    public List<Integer> busyTime = new ArrayList<>();
    public List<Integer> restTime = new ArrayList<>();
    public boolean isBusy = false;
    public boolean restDay = false;
    /**
     * Promotion mode: 0 means not in promotion mode, 1 means promotion mode; copied unchanged onto
     * the TimeEntity.
     */
    public int mode = 0; //推广模式 0:非推广模式 1:推广模式
    public int statusCode = 0;

    /**
     * Has no try/catch, so malformed JSON raises Gson's exception to the caller; empty content
     * yields a new empty list.
     */
    public static List<HairdresserCalendarEntity> getHairdresserCalendarEntityList(String content) {

        List<HairdresserCalendarEntity> hairdresserCalendarEntityList = new ArrayList<>();

        if (!CheckUtil.isEmpty(content)) {

            Gson gson = new Gson();

            Type type = new TypeToken<List<HairdresserCalendarEntity>>() {
            }.getType();
            hairdresserCalendarEntityList = gson.fromJson(content, type);
        }

        return hairdresserCalendarEntityList;
    }

    /**
     * 获取所有天及其时间数据
     */
    public static List<TimeEntity> getAllDate(List<HairdresserCalendarEntity> hairdresserCalendarEntityList){

        // The window is always 14 days, whatever the server sent, so the result always has 14
        // entries.
        List<HairdresserCalendarEntity> list = getDateList(14, hairdresserCalendarEntityList);

        List<TimeEntity> timeEntityList = new ArrayList<>();

        if (!CheckUtil.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                HairdresserCalendarEntity hairdresserCalendarEntity = list.get(i);
                TimeEntity timeEntity = new TimeEntity();

                // 时间
                timeEntity.date = hairdresserCalendarEntity.date;

                // 添加时间（state默认为STATE_FREE）
                timeEntity.hourEntityList.addAll(HourEntity.getHourList());
                timeEntity.statusCode = hairdresserCalendarEntity.statusCode;
                timeEntity.mode = hairdresserCalendarEntity.mode;
                timeEntity.restDay = hairdresserCalendarEntity.restDay;

                if(hairdresserCalendarEntity.restDay) {
                    timeEntity.restDay = true;
                }

                timeEntityList.add(timeEntity);
                // On a working day busy hours are applied before rest hours for each slot, so rest
                // wins when an hour is in both lists: busyTime [11, 14] and restTime [14] give 11
                // busy and 14 rest. Hours outside 10 to 21 match no slot and are ignored.
                if(!hairdresserCalendarEntity.restDay) {
                    for (int j = 0; j < timeEntity.hourEntityList.size(); j++) {

                        if (!CheckUtil.isEmpty(hairdresserCalendarEntity.busyTime)) {
                            for (int k = 0; k < hairdresserCalendarEntity.busyTime.size(); k++) {
                                int hour = hairdresserCalendarEntity.busyTime.get(k);
                                // 查询忙
                                if (timeEntity.hourEntityList.get(j).hour == hour) {
                                    timeEntity.hourEntityList.get(j).state = HourEntity.STATE_BUSY;
                                }
                            }
                        }

                        if (!CheckUtil.isEmpty(hairdresserCalendarEntity.restTime)) {
                            for (int k = 0; k < hairdresserCalendarEntity.restTime.size(); k++) {
                                int hour = hairdresserCalendarEntity.restTime.get(k);
                                // 查询休
                                if (timeEntity.hourEntityList.get(j).hour== hour) {
                                    timeEntity.hourEntityList.get(j).state = HourEntity.STATE_REST;
                                }
                            }
                        }
                    }
                } else {
                    // On a rest day every slot becomes STATE_REST regardless of busyTime or
                    // restTime; index i is the timeEntity added just above, so this marks that
                    // same day.
                    for (int j = 0; j < timeEntity.hourEntityList.size(); j++) {

                        // 查询休
                        if (timeEntityList.size() > i) {
                            timeEntityList.get(i).hourEntityList.get(j).state = HourEntity.STATE_REST;
                        }

                    }
                }
            }
        }

        Lg.d("tg", "=====calendar====>timeEntityList.size===>" + timeEntityList.size());

        return timeEntityList;
    }

    /**
     * Creates one default entry per day offset 0 to day-1 using DateUtils.getAppointDate, then
     * copies every field from any server entry whose date string equals it exactly. If several
     * server entries share a date, the last one wins. Unmatched days keep empty hour lists,
     * restDay false, mode 0 and statusCode 0. dateInfoList and each of its dates must be non-null,
     * since size() and equals() are called on them.
     */
    private static List<HairdresserCalendarEntity> getDateList(int day, List<HairdresserCalendarEntity> dateInfoList) {

        List<HairdresserCalendarEntity> hairdresserCalendarEntityList = new ArrayList<>();
        for (int i = 0; i < day; i++) {

            HairdresserCalendarEntity hairdresserCalendarEntity = new HairdresserCalendarEntity();
            String date = DateUtils.getAppointDate(i);
            hairdresserCalendarEntity.date = date;
            hairdresserCalendarEntityList.add(hairdresserCalendarEntity);
        }

        if (!CheckUtil.isEmpty(hairdresserCalendarEntityList)) {
            for (int i = 0; i < hairdresserCalendarEntityList.size(); i++) {

                HairdresserCalendarEntity hairdresserCalendarEntity1 = hairdresserCalendarEntityList.get(i);
                for (int j = 0; j < dateInfoList.size(); j++) {

                    HairdresserCalendarEntity hairdresserCalendarEntity = dateInfoList.get(j);

                    if (hairdresserCalendarEntity.date.equals(hairdresserCalendarEntity1.date)) {

                        Lg.d("tg", "=====calendar====>hairdresserCalendarEntity1.date===>" + hairdresserCalendarEntity1.date);
                        hairdresserCalendarEntityList.get(i).date = hairdresserCalendarEntity.date;
                        // The busy and rest lists are assigned by reference, so the returned
                        // entries share those lists with the parsed server data.
                        hairdresserCalendarEntityList.get(i).busyTime = hairdresserCalendarEntity.busyTime;

                        hairdresserCalendarEntityList.get(i).restTime = hairdresserCalendarEntity.restTime;
                        hairdresserCalendarEntityList.get(i).restDay = hairdresserCalendarEntity.restDay;

                        hairdresserCalendarEntityList.get(i).isBusy = hairdresserCalendarEntity.isBusy;
                        hairdresserCalendarEntityList.get(i).statusCode = hairdresserCalendarEntity.statusCode;
                        hairdresserCalendarEntityList.get(i).mode = hairdresserCalendarEntity.mode;

                        Lg.d("tg", "=====calendar====>hairdresserCalendarEntity1.busyTime.size===>" + hairdresserCalendarEntity1.busyTime.size());
                    }
                }

            }
        }
        Lg.d("tg", "=====calendar====>hairdresserCalendarEntityList.size===>" + hairdresserCalendarEntityList.size());
        return hairdresserCalendarEntityList;
    }
}
