/*
 * Serializable coupon holding a discount price, the hairdressing entity it applies to and an
 * effective start and end as long values; the full constructor copies each argument straight into
 * its field.
 */
package com.fenrenix.salon.app.back_customer.entity;

import java.io.Serializable;

public class CouponEntity implements Serializable {

	public String id;
	public String name;
	public boolean use;// 是否可用
	public int price; // 折扣的价格
	public HairdressingEntity hairdressing; //适用项目包括的项目
	public long effectiveStart;//生效时间
	public long effectiveEnd;


	public CouponEntity() {
		super();
	}

	public CouponEntity(String id, String name, boolean use, int price, HairdressingEntity hairdressing,
	                    long effectiveStart, long effectiveEnd) {
		super();
		this.id = id;
		this.name = name;
		this.use = use;
		this.price = price;
		this.hairdressing = hairdressing;
		this.effectiveStart = effectiveStart;
		this.effectiveEnd = effectiveEnd;
	}


}
