/*
 * Gender codes M and F and their display titles.
 */
package com.melrefen.airlines.repo.common.type;

/**
 * 性别
 */
public class GenderType {

  public static final String GENDER_MALE = "M"; // 男
  public static final String GENDER_FEMALE = "F"; // 女

  /**
   * Any other code, including null, yields an empty string.
   */
  public static final String genderText(String code) {
    String gender = "";
    if (GENDER_MALE.equals(code)) {
      gender = "男士";
    } else if (GENDER_FEMALE.equals(code)) {
      gender = "女士";
    }
    return gender;
  }

}
