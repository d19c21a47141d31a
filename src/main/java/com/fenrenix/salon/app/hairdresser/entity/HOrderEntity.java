/*
 * Describes an order row with a project image, time, customer, service, project name and price,
 * pay and state, and builds a ten-row test list.
 */
package com.fenrenix.salon.app.hairdresser.entity;

import com.fenrenix.salon.app.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HOrderEntity implements Serializable {

    /**
     * 项目图片
     */
    public int projectImg;
    /**
     * 时间
     */
    public String time;
    /**
     * 顾客
     */
    public String customer;
    /**
     * 服务方式
     */
    public String service;
    /**
     * 项目名称
     */
    public String projectName;
    /**
     * 项目价格
     */
    public double projectPrice;
    /**
     * 支付方式
     */
    public int pay;
    /**
     * 状态
     */
    public int state;


    public static List<HOrderEntity> getList() {
        List<HOrderEntity> orderEntityList = new ArrayList<HOrderEntity>();

        for (int i = 0; i < 10; i++) {
            HOrderEntity orderEntity = new HOrderEntity();
            // projectImg holds a drawable resource id, not a URL.
            orderEntity.projectImg = R.drawable.head_default_pure;
            orderEntity.time = "2015-02-02 14:30";
            orderEntity.customer = "丁丁";
            orderEntity.service = "2";

            // Rows alternate by index parity: even rows 0, 2, 4, 6 and 8 get the 38.0 project with
            // pay 0 and state 1, and the five odd rows get the 199.0 project with pay 1 and state
            // 2.
            if (i % 2 == 0) {
                orderEntity.projectName = "洗剪吹";
                orderEntity.projectPrice = 38.0;
                orderEntity.pay = 0;
                orderEntity.state = 1;
            } else {
                orderEntity.projectName = "烫染";
                orderEntity.projectPrice = 199.0;
                orderEntity.pay = 1;
                orderEntity.state = 2;
            }

            orderEntityList.add(orderEntity);
        }

        return orderEntityList;
    }
}
