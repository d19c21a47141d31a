/*
 * Serializable selectable service item with duration, price, type (main or additional) and a
 * selection flag.
 */
package com.fenrenix.salon.app.back_customer.entity;

import java.io.Serializable;

public class ItemEntity implements Serializable{
    public String id;
    public String name;
    public int time;
    public double price;
    /**
     * Type 1 items are main items, of which only one may be chosen; type 2 are additional items.
     */
    public int type; //1:主要项目，只能选一项 2:附加项目
    public static final int TYPE_MAIN = 1;
    public static final int TYPE_APPEND = 2;
    public boolean chooseStatus = false;
}
