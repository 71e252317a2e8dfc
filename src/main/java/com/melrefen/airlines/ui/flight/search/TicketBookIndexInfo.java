/*
 * Carries the query a flight booking search is made with: trip type, origin and destination codes
 * and site types, dates, flight number and passenger counts, all held as strings. Gson annotations
 * map either isTransfer or isHasTransfer onto isTransfer, and infantNum onto babyNum. The static
 * helpers classify the accountType flag.
 */
package com.melrefen.airlines.ui.flight.search;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zalnolia.hnairlib.bean.BeanEntity;

/**
 * 机票预定首页查询实体类
 */

public class TicketBookIndexInfo extends BeanEntity {
	public String searchSource = null;
	public String bookType;
	public String specialZone = null;
	public String accountType;// 1 现金,2积分

	public TicketBookIndexInfo() {
	}

	public TicketBookIndexInfo(String tripType, String adultNum, String dstCode) {
		this.tripType = tripType;
		this.adultNum = adultNum;
		this.dstCode = dstCode;
	}

	public String tripType;// 行程类型

	// 航班号
	public String flightNo;

	public String depCode;// 出发地
	public String dstCode;// 到达地

	public String dstSiteType;// 到达类型
	public String orgSiteType;// 出发类型

	public String startTime;// 出发时间
	public String endTime;// 返回时间

	public String adultNum;// 成人数量
	public String childNum;// 儿童数量
	@SerializedName(value = "isTransfer", alternate = {"isHasTransfer"})
	public String isTransfer;

    public String multiCodes;

	@SerializedName("infantNum")
	public String babyNum;

	public boolean isFromDeepLink = false;

	/**
	 * An empty or null flag counts as cash, so a query without accountType is treated as a cash
	 * booking. For example, isCash("") and isCash("1") are true, while isCash("2") is false.
	 */
	public static boolean isCash(String flag) {
		return "1".equals(flag) || TextUtils.isEmpty(flag) ;
	}

	public static boolean isPoint(String flag) {
		return "2".equals(flag) ? true : false;
	}
}
