package com.evraria.salon.service.intf;

/**
 * 账户service
 */
public class AccountServiceIntf {
}
