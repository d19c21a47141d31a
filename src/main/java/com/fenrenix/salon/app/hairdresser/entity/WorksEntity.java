/*
 * Holds one hairstyle work: author name and level, image and avatar as drawable resource ids, like
 * and post counts, prices, suitable faces, service items, hairdresser and rating. Besides the
 * empty constructor and a partial one, three static builders produce test data. They give six
 * numbered entries, any number of identical entries, or one fully filled entity whose hairdresser
 * comes from BespeakHairdresserEntity.getTestData.
 */
package com.fenrenix.salon.app.hairdresser.entity;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.back_customer.entity.BespeakHairdresserEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 作品 */
public class WorksEntity implements Serializable {
    /**用户名称**/
    public String name;
    /**头像**/
    public int header;
    /**水平1*/
    public int level1;
    /**水平2*/
    public String level2;
    /**图片**/
    public int img;
    /**收藏数**/
    public int like;
    /**发布数量**/
    public int num;
    /**价格**/
    public double price;
    /**市场价**/
    public double market_price;

    public String fit;

    /**服务项目*/
    public List<ItemEntity> itemEntityList;
    /**美发师信息*/
    public BespeakHairdresserEntity bespeakHairdresserEntity;
    /**等级*/
    public int grade;
    /**描述*/
    public String info;
    /**评价数*/
    public int evaluation_num;

    public WorksEntity() {

    }

    /**
     * The int price widens to double. fit, market_price, itemEntityList, bespeakHairdresserEntity,
     * grade, info and evaluation_num stay unset.
     */
    public WorksEntity(String name,int header,int level1,String level2,int img,int price,int like,int num){
        this.name=name;
        this.header=header;
        this.level1=level1;
        this.level2=level2;
        this.img=img;
        this.price=price;
        this.like=like;
        this.num=num;
    }

    public static List<WorksEntity> getTestData(){
        List<WorksEntity> worksEntityList=new ArrayList<>();
        // The six entries differ only in the name suffix, 0 to 5. Each uses the same drawable for
        // avatar and image, price 200, 8 likes and 12 posts.
        worksEntityList.add(new WorksEntity("Sunny0",R.drawable.head_default_pure,0,"首席",R.drawable.head_default_pure,200,8,12));
        worksEntityList.add(new WorksEntity("Sunny1",R.drawable.head_default_pure,0,"首席",R.drawable.head_default_pure,200,8,12));
        worksEntityList.add(new WorksEntity("Sunny2",R.drawable.head_default_pure,0,"首席",R.drawable.head_default_pure,200,8,12));
        worksEntityList.add(new WorksEntity("Sunny3",R.drawable.head_default_pure,0,"首席",R.drawable.head_default_pure,200,8,12));
        worksEntityList.add(new WorksEntity("Sunny4",R.drawable.head_default_pure,0,"首席",R.drawable.head_default_pure,200,8,12));
        worksEntityList.add(new WorksEntity("Sunny5",R.drawable.head_default_pure,0,"首席",R.drawable.head_default_pure,200,8,12));
        return worksEntityList;
    }
    public static List<WorksEntity> getTestData(int len){
        List<WorksEntity> worksEntityList=new ArrayList<>();
        // A len of 0 or below skips the loop and yields an empty list; otherwise len identical
        // entries are added.
        for(int i =0;i<len;i++){
            worksEntityList.add(new WorksEntity("Sunny",R.drawable.head_default_pure,0,"首席",R.drawable.head_default_pure,200,8,12));
        }
        return worksEntityList;
    }
    /**
     * Unlike the constructor, this builder also fills market price, grade, description, suitable
     * faces, hairdresser and evaluation count, leaving only itemEntityList unset.
     */
    public static WorksEntity getTestSingleData(){
        WorksEntity worksEntity=new WorksEntity();
        worksEntity.name="Sunny";
        worksEntity.header=R.drawable.head_default_pure;
        worksEntity.level1=0;
        worksEntity.level2="首席";
        worksEntity.img=R.drawable.head_default_pure;
        worksEntity.price=200;
        worksEntity.like=5;
        worksEntity.num=10;
        worksEntity.market_price=300;
        worksEntity.grade=4;
        worksEntity.info="日系烫发强调面部线条的设计看起来很柔顺，十分带有淑女气息的感觉。基本烫发让面部线条被修饰得更好，也带来了可爱的气息。";
        worksEntity.fit="圆脸 方脸";
        worksEntity.bespeakHairdresserEntity= BespeakHairdresserEntity.getTestData();
        worksEntity.evaluation_num=20;
        return worksEntity;
    }

}
