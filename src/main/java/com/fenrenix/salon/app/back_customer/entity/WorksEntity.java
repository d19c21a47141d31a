/*
 * Holds one hairstyle work: its category, image, prices, counters, descriptive texts and the
 * hairdresser who made it, and supplies sample data for screens. The image and avatar fields hold
 * drawable resource ids, and level1 takes one of the LEVEL1 constants 0 to 2. The factory methods
 * build sample works from fixed values, and the single-work one also attaches a sample
 * hairdresser.
 */
package com.fenrenix.salon.app.back_customer.entity;

import com.fenrenix.salon.app.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发型作品实体类
 */
public class WorksEntity implements Serializable {

    // 一级分类
    public int level1;
    /**
     * 一级分类
     */
    public static final int LEVEL1_1 = 0;
    /**
     * 一级分类
     */
    public static final int LEVEL1_2 = 1;
    /**
     * 一级分类
     */
    public static final int LEVEL1_3 = 2;

    // 二级分类
    public String level2;

    // 图片
    public int img;
    // 作品参考价格
    public double price;

    // 喜欢数量
    public int like;
    // 作品被预约数量
    public int num;

    // 创建发型师姓名
    public String name;
    // 创建发型师头像
    public int header;
    //发型市场价格
    public int market_price;
    //发型适应脸型的信息
    public String fit;
    //发型简介
    public String info;

    //发型评分
    public int grade;
    //发型师信息
    public BespeakHairdresserEntity bespeakHairdresserEntity;
    
    public WorksEntity() {
        super();
    }

    /**
     * Sets the eight listing fields; market_price, grade, fit, info and the hairdresser stay at
     * their defaults of zero or null.
     */
    public WorksEntity(String name, int header, int level1, String level2, int img, double price, int like, int num) {
        super();
        this.name = name;
        this.header = header;
        this.level1 = level1;
        this.level2 = level2;
        this.img = img;
        this.price = price;
        this.like = like;
        this.num = num;
    }

    /**
     * 生成测试数据
     *
     * @return list
     */
    public static List<WorksEntity> getTestData() {
        // Six works whose level1 cycles through LEVEL1_3, LEVEL1_2 and LEVEL1_1 twice, with like
        // rising from 1 to 6 while num falls from 6 to 1.
        List<WorksEntity> worksEntityList = new ArrayList<WorksEntity>();

        worksEntityList.add(new WorksEntity("Sunny0", R.drawable.head_default_pure, LEVEL1_3, "首席", R.drawable.head_default_pure, 200, 1, 6));
        worksEntityList.add(new WorksEntity("Sunny1", R.drawable.head_default_pure, LEVEL1_2, "首席", R.drawable.head_default_pure, 200, 2, 5));
        worksEntityList.add(new WorksEntity("Sunny2", R.drawable.head_default_pure, LEVEL1_1, "首席", R.drawable.head_default_pure, 200, 3, 4));
        worksEntityList.add(new WorksEntity("Sunny3", R.drawable.head_default_pure, LEVEL1_3, "首席", R.drawable.head_default_pure, 200, 4, 3));
        worksEntityList.add(new WorksEntity("Sunny4", R.drawable.head_default_pure, LEVEL1_2, "首席", R.drawable.head_default_pure, 200, 5, 2));
        worksEntityList.add(new WorksEntity("Sunny5", R.drawable.head_default_pure, LEVEL1_1, "首席", R.drawable.head_default_pure, 200, 6, 1));

        return worksEntityList;
    }

    /**
     * 生成测试数据，仅生成相同参数对象的集合
     *
     * @return list
     */
    public static List<WorksEntity> getTestData(int num) {
        List<WorksEntity> worksEntityList = new ArrayList<WorksEntity>();

        // A num of zero or less yields an empty list; each entry is a separate object holding the
        // same values.
        for (int i = 0; i < num; i++) {
            worksEntityList.add(new WorksEntity("Sunny", R.drawable.head_default_pure, LEVEL1_3, "首席", R.drawable.head_default_pure, 200, 8, 12));
        }

        return worksEntityList;
    }

    /**
     * 生成单个作品测试数据
     *
     * @return 作品实体类
     */
    public static WorksEntity getTestSingleData() {
        // Unlike the list factories, this also fills the detail fields, so a detail view gets
        // market price, grade, fit, info and a hairdresser; header is left at 0.
        WorksEntity worksEntity = new WorksEntity();

        worksEntity.name = "Sunny";
        worksEntity.img = R.drawable.head_default_pure;
        worksEntity.level1 = LEVEL1_1;
        worksEntity.level2 = "首席";
        worksEntity.img = R.drawable.head_default_pure;
        worksEntity.price = 200;
        worksEntity.like = 5;
        worksEntity.num = 10;
        worksEntity.market_price = 300;
        worksEntity.grade = 4;
        worksEntity.info = "日系烫发强调面部线条的设计看起来很柔顺，十分带有淑女气息的感觉。基本烫发让面部线条被修饰得更好，也带来了可爱的气息。";
        worksEntity.fit = "圆脸 方脸";
        // The hairdresser comes from BespeakHairdresserEntity's own sample factory.
        worksEntity.bespeakHairdresserEntity = BespeakHairdresserEntity.getTestData();
        return worksEntity;
    }
}
