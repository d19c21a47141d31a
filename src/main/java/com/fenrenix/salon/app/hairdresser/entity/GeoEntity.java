/*
 * Holds a geometry type, x and y doubles and a string coordinate array, filled by the constructor
 * or left at defaults.
 */
package com.fenrenix.salon.app.hairdresser.entity;

import java.io.Serializable;

public class GeoEntity implements Serializable {
	
	public String type;
    public double x;
    public double y;
    public String []coordinates;
	public GeoEntity(String type, double x, double y, String[] coordinates) {
		super();
		this.type = type;
		this.x = x;
		this.y = y;
		this.coordinates = coordinates;
	}
	public GeoEntity() {
		super();
	}
    
    
}
