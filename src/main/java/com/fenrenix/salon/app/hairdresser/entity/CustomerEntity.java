/*
 * Holds a customer's profile fields and lists of liked hairdressers and products, with no logic of
 * its own; likeHairdressers is typed as a list of this same class.
 */
package com.fenrenix.salon.app.hairdresser.entity;

import java.io.Serializable;
import java.util.List;

public class CustomerEntity implements Serializable {
	/**
	 * 手机号
	 */
	public String mobile;
	/**
	 * 图像路径
	 */
	public String icon;
	/**
	 * 名字
	 */
	public String name;

	public long ct;

	/**
	 * 昵称
	 */
	public String nick;

	public List<CustomerEntity> likeHairdressers;
	/**
	 * 用户id
	 */
	public String id;
	public List<ProductEntity> likeProducts;
	public List<ProductEntity> favorProductIds;

}
