/*
 * Holds one service-history row: icon, name, start time, expected duration, price and a status
 * code. The no-argument constructor leaves status at 0, which by the field's comment means in
 * progress.
 */
package com.fenrenix.salon.app.hairdresser.entity;

import java.io.Serializable;

public class HistoryEntity implements Serializable {
    public String icon;//头像
    public String name;//名称
    public long serviceBegin;//服务开始时间
    public String serviceTime;//预计服务时长
    public double price;//价格
    public int status;//进行中，已完成，已评论   0,1,2

    public HistoryEntity(){}
    public HistoryEntity(String icon, String name, long serviceBegin, String serviceTime,double price,int status) {
        this.icon = icon;
        this.name = name;
        this.serviceBegin = serviceBegin;
        this.serviceTime = serviceTime;
        this.price = price;
        this.status = status;
    }
}
