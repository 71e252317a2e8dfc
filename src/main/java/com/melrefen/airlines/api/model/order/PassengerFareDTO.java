/*
 * Fare breakdown for one passenger type: count, ticket amount, tax totals split by kind, points
 * consumed, cash total, pre-change amounts, a donation flag and per-tax TaxFareDTO entries. The
 * money fields are BigDecimal and stay null when absent. quantity is a boxed Integer, so unboxing
 * it needs a null check.
 */
package com.melrefen.airlines.api.model.order;

import java.math.BigDecimal;
import java.util.List;

public class PassengerFareDTO {
    public String passengerType; // "ADT"
    /**
     * 乘机人类型数量
     */
    public Integer quantity;
    /**
     * 税费汇总
     */
    public BigDecimal totalTax;
    /**
     * 燃油费（YQ)汇总
     */
    public BigDecimal yqTax;
    /**
     * 燃油费（YR)汇总
     */
    public BigDecimal yqrTax;
    /**
     * 总签转前价格
     */
    public BigDecimal totalOriginalAmount;
    /**
     * 总票面
     */
    public BigDecimal tktAmount;
    /**
     * CN税
     */
    public BigDecimal cnTax;
    /**
     * 其他税
     */
    public BigDecimal otherTax;
    /**
     * 其他税（不含YR）
     */
    public BigDecimal otherTaxNoYR;
    /**
     * 消耗积分（积分标识）
     */
    public BigDecimal consumePoint;
    /**
     * 总金额（现金标识）
     */
    public BigDecimal totalAmount;
    /**
     * 签转前价格
     */
    public BigDecimal originalAmount;
    /**
     * 捐献类型
     */
    public boolean donatePax;
    /**
     * The per-tax lines behind the totals above. It is null unless set.
     */
    public List<TaxFareDTO> taxFare;
}
