/*
 * Parses a JSON array of banner records, each an id, a modification time and an image address,
 * into BannerEntity objects.
 */
package com.fenrenix.salon.app.back_customer.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.Lg;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BannerEntity {

    public String id;

    public long ct;//数据最后修改时间

    public String img; //图地址

    public static List<BannerEntity> getData(String data){
        Gson gson;
        List<BannerEntity> bannerEntityList=new ArrayList<BannerEntity>();
        // Input that CheckUtil.isEmpty rejects skips Gson, so the caller gets the empty list
        // created above.
        if(!CheckUtil.isEmpty(data)){
            gson=new Gson();
            try{
                Type type = new TypeToken<List<BannerEntity>>() {}.getType();
                bannerEntityList=gson.fromJson(data,type);

            }catch (Exception e){
                // Malformed JSON is logged and that empty list is returned.
                Lg.e("error","数据解析出错！");
            }
        }
        return bannerEntityList;
    }

}
