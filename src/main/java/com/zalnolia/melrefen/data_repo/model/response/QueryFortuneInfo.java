/*
 * Response data describing a member account: balances held as doubles and strings, tier dates,
 * contact fields, an address and a list of certificates. All members are plain public fields with
 * no logic, so values read from the response come through unchanged.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class QueryFortuneInfo extends ApiResponseDataTMS {
	/** 用户常用证件号 */
	public String cidText;
	/** FFP 卡等级 */
	public Tiers memberRealTimeTier;
	/** FFP卡 状态 */
	public String status;
	/** FFP卡 账户余额 */
	public String accountBalance;
	/** QP积分更新 */
	public double qpCurrent;
	/** SEG里程更新 */
	public double segCurrent;
	
	public String benificierType;
	public String nationality;
	public String id;
	/** FFP会员卡号 */
	public String fMemberCardNo;
	/** FFP会员的ID */
	public String fMemberId;
	public String title;
	/** 是否可以兑换积分 */
	public boolean loanYN;
	public String lastNameZh;
	public String lastNameEn;
	public String firstNameZh;
	public String firstNameEn;
	public String emailStauts;
	public String language;
	public String gender;
	public String birthday;
	public String addressMode;
	public String postType;
	public String homePhone;
	public String workPhone;
	public String mobile;
	public String email;
	/**
	 * The declared type is a non-static inner class, so each instance holds a reference to an
	 * enclosing QueryFortuneInfo and needs one to be created.
	 */
	public Address memberRealTimeAddress;
	/**
	 * The elements are also non-static inner-class instances, tied to an enclosing
	 * QueryFortuneInfo in the same way.
	 */
	public List<FFPOtherCertificate> memberRealTimeCertificate;
	public String surplusLoan;
	public String maxPointLoan;
	/** FFP卡中积分 */
	public double accountBalanceDouble;
	/** 账户有效期 */
	public String accountExpireDate;
	/** 账户有效期，格式化后的日期 yy-MM  */
	public String accountExpireDateText;
	public double upgradeSegCurrent;
	public String sumCurrentLoan;
	/** 是否是户口主 */
	public String isHeadOfFamily;
	/** 密码状态 */
	public String pwdStatus;
	public double upgradeQpCurrent;
	/**
	 * A separate String field from the double upgradeQpCurrent above; the two names differ and do
	 * not share a value.
	 */
	public String upgradeQpCurren;
	public String pass;
	public String workArea;
	public String workName;
	public String workPost;

	/** FFP卡等级数据 */
	public class Tiers {
		/** 会员的当前等级名称 */
		public String tierName;
		/**  会员的当前等级开始时间 */
		public String tierStartDate;
		/** 会员的当前等级结束日期 */
		public String tierEndDate;
	}

	/** FFP卡内各项地址 */
	public class Address {
		/**
		 * Fields starting with home describe one address, and those from workAddressID onward
		 * describe a second; nothing links the two sets.
		 */
		public String homeAddressId;
		public String homeAddress;
		public String homeAddress2;
		public String homeAddress3;
		public String homeCountry;
		public String homeProvice;
		public String homeCity;
		public String homeZipCode;
		public String workAddressID;
		public String workAddress;
		public String workAddress2;
		public String workAddress3;
		public String workCountry;
		public String workProvince;
		public String workCity;
		public String workZipCode;
	}
	
	/** FFP证件 */
	public class FFPOtherCertificate {
		/**
		 * Each certificate is a type and an id pair, plus a further other value.
		 */
		public String otherIdType;
		public String otherId;
		public String other;
	}
}
