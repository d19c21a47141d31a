/*
 * Models a sellable product with prices, ratings, counts, status, face types, items and its
 * hairdresser, and parses one product or a list of them from JSON. The SORT_ and ORDER_ string
 * constants give sort keys and directions.
 */
package com.fenrenix.salon.app.back_customer.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.Lg;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ProductEntity implements Serializable{

    public static final String SORT_COMOSITE = "composite"; // 排序类型
    public static final String SORT_PRICE = "price";
    public static final String SORT_POPULARITY = "popularity";

    public static final String ORDER_ASC = "asc";
    public static final String ORDER_DESC = "desc";

    public String id;
    public String intro; // 说明
    public String name; // 名称
    public double price; // 底价
    public double shopPrice; // 市场价
    public float star; // 评价（分数）
    public int serviceTime; // 服务时间（分钟）
    public int evaluationNum; // 评价数量
    public int likeNum; // like 数量
    public double composite; // 综合
    public int popularity;// 人气
    /**
     * Status: 1 on sale (default), 2 sold out, 3 taken off sale, 4 deleted.
     */
    public int status; //1: 销售中（默认） 2：售罄 3：下架	 4：删除
    public String img;//项目图片

    public boolean favor; // 是否收藏
    public boolean like; //是否点赞


    public List<FaceTypeEntity> faceTypes = new ArrayList<>();
    public List<ItemEntity> items = new ArrayList<>();

    public int auditStatus;

    public BespeakHairdresserEntity hairdresser = new BespeakHairdresserEntity();

    /**
     * Empty content gives a new empty list; a Gson exception is logged and that empty list is
     * returned, as the variable is only reassigned after a successful parse.
     */
    public static List<ProductEntity> getProductEntityList(String content) {

        List<ProductEntity> productEntityList = new ArrayList<>();

        if (!CheckUtil.isEmpty(content)) {

            Gson gson = new Gson();
            Type type = null;
            try {
                type = new TypeToken<List<ProductEntity>>() {
                }.getType();
                productEntityList = gson.fromJson(content, type);
            } catch (Exception e) {
                Lg.e("error", "数据解析出错！");
            }
        }

        return productEntityList;
    }

    /**
     * Returns a new default ProductEntity when content is empty or parsing throws, so the result
     * of those cases is not null.
     */
    public static ProductEntity getProductEntity(String content) {

        ProductEntity productEntity = new ProductEntity();

        if (!CheckUtil.isEmpty(content)) {

            Gson gson = new Gson();
            try {
                productEntity = gson.fromJson(content, ProductEntity.class);
            } catch (Exception e) {
                Lg.e("error", "数据解析出错！");
            }
        }

        return productEntity;
    }
}
