package com.evraria.salon.service.impl;

/**
 * 账户service实现
 */
public class AccountServiceImpl {
}
