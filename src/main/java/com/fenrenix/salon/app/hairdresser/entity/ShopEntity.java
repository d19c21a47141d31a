/*
 * Plain data holder for a shop (id, name, introduction, image and location), filled field by field
 * or through the full constructor.
 */
package com.fenrenix.salon.app.hairdresser.entity;

import java.io.Serializable;

/** 门店实体类 */
public class ShopEntity implements Serializable {

    /**id**/
    public String id;
    /**门店名称**/
    public String name;
    /**门店介绍**/
    public String intro;
    /**图片**/
    public String img;
    public LocationEntity location;

    /**
     * Leaves every field null for later assignment.
     */
    public ShopEntity(){

    }

    public ShopEntity(String id, String name, String intro,String img,LocationEntity location){
        this.id=id;
        this.name=name;
        this.intro=intro;
        this.img=img;
        this.location=location;
    }
}
