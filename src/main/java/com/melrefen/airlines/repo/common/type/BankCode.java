package com.melrefen.airlines.repo.common.type;

/**
 * 银行编码
 */
public class BankCode {
}
