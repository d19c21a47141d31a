/*
 * Holds one hour slot and its booking state, and produces a fresh list of all slots in a day.
 */
package com.fenrenix.salon.app.back_customer.entity;

import java.util.ArrayList;
import java.util.List;

public class HourEntity {

    public static final int STATE_FREE = 0;
    public static final int STATE_BUSY = 1;
    public static final int STATE_REST = 2;
    public static final int STATE_SELECTED = 3;

    public int hour;
    /**
     * A no-arg or hour-only constructor leaves this at 0, which is STATE_FREE.
     */
    public int state; // STATE_FREE~3

    public HourEntity() {

    }

    public HourEntity(int hour) {
        this.hour = hour;
    }

    public HourEntity(int hour, int state) {
        this.hour = hour;
        this.state = state;
    }

    /**
     * 获取一天所有时间（10--22点）
     */
    public static List<HourEntity> getHourList() {

        List<HourEntity> hourEntityList = new ArrayList<>();
        for (int i = 10; i < 22; i++) {
            hourEntityList.add(new HourEntity(i, HourEntity.STATE_FREE));
        }
        return hourEntityList;
    }

    @Override
    public String toString() {
        return "HourEntity{" +
                "hour=" + hour +
                ", state=" + state +
                '}';
    }
}
