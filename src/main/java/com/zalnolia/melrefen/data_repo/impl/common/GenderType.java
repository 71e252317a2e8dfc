/*
 * Holds single-letter gender codes and turns them into Chinese forms of address.
 */
package com.zalnolia.melrefen.data_repo.impl.common;

public class GenderType {
    public static final String GENDER_MALE = "M";
    public static final String GENDER_FEMALE = "F";

    public static final String genderText(String gender) {
        if (GENDER_MALE.equals(gender)) {
            return "男士";
        } else if (GENDER_FEMALE.equals(gender)) {
            return "女士";
        } else {
            // Null, or any other code including lowercase "m", yields an empty string.
            return "";
        }
    }
}
