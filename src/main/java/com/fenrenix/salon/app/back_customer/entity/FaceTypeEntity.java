/*
 * Serializable pair of an id and a display name for a face type.
 */
package com.fenrenix.salon.app.back_customer.entity;

import java.io.Serializable;

public class FaceTypeEntity implements Serializable{
    public String id;
    public String name;
}
