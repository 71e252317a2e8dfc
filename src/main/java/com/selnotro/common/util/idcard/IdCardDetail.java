package com.selnotro.common.util.idcard;

/** What a resident ID card number tells: the holder's gender (1 male, 2 female) and birthday ("yyyyMMdd"). */
public class IdCardDetail {

    private final int gender;
    private final String birthday;

    public IdCardDetail(int gender, String birthday) {
        this.gender = gender;
        this.birthday = birthday;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }
}
