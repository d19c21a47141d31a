/*
 * Holds one sub-item with id, name, market and actual price and a selected flag. getTestData
 * builds four entries with only the name set.
 */
package com.fenrenix.salon.app.hairdresser.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubItems implements Serializable {

    /**id**/
    public String id;
    /**子项目名称**/
    public String name;
    /**市场价格**/
    public double marketPrice;
    /**价格**/
    public double price;
    /**是否选中**/
    public boolean isSelected = false;

    /**
     * 构造函数
     * @param item
     */
    public SubItems(String item){
        // Only the name is set; prices stay 0.0, id stays null and isSelected stays false.
        this.name = item;
    }
    public SubItems() {
    }

    /**
     * 获取测试数据
     */
    public static List<SubItems> getTestData() {
        List<SubItems> data = new ArrayList<>();

        data.add(new SubItems("欧莱雅1"));
        data.add(new SubItems("资生堂2"));
        data.add(new SubItems("欧莱雅3"));
        data.add(new SubItems("资生堂4"));

        return data;
    }

}
