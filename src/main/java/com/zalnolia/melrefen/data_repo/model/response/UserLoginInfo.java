/*
 * Carries a user detail block, the account name and several token strings on top of
 * ApiResponseDataTMS. @SerializedName binds the JSON key "user" to userDetailInfo. UserDetailInfo
 * links one Tier and a list of OtherCertificate, and all three implement Serializable.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.google.gson.annotations.SerializedName;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.io.Serializable;
import java.util.List;

/**
 * 登录的时候获取到的账户信息
 */
public class UserLoginInfo extends ApiResponseDataTMS {

    /**
     * user-detail info 用户详细信息
     */
    @SerializedName("user")
    public UserDetailInfo userDetailInfo;

    /**
     * 用户账号
     */
    public String name;
    /**
     * token, secret, authLoginToken, riskToken, resetToken and time are independent strings, each
     * null until assigned.
     */
    public String token;
    public String secret;
    public String authLoginToken;
    public String riskToken;
    public String resetToken;
    public String time;

    /**
     * Java serialization of this object succeeds only because Tier and OtherCertificate are
     * Serializable too, and only if the list in otherCertificates is a serializable
     * implementation.
     */
    public static class UserDetailInfo implements Serializable {
        /**
         * 个人相关信息 -> 用户信息
         */

        public double accountBalance;
        public String accountexpireDate;
        public String cid;
        public String uname;
        public String userCode;
        public String name;
        public String mobileStatus;
        public String emailStatus;
        public String email;
        public String beneficiaryType;
        public String gender;
        public String nation;
        public String initPwd;
        public String phoneNo;
        public String firstNameZh;
        public String lastNameZh;
        public String title;
        public String areaCode;
        public String encrypt;
        public String grade;
        public String b2cUserId;

        public String expDate;
        /**
         * 原有的证件信息，已经替换为otherIdType和other
         */
        @Deprecated
        public String certNo;
        @Deprecated
        public String idType; //证件类型
        public String idCard; //加密的证件号码
        public String userType; // 1=明珠会员， 2=马上飞达人会员，3=超级明珠卡会员，4=学生明珠（和3都叫做学生卡）
        public String hnaRealNameStatus;
        /**
         * tier is null unless assigned, so reads such as tier.tierName need a null check first.
         */
        public Tier tier;
        public List<OtherCertificate> otherCertificates;
        public String loanYn; // 0-没有资格/1-有资格，如果为N则不显示贷款入口
        public String sumCurrentLoan; // 您可额度贷款总额
        public String surplusLoan; // 您的贷款余额

        public String pass; // 登录密码：是否采用系统分配密码标志位；0-是 ，1-否

    }

    public static class Tier implements Serializable {
        public String tierName;
        public String tierDisplayName;
        public String tierStartDate;
        public String tierEndDate;
        public String tierEndDateText;
    }

    public static class OtherCertificate implements Serializable {
        public String otherIdType;
        public String other;
    }

}
