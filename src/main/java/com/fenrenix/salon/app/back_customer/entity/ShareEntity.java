/*
 * Holds the title, text, image, id and link used to share a studio or hairdresser.
 */
package com.fenrenix.salon.app.back_customer.entity;

public class ShareEntity {
    public String title; // 分享标题
    public String content; // 分享内容
    public String img; // 分享图片地址
    public int id; // 分享（工作室或者发型师）
    public String url; // 分享地址
    public ShareEntity() {
    }

    public ShareEntity(String title, String content, String img, int id, String url) {
        this.title = title;
        this.content = content;
        this.img = img;
        this.id = id;
        this.url = url;
    }

    /**
     * Returns one share with fixed title and content, an empty image and id 1.
     */
    public static ShareEntity getTestData() {
        return new ShareEntity("分享标题", "分享内容", "", 1, "http://www.baidu.com");
    }
}
