/*
 * Holds one hairdresser's profile as parsed from JSON by Gson, with a nested ShopEntity for the
 * shop and plain getters and setters for each field. getObjectData is the one method here that
 * builds an instance from text. Gson fills the private fields directly by reflection, so the
 * setters play no part in parsing and each field name must match its JSON key. Because the class
 * is Serializable, Java serialization of an instance also needs the value held in shop to be
 * serializable.
 */
package com.fenrenix.salon.app.hairdresser.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;

/**
 * 美发师的实体
 */
public class HairdresserEntity implements Serializable {

    private String secretkey;
    private long searchUpdateTime;

    private String id;

    private String name;
    private int sex;
    private String mobile;
    private int grade;//1为普通洗剪，2为助理设计师，3为首席设计师
    /**
     * Stored separately from grade; nothing here relates the two, so each must be set and read on
     * its own.
     */
    private int level;
    private int serviceStar;
    private int skillStar;
    private int workYears;
    /**
     * Stored as received; no code here derives it from serviceStar or skillStar, so changing
     * either of those leaves this value unchanged.
     */
    private int star;
    private int orderNum;
    private String nick;//称谓（先生 小姐 老师）

    private int likeNum;
    private String intro;
    private String feature;
    private String awards;
    /**
     * The one fractional score; the other scores are ints, and a JSON value with decimals such as
     * 4.5 for one of them makes Gson fail the whole parse.
     */
    private double composite;
    private int popularity;
    private int priority;
    private int status;


    private String token;
    private boolean supportWallet;

    private String title;//职位的称谓，（店总 店长 首席设计师）

    /**
     * Filled from the JSON sub-object under the same key and left null when that key is absent,
     * since it has no initial value.
     */
    private ShopEntity shop;
    private String icon;
    private String bigIcon;
    private long ut;

    /**
     * Its accessors are getLike and setLike rather than isLike; Gson reads fields and ignores
     * accessor names, so renaming them does not affect parsing.
     */
    private boolean like;
    private String shareUrl;

    /**
     * temp starts as null and is replaced only when fromJson returns, so malformed JSON or a type
     * mismatch (for example 4.5 for grade) is printed and null comes back; callers must check for
     * null. The anonymous TypeToken supplies the type, which for this non-generic class equals
     * HairdresserEntity.class.
     */
    public static HairdresserEntity getObjectData(String jsonData)
    {
        Gson gs=new Gson();
        HairdresserEntity temp=null;

        try
        {
            temp = gs.fromJson(jsonData, new TypeToken<HairdresserEntity>()
            {
            }.getType());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return temp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setServiceStar(int serviceStar) {
        this.serviceStar = serviceStar;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setSkillStar(int skillStar) {
        this.skillStar = skillStar;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setWorkYears(int workYears) {
        this.workYears = workYears;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setAwards(String awards) {
        this.awards = awards;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setComposite(double composite) {
        this.composite = composite;
    }

    public void setPopularity(int popularity) {
        this.popularity = popularity;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSupportWallet(boolean supportWallet) {
        this.supportWallet = supportWallet;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    public void setSearchUpdateTime(long searchUpdateTime) {
        this.searchUpdateTime = searchUpdateTime;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUt(long ut) {
        this.ut = ut;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setBigIcon(String bigIcon) {
        this.bigIcon = bigIcon;
    }

    public void setShop(ShopEntity shop) {
        this.shop = shop;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getMobile() {
        return mobile;
    }

    public int getGrade() {
        return grade;
    }

    public int getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    public int getServiceStar() {
        return serviceStar;
    }

    public int getSkillStar() {
        return skillStar;
    }

    public int getStar() {
        return star;
    }

    public int getWorkYears() {
        return workYears;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getIntro() {
        return intro;
    }

    public String getFeature() {
        return feature;
    }

    public String getAwards() {
        return awards;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public double getComposite() {
        return composite;
    }

    public int getPopularity() {
        return popularity;
    }

    public int getPriority() {
        return priority;
    }

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public boolean getSupportWallet() {
        return supportWallet;
    }

    public String getSecretkey() {
        return secretkey;
    }

    public long getSearchUpdateTime() {
        return searchUpdateTime;
    }

    public boolean getLike() {
        return like;
    }

    public String getId() {
        return id;
    }

    public long getUt() {
        return ut;
    }

    public String getIcon() {
        return icon;
    }

    public String getBigIcon() {
        return bigIcon;
    }

    public ShopEntity getShop() {
        return shop;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
