/*
 * Login response model. It carries the token, time and secret, and a user detail record read from
 * the JSON key "user". It also carries tip message and type, several risk, check and reset tokens,
 * and the useFaceVerify flag. Nested types describe the tier, other certificates and member
 * entries. They implement Serializable, so the whole record can go through Java serialization only
 * if CtMember is serializable too.
 */
package com.melrefen.airlines.api.model.auth;

import com.google.gson.annotations.SerializedName;
import com.melrefen.airlines.api.model.user.CtMember;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.io.Serializable;
import java.util.List;

public class UserLoginInfo extends ApiResponseDataTMS {

    public static class OtherCertificate implements Serializable {
        public String other;
        public String otherIdType;
    }

    public static class Tier implements Serializable {
        public String tierDisplayName;
        public String tierEndDate;
        public String tierEndDateText;
        public String tierName;
        public String tierStartDate;
    }

    /**
     * User record nested in the response. Most values are strings, including amounts such as
     * accountBalance and sumCurrentLoan. Callers must parse these before doing arithmetic.
     */
    public static class UserDetailInfo implements Serializable {
        public String areaCode;
        public String b2cUserId;
        public String beneficiaryType;
        public String email;
        public String emailStatus;
        public String encrypt;
        public String expDate;
        public String firstNameZh;
        public String lastNameZh;
        public String firstNameEn;
        public String lastNameEn;
        public String gender;
        public String grade;
        public String initPwd;
        public String mobileStatus;
        public String userCode;
        public String name;
        public String pass;
        public String phoneNo;
        public String uname;
        public String nation; // 国籍

        public String cid;
        public String userType;
        public String loanYn;
        public String hnaRealNameStatus;
        public String accountexpireDate;
        public String accountBalance;
        public String ucUserId;
        public String sumCurrentLoan;
        public String surplusLoan;

        public String title;
        /**
         * Marked deprecated but still a public field, so Gson keeps filling it whenever the JSON
         * has certNo.
         */
        @Deprecated
        public String certNo;
        public String birthday;
        /**
         * Deprecated like certNo, yet still read from the JSON as idType.
         */
        @Deprecated
        public String idType;
        public String idCard;

        public Tier tier;
        public List<OtherCertificate> otherCertificates;
        public List<CtMember> ctMember;
    }

    public String token;
    public String time;
    public String secret;
    /**
     * The JSON key is "user". Without this annotation Gson would look for "userDetailInfo" and
     * leave the field null.
     */
    @SerializedName("user")
    public UserDetailInfo userDetailInfo;
    public String account;

    public String name;

    public String tipMsg;

    public String tipType;

    public String riskToken;

    public String authLoginToken;
    public String checkToken;

    public String resetToken;

    public boolean useFaceVerify;
}
