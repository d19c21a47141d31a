/*
 * A customer's saved hairstyle, an id, an image address and a ct time, plus getListData for
 * parsing a JSON array of them.
 */
package com.fenrenix.salon.app.back_customer.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

//我的发型
public class CustomerHairEntity  implements Serializable{
    public String id;
    public String img; //头图
    public long ct;

    public CustomerHairEntity(){
        super();
    }

    /**
     * For building entries by hand; Gson parsing goes through the no-argument constructor instead.
     */
    public CustomerHairEntity(String id,String img,long ct){
        this.id=id;
        this.img=img;
        this.ct=ct;
    }

    /**
     * Parses a JSON array; a parse error returns an empty list, while null input can give null.
     */
    public static List<CustomerHairEntity> getListData(String jsonStr){
        Gson gson;
        List<CustomerHairEntity> customerHairEntities=new ArrayList<CustomerHairEntity>();
        try{
            gson=new Gson();
            Type type=new TypeToken<List<CustomerHairEntity>>(){}.getType();
            // The assignment replaces the preset list only when fromJson returns normally.
            customerHairEntities=gson.fromJson(jsonStr,type);
        }catch (Exception e){
            e.printStackTrace();
        }
        return customerHairEntities;
    }

}
