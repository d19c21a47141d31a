/*
 * Serializable pair of an image url and a date string.
 */
package com.fenrenix.salon.app.back_customer.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PageEntity implements Serializable {
    private String url; // 头像
    private String date;
    public PageEntity(){}

    public PageEntity(String url, String date) {
        this.url = url;
        this.date = date;
    }

    /**
     * Returns five entries, each with an empty url and the same fixed date string.
     */
    public static List<PageEntity> getTestData() {
        List<PageEntity> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            list.add(new PageEntity("","2015-01-01 11:58"));
        }
        return list;
    }
}
