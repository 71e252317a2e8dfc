package com.melrefen.airlines.repo.common.type;

/**
 * 常用建立支付
 * ALIPAY 支付宝钱包支付
 * WEIXIN 微信支付
 * ALIPAYWAP 移动网页支付宝支付
 * WAPPAY APP 微信支付
 * CMBPAY 招行支付
 * CREDITPAY 华夏银行信用卡支付
 * CREDITPAIED 华夏银行信用卡扣款
 * ABCPAY 农行掌上银行支付
 * ABCPAIED 农业银行扣款
 * ICBCPAY 工商银行e支付支付
 * ICBCPAIED 工商银行扣款
 * EPOSTPAY 邮储银行支付
 * EPOSTPAIED 邮储银行扣款
 */
public class PayOptype {
    /**
     * Names ending in PAY start a payment and those ending in PAIED mark a deduction, per the
     * class comment. WEIXINJS is not listed there.
     */
    public static final String PAY_OP_TYPE_ALIPAY = "ALIPAY";
    public static final String PAY_OP_TYPE_WEIXIN = "WEIXIN";
    public static final String PAY_OP_TYPE_ALIPAYWAP = "ALIPAYWAP";
    public static final String PAY_OP_TYPE_WAPPAY = "WAPPAY";
    public static final String PAY_OP_TYPE_CMBPAY = "CMBPAY";
    public static final String PAY_OP_TYPE_CREDITPAY = "CREDITPAY";
    public static final String PAY_OP_TYPE_CREDITPAIED = "CREDITPAIED";
    public static final String PAY_OP_TYPE_ABCPAY = "ABCPAY";
    public static final String PAY_OP_TYPE_ABCPAIED = "ABCPAIED";
    public static final String PAY_OP_TYPE_ICBCPAY = "ICBCPAY";
    public static final String PAY_OP_TYPE_ICBCPAIED = "ICBCPAIED";
    public static final String PAY_OP_TYPE_EPOSTPAY = "EPOSTPAY";
    public static final String PAY_OP_TYPE_EPOSTPAIED = "EPOSTPAIED";

    public static final String PAY_OP_TYPE_WEIXINJS = "WEIXINJS";
}
