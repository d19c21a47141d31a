/*
 * Data holder pairing a shop name with its address, Serializable so an instance can be passed
 * whole between components.
 */
package com.fenrenix.salon.app.back_customer.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddresEntity implements Serializable {

    public String shop_name;
    public String shop_address;

    public AddresEntity() {
        super();
    }

    public AddresEntity(String shop_name, String shop_address) {
        this.shop_name = shop_name;
        this.shop_address = shop_address;
    }

    public static List<AddresEntity> getTestData() {
        List<AddresEntity> list = new ArrayList<AddresEntity>();
        // Builds eight entries, each with the same name and address, in a new mutable list.
        for (int i = 0; i < 8; i++) {
            list.add(new AddresEntity("示例沙龙（总店）", "示例市示例区示例路1号示例大厦A-0001号"));
        }
        return list;
    }

}
