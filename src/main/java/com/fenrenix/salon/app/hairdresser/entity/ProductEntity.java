/*
 * Holds one hair service item (face types, sub-items, assigned hairdresser, shop pricing and
 * ranking figures) and uses Gson to turn server JSON into such objects. The list parser and the
 * single-object parser follow the same pattern. Each starts from an empty default, parses only
 * when CheckUtil.isEmpty reports the input as not empty, and on any exception logs and returns
 * that default instead of throwing. The sort and order strings are plain constants that nothing in
 * this class reads.
 */
package com.fenrenix.salon.app.hairdresser.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrenix.salon.app.back_customer.entity.BespeakHairdresserEntity;
import com.fenrenix.salon.app.back_customer.entity.FaceTypeEntity;
import com.fenrenix.salon.app.back_customer.entity.ItemEntity;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.Lg;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/** 美发项目实体类 */
public class ProductEntity implements Serializable {
    /**按综合排序**/
    public static final String SORT_COMOSITE = "composite";
    /**按价格排序**/
    public static final String SORT_PRICE = "price";
    /**按人气排序**/
    public static final String SORT_POPULARITY = "popularity";

    /**升序**/
    public static final String ORDER_ASC = "asc";
    /**降序**/
    public static final String ORDER_DESC = "desc";



    /**数据状态**/
    public int status;
    /**id**/
    public String id;
    /**项目名称**/
    public String name;
    /**项目介绍**/
    public String intro;
    /**图片**/
    public String img;
    /**适合脸型**/
    public List<FaceTypeEntity> faceTypes;
    /**耗时**/
    public int serviceTime;
    /**是否喜欢**/
    public boolean like;
    /**喜欢数量**/
    public int likeNum;
    /**是否收藏**/
    public boolean favor;
    /**项目下的子项目**/
    public List<ItemEntity> items = new ArrayList<>();
    /**发型师（销售项目用）**/
    public BespeakHairdresserEntity hairdresser;
    /**审核状态**/
    public int auditStatus;

    /**门店商品特有******************************/
    /**价格**/
    public double price;
    /**门店价格**/
    public double shopPrice;
    /**人气**/
    public int popularity;
    /**综合**/
    public double composite;
    /**评价数量**/
    public int evaluationNum;
    /**星星数**/
    public float star;

    /**
     * 解析产品的json数组,返回产品的list
     * @param result json字符串

                [{项目实体类1},{项目实体类2}...]

     * @return List<ProductEntity>
     */
    public static List<ProductEntity> getProductEntityList(String result){
        // This empty list is the result whenever the input is empty or parsing throws, because the
        // assignment below is then skipped.
        List<ProductEntity> productEntityList = new ArrayList<>();
        if(!CheckUtil.isEmpty(result)){
            Gson gson = new Gson();
            try{
                // An anonymous TypeToken subclass keeps the generic element type at runtime, so
                // Gson builds ProductEntity elements rather than maps.
                Type projectType = new TypeToken<List<ProductEntity>>(){}.getType();
                productEntityList = gson.fromJson(result, projectType);
            }
            catch(Exception e){
                // After logging, the exception is not rethrown, so a malformed string gives the
                // caller the same empty list as an empty array.
                Lg.e("error", "数据解析出错！");
            }
        }
        return productEntityList;
    }

    /**
     * 解析产品json对象，返回产品对象
     * @param result json字符串

                {项目实体类}

     * @return ProductEntity
     */
    public static ProductEntity  getProductEntity(String result){
        // This blank entity, whose items field already holds an empty list, is returned when the
        // input is empty or parsing fails.
        ProductEntity productEntity=new ProductEntity();
        if(!CheckUtil.isEmpty(result)){
            Gson gson = new Gson();
            try{
                productEntity = gson.fromJson(result, ProductEntity.class);
            }
            catch(Exception e){
                Lg.e("error", "数据解析出错！");
            }
        }
        return productEntity;
    }

}
