/*
 * Holds a place's name, address, city and GeoEntity position; the no-argument constructor lets
 * callers fill the public fields later.
 */
package com.fenrenix.salon.app.hairdresser.entity;

import java.io.Serializable;

public class LocationEntity implements Serializable {
    public String name;
    public String address;
    public String city;
    public GeoEntity geo;

    public LocationEntity() {
    }

    public LocationEntity(String name, String address, String city, GeoEntity geo) {
        this.name = name;
        this.address = address;
        this.city = city;
        this.geo = geo;
    }
}
