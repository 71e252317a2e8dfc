package com.zalnolia.melrefen.business.user_center.register.model;

import com.selnotro.common.bean.BeanEntity;

public class RequestInfo extends BeanEntity {
    /**
     * Mode 1 is also the value RegisterConfirmParamInfo and RegisterConfirmFragment test for the
     * mobile-number flow.
     */
    public static final int MODE_CHINA = 1;
    public static final int MODE_CHINA_CHILDREN = 2;
    public static final int MODE_OTHER = 3;
    public int mode = MODE_CHINA;
    /**
     * These start non-null so callers can fill fields directly.
     */
    public PhoneInfo phoneInfo = new PhoneInfo();
    public EmailInfo emailInfo = new EmailInfo();
    public String countryCode;

    public static final class PhoneInfo {
        public String areaCode;
        public String number;
        public String type;
        public String status;
        /** The number the register form checked, the captcha typed for it and the send status. */
        public String phone;
        public String captcha;
        public String verifyStatus;
    }

    public static final class EmailInfo {
        public String address;
        public String status;
        /** The address and birthday ("y-M-d") the register form checked. */
        public String email;
        public String birthday;
    }

}
