/*
 * Carries one string, sign, with no behaviour of its own.
 */
package com.fenrenix.salon.app.back_customer.entity;

public class AlipayEntity
{
    public String sign;
}
