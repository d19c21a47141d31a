/*
 * Holds an image for a work (path, typestr and type), all set once through the single constructor.
 */
package com.fenrenix.salon.app.hairdresser.entity;

import java.io.Serializable;

/**作品相关的图片**/
public class WorkImg implements Serializable {
    /**图片路径**/
    public String path;
    /**图片服务器路径**/
    public String typestr;
    /**图片类型**/
    public int type;


    public WorkImg(String path, String typestr, int type) {
        this.path = path;
        this.typestr = typestr;
        this.type = type;
    }

}
