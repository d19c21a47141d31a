/*
 * Represents a hairdresser's work in two field groups. The display fields (projectImg,
 * projectName, projectPrice, result, like1, people, rating) are filled by the test list. The
 * fields matching server JSON (id, name, price, shopPrice, faceTypes, items, hairdresser, audit
 * and popularity counts) are filled by Gson or by the long constructor. intro belongs to both
 * uses, and getObjectData parses a JSON array into a list.
 */
package com.fenrenix.salon.app.hairdresser.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrenix.salon.app.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HWorksEntity implements Serializable {

	/**
	 * 商品详情
	 */
	public String intro;
	/**
	 * 项目图片
	 */
	public int projectImg;
	/**
	 * 项目名称
	 */
	public String projectName;
	/**
	 * 项目价格
	 */
	public double projectPrice;
	/**
	 * 审核结果
	 */
	public String result;
	/**
	 * 点赞数
	 */
	public int like1;
	/**
	 * 点赞人数
	 */
	public int people;
	/**
	 * 评分
	 */
	public float rating;

	public static List<HWorksEntity> getList() {

		List<HWorksEntity> entityList = new ArrayList<HWorksEntity>();

		// Builds ten entries: even indices get the 38.0 project with result 审核失败 and rating 2.0,
		// and odd indices get the 199.0 project with result 审核中 and rating 4.0.
		for (int i = 0; i < 10; i++) {
			HWorksEntity entity = new HWorksEntity();

			if (i % 2 == 0) {
				entity.projectImg = R.drawable.head_default_pure;
				entity.projectName = "洗剪吹";
				entity.projectPrice = 38.0;
				entity.result = "审核失败";
				entity.like1 = 8;
				entity.people = 10;
				entity.rating = 2.0f;

			} else {
				entity.projectImg = R.drawable.head_default_pure;
				entity.projectName = "烫染";
				entity.projectPrice = 199.0;
				entity.result = "审核中";
				entity.like1 = 2;
				entity.people = 20;
				entity.rating = 4.0f;
			}

			entityList.add(entity);
		}

		return entityList;
	}

	

	public HWorksEntity() {
		super();
	}
	
	
	/**
	 * Sets every JSON-group field plus intro, but leaves the display group (projectImg,
	 * projectName, projectPrice, result, like1, people, rating) at defaults; intro sits between
	 * items and hairdresser in the argument order.
	 */
	public HWorksEntity(String id, String name, double price,
			double shopPrice, int serviceTime, String img,
			List<FaceEntity> faceTypes, ItemEntity items, String intro,
			HairdresserEntity hairdresser, int auditStatus, String status,
			int popularity, int likeNum, int evaluationNum, double composite,
			int star, boolean like, boolean favor, long ut) {
		super();
		this.id = id;
		this.name = name;
		this.price = price;
		this.shopPrice = shopPrice;
		this.serviceTime = serviceTime;
		this.img = img;
		this.faceTypes = faceTypes;
		this.items = items;
		this.intro = intro;
		this.hairdresser = hairdresser;
		this.auditStatus = auditStatus;
		this.status = status;
		this.popularity = popularity;
		this.likeNum = likeNum;
		this.evaluationNum = evaluationNum;
		this.composite = composite;
		this.star = star;
		this.like = like;
		this.favor = favor;
		this.ut = ut;
	}




	/**
     * id
     */
    public String id;
    /**
     * 项目名称
     */
    public String name;
    /**
     * 常规价格
     */
    public double price;
    /**
     * 活动价格
     */
    public double shopPrice;
    /**
     * 服务时长
     */
    public int serviceTime;
    /**
     * 图片
     */
    public String img;
    /**
     * 选择的脸型
     */
    public List<FaceEntity> faceTypes;
    /**
     * 选择的服务项目
     */
    public ItemEntity items;
    /**
     * 美发师
     */
    public HairdresserEntity hairdresser;
    /**
     * 审核状态
     */
    public int auditStatus;
    /**
     * 状态
     */
    public String status;
    /**
     * 被预约次数
     */
    public int popularity;
    /**
     * 作品的点赞数
     */
    public int likeNum;
    /**
     * 评价数
     */
    public int evaluationNum;
    /**
     * 美发师评分
     */
    public double composite;
    /**
     * 美发师等级
     */
    public int star;
    /**
     * 是否被点赞
     */
    public boolean like;
    /**
     * 是否是我的恋发
     */
    public boolean favor;
    public long ut;

	public static List<HWorksEntity> getObjectData(String json) {

		List<HWorksEntity> entities = new ArrayList<HWorksEntity>();
		Gson gson = new Gson();

		try {
			// The anonymous TypeToken subclass keeps the List element type that erasure would
			// drop, so Gson builds HWorksEntity objects rather than generic maps.
			entities = gson.fromJson(json,
					new TypeToken<List<HWorksEntity>>() {
					}.getType());
		} catch (Exception e) {
			// On a parse exception the stack trace is printed, and the empty list created above is
			// returned.
			e.printStackTrace();
		}

		return entities;

	}
}
