/*
 * Declares the empty class BankCode; it holds no fields or methods.
 */
package com.zalnolia.melrefen.data_repo.impl.common;

public class BankCode {

}
