/*
 * Holds payment operation codes for wallet, web, bank-card and bank-specific payments. Several
 * banks come as a pair: a code ending in PAIED for the already-paid refund case and one ending in
 * PAY for the pay refund case. Each value equals its constant name after the PAY_OP_TYPE_ prefix.
 */
package com.zalnolia.melrefen.data_repo.impl.common;

public class PayOptype {
	public static final String PAY_OP_TYPE_ALIPAY = "ALIPAY"; //支付宝
	public static final String PAY_OP_TYPE_ALIPAYWAP = "ALIPAYWAP"; //网页支付
	public static final String PAY_OP_TYPE_WAPPAY = "WAPPAY"; //银行卡支付
	public static final String PAY_OP_TYPE_WEIXINJS = "WEIXINJS"; //微信公众号支付
	public static final String PAY_OP_TYPE_WEIXIN = "WEIXIN"; //App微信支付
	/**
	 * Has no description, unlike its neighbours; its value still equals its name after the prefix.
	 */
	public static final String PAY_OP_TYPE_CMBPAY    = "CMBPAY";
	/**
	 * 农行已支付退款
	 */
	public static final String PAY_OP_TYPE_ABCPAIED = "ABCPAIED"; //ABC
	/**
	 * 农行支付退款
	 */
	public static final String PAY_OP_TYPE_ABCPAY   = "ABCPAY"; //ABCPAY
	
	/**
	 * 工行已支付退款
	 */
	public static final String PAY_OP_TYPE_ICBCPAIED = "ICBCPAIED";  //ICBCPAIED
	/**
	 * 工行支付退款
	 */
	public static final String PAY_OP_TYPE_ICBCPAY   = "ICBCPAY";    //ICBCPAY
	
	/**
	 * 邮政已支付退款
	 */
	public static final String PAY_OP_TYPE_EPOSTPAIED  = "EPOSTPAIED"; //EPOSTPAIED
	/**
	 * 邮政支付退款
	 */
	public static final String PAY_OP_TYPE_EPOSTPAY     = "EPOSTPAY"; //EPOSTPAY
	
	/**
	 * 已支付方式
	 */
	public static final String PAY_OP_TYPE_CREDITPAIED  = "CREDITPAIED"; //CREDITPAIED
	/**
	 * 支付方式
	 */
	public static final String PAY_OP_TYPE_CREDITPAY    = "CREDITPAY"; //CREDITPAY
}
