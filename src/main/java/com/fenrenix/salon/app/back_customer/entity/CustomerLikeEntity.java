/*
 * Followed item with an id, image address and creation time, parsed from a single JSON object.
 */
package com.fenrenix.salon.app.back_customer.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

//发型师
public class CustomerLikeEntity  implements Serializable{
    public String id;
    public String img;
    public long createTime;
    public CustomerLikeEntity(){
        super();
    }
    public CustomerLikeEntity(String id,String img,long createTime){
        this.id=id;
        this.img=img;
        this.createTime=createTime;
    }

    public static CustomerLikeEntity getObjectData(String data){
        Gson gson=new Gson();
        Type type=new TypeToken<CustomerLikeEntity>(){}.getType();
        // No exception handling here: malformed JSON throws out to the caller, and null input
        // returns null.
        return gson.fromJson(data,type);
    }
}
