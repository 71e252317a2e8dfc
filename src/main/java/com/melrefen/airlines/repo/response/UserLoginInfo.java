/*
 * Carries a login result: account and name, two tokens, time, secret, riskToken, resetToken, a
 * face-verify flag, and a UserDetailInfo under the JSON key user. UserDetailInfo, OtherCertificate
 * and Tier are static nested classes implementing Serializable, so they can be built and
 * serialized without a UserLoginInfo instance.
 */
package com.melrefen.airlines.repo.response;

import com.google.gson.annotations.SerializedName;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.io.Serializable;
import java.util.List;

public class UserLoginInfo extends ApiResponseDataTMS {

    public String account;
    public String name;
    public String token; // 旧的token
    public String authLoginToken; // 最新的token
    public String time;
    public String secret; // AppId secret
    public String riskToken; //用于开启验证码风控

    public String resetToken; // 重置密码
    /**
     * Primitive, so an absent value reads false.
     */
    public boolean useFaceVerify;

    /**
     * Gson maps the JSON key user to this field, so renaming the Java field keeps parsing intact,
     * while changing the annotation value breaks it.
     */
    @SerializedName("user")
    public UserDetailInfo userDetailInfo;

    /**
     * Holds profile, contact, status and card data. Most values are text, including Y/N style
     * flags such as initPwd.
     */
    public static class UserDetailInfo implements Serializable {

        public String areaCode;
        public String firstNameZh;
        public String hnaRealNameStatus;//海南航空实名状态 0-未实名 1-实名失败 2-实名成功
        public String sumCurrentLoan;
        public String idCard;
        public String uname;
        public String nation;
        public String emailStatus;
        public String email;
        public String loanYn;
        public String name;
        public String mobileStatus;
        public String phoneNo;
        public String lastNameZh;
        public String initPwd;//是否初始密码 Y/N  默认为N
        public String cid;
        public String pass;
        public String surplusLoan;
        public String userCode;
        public List<OtherCertificate> otherCertificates;
        public String encrypt;
        public String expDate;
        /**
         * The annotation only marks the field; it still holds and returns its value like the rest.
         */
        @Deprecated
        public String certNo;
        @Deprecated
        public String idType;
        public String gender;
        public String accountexpireDate;
        public String title;
        /**
         * The only floating-point field; it stays 0.0 when not set, so a zero balance and a
         * missing one look the same.
         */
        public double accountBalance;
        public String grade;/* blue:蓝卡 gold:金卡 silver:银卡 customer:注册客户 HA3:海航3号卡 HA7:海航7号卡 T3:山东航3号白银卡 T5:山东航5号黄金卡 T7:山东航7号钻石卡
                             CA3:国航3号卡 CA5:国航5号卡 CA7:国航7号卡 */
        public Tier tier;

        public String userType;//账号类型  * HNAAC 海南航空会员 * HNACO 中航会员 * REGSS 注册未实名/预存客
        public String ucUserId;
        public String b2cUserId;
        public String beneficiaryType;//GAI 国航会员

    }

    /**
     * One extra identity document as a number and type pair; the otherCertificates list holding
     * these may be null.
     */
    public static class OtherCertificate implements Serializable {
        public String other;
        public String otherIdType;
    }

    public static class Tier implements Serializable{

        public String tierEndDate;
        public String tierName;
        public String tierDisplayName;
        public String tierStartDate;
        public String tierEndDateText;
    }
}
