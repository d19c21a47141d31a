/*
 * Serializable pair of strings for a camera entry and an album entry, set together by the
 * two-argument constructor.
 */
package com.fenrenix.salon.app.back_customer.entity;

import java.io.Serializable;

public class DialogHeaderEntity implements Serializable {
   public String camera; //相机
   public String album;//相册

    public DialogHeaderEntity(){
        super();
    }
    public DialogHeaderEntity(String camera,String album){
        this.camera=camera;
        this.album=album;
    }
}
