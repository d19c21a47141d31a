/*
 * Private id, name, type, use-time and additional-flag fields for a hairdressing service.
 */
package com.fenrenix.salon.app.back_customer.entity;

public class HairdressingEntity {
    private String id;
    private String name;
    private int type;
    private int useTime;
    private boolean additional;
}
