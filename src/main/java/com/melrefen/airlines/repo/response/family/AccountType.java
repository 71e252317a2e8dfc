/*
 * Two single-letter account-type codes, compared as strings rather than as enum values.
 */
package com.melrefen.airlines.repo.response.family;

public class AccountType {

    // 家庭合并
    public static final String FAMILY = "F";
    // 个人
    public static final String PERSONAL = "P";
}
