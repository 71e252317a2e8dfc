/*
 * Payment response model holding the order number, payment number and departure date, plus one
 * holder object per payment channel. Each channel field has its own static nested class made only
 * of string fields. The code sets no rule on which channels are filled, so a caller reads the
 * channel it needs and must allow the others to be null.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class PayInfo extends ApiResponseDataTMS {
	public String orderNo;
	public String paymentNo;
	public String depDate;
	public AlipayInfo alipay;

	public WappayInfo wapPayUrl;// Wap支付信息

	public AliwappayInfo aliwappay;

	public WeiXinpayInfo tenpay;

	public CreditpayInfo creditpayDTO;// 白条支付信息

	public IcbcAbcpayInfo icbcabcpay;

	public WeiXinWapPayInfo weixinWapPay;

	/**
	 * Fields for the AliPay channel, including the signature and its sign type, all kept as
	 * strings.
	 */
	public static class AlipayInfo {
		public String seller;
		public String outTradeNo;
		public String body;
		public String subject;
		public String totalFee;
		public String notifyUrl;
		public String partner;
		public String signType;
		public String sign;
	}

	/**
	 * Has the same three string fields as AliwappayInfo, but the two are separate types with no
	 * shared base.
	 */
	public static class WappayInfo {
		public String host;
		public String k;
		public String p;
	}

	public static class AliwappayInfo {
		public String host;
		public String k;
		public String p;
	}

	public static class WeiXinpayInfo {
		public String appId;
		public String nonceStr;
		public String packageValue;
		public String sign;
		public String timeStamp;
		public String partnerId;
		public String prepayId;
	}

	/**
	 * Credit pay details: price sum, origin and destination codes and airports, departure time and
	 * trip type.
	 */
	public static class CreditpayInfo {
		public String priceSum;
		public String tseq;
		public String deptTime;
		public String orgCode;
		public String dstCode;
		public String orgAirport;
		public String dstAirport;
		public String tripType;
	}

	public static class IcbcAbcpayInfo {
		public String priceSum;
		public String tseq;
		public String dstAirport;
		public String orgAirport;
	}

	/**
	 * Fields for the WeChat web pay channel; unlike WeiXinpayInfo, it carries keys, notify and
	 * return urls, a time window and a charset.
	 */
	public static class WeiXinWapPayInfo {
		public String appKey;
		public String appId;
		public String partnerKey;
		public String partner;
		public String feeType;
		public String notifyUrl;
		public String bankType;
		public String clintIp;
		public String timeStart;
		public String timeExpire;
		public String orderNo;
		public String totalFee;
		public String body;
		public String returnUrl;
		public String inputCharset;
	}
}
