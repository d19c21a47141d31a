/*
 * An empty class with no fields or methods.
 */
package com.evraria.salon.service.intf;

public class AccountListener {
}
