/*
 * Holds a tax breakdown: adult and child counts, a TaxDetail per passenger type, and BigDecimal
 * totals for airport, fuel, other and overall tax, each given for adults, for children and
 * combined. Every member is a plain getter or setter, so nothing here computes or checks the
 * totals. Any relation between the combined sums and the adult and child figures comes from
 * whatever fills the object. Counts are ints that default to 0, while each amount and detail is a
 * reference that stays null if unset.
 */
package com.melrefen.airlines.repo.response.tax;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.math.BigDecimal;

/**
 * 税款详情bean
 */
public class TaxResult extends ApiResponseDataTMS {
    /**
     * 成人人数
     */
    private int adtCount;
    /**
     * 成人税款详情
     */
    private TaxDetail adtTaxDetail;
    /**
     * 儿童人数
     */
    private int chdCount;
    /**
     * 儿童税款详情
     */
    private TaxDetail chdTaxDetail;
    /**
     * 成人机场建设总金额
     */
    private BigDecimal totalAdtAirportTax;
    /**
     * 成人燃油附加费总金额
     */
    private BigDecimal totalAdtFuleTax;
    /**
     * 成人其他税款总金额
     */
    private BigDecimal totalAdtOtherTax;
    /**
     * 成人税款总金额
     */
    private BigDecimal totalAdtTax;
    /**
     * 税款中的机场建设总金额
     */
    private BigDecimal totalAirportTax;
    /**
     * 儿童机场建设总金额
     */
    private BigDecimal totalChdAirportTax;
    /**
     * 儿童燃油附加费总金额
     */
    private BigDecimal totalChdFuleTax;
    /**
     * 儿童其他税款总金额
     */
    private BigDecimal totalChdOtherTax;
    /**
     * 儿童税款总金额
     */
    private BigDecimal totalChdTax;
    /**
     * 税款中的燃油附加费总金额
     */
    private BigDecimal totalFuleTax;
    /**
     * 税款中的其他税款总金额
     */
    private BigDecimal totalOtherTax;
    /**
     * 总税款金额
     */
    private BigDecimal totalTax;

    /**
     * Returns 0 when unset, and adtTaxDetail may still be null even when this count is positive.
     */
    public int getAdtCount() {
        return adtCount;
    }

    /**
     * May be null; nothing ties it to adtCount.
     */
    public TaxDetail getAdtTaxDetail() {
        return adtTaxDetail;
    }

    public int getChdCount() {
        return chdCount;
    }

    public TaxDetail getChdTaxDetail() {
        return chdTaxDetail;
    }

    /**
     * BigDecimal keeps exact decimal amounts, so compare values with compareTo, because equals
     * also checks scale: 1.0 and 1.00 are not equal.
     */
    public BigDecimal getTotalAdtAirportTax() {
        return totalAdtAirportTax;
    }

    public BigDecimal getTotalAdtFuleTax() {
        return totalAdtFuleTax;
    }

    public BigDecimal getTotalAdtOtherTax() {
        return totalAdtOtherTax;
    }

    public BigDecimal getTotalAdtTax() {
        return totalAdtTax;
    }

    /**
     * Returned as stored, not derived from the adult and child airport totals.
     */
    public BigDecimal getTotalAirportTax() {
        return totalAirportTax;
    }

    public BigDecimal getTotalChdAirportTax() {
        return totalChdAirportTax;
    }

    public BigDecimal getTotalChdFuleTax() {
        return totalChdFuleTax;
    }

    public BigDecimal getTotalChdOtherTax() {
        return totalChdOtherTax;
    }

    public BigDecimal getTotalChdTax() {
        return totalChdTax;
    }

    /**
     * Like the other combined totals, this is not the sum of totalAdtFuleTax and totalChdFuleTax
     * unless it was set that way.
     */
    public BigDecimal getTotalFuleTax() {
        return totalFuleTax;
    }

    public BigDecimal getTotalOtherTax() {
        return totalOtherTax;
    }

    /**
     * Returned as stored: if only setTotalAdtTax and setTotalChdTax were called, this still
     * returns null.
     */
    public BigDecimal getTotalTax() {
        return totalTax;
    }

    /**
     * Stores the count as given, with no check against adtTaxDetail or the totals; negative values
     * are accepted.
     */
    public void setAdtCount(int adtCount) {
        this.adtCount = adtCount;
    }

    public void setAdtTaxDetail(TaxDetail adtTaxDetail) {
        this.adtTaxDetail = adtTaxDetail;
    }

    public void setChdCount(int chdCount) {
        this.chdCount = chdCount;
    }

    public void setChdTaxDetail(TaxDetail chdTaxDetail) {
        this.chdTaxDetail = chdTaxDetail;
    }

    /**
     * Stores the reference; passing null clears the amount, and getTotalAdtAirportTax will then
     * return null.
     */
    public void setTotalAdtAirportTax(BigDecimal totalAdtAirportTax) {
        this.totalAdtAirportTax = totalAdtAirportTax;
    }

    public void setTotalAdtFuleTax(BigDecimal totalAdtFuleTax) {
        this.totalAdtFuleTax = totalAdtFuleTax;
    }

    public void setTotalAdtOtherTax(BigDecimal totalAdtOtherTax) {
        this.totalAdtOtherTax = totalAdtOtherTax;
    }

    public void setTotalAdtTax(BigDecimal totalAdtTax) {
        this.totalAdtTax = totalAdtTax;
    }

    public void setTotalAirportTax(BigDecimal totalAirportTax) {
        this.totalAirportTax = totalAirportTax;
    }

    public void setTotalChdAirportTax(BigDecimal totalChdAirportTax) {
        this.totalChdAirportTax = totalChdAirportTax;
    }

    public void setTotalChdFuleTax(BigDecimal totalChdFuleTax) {
        this.totalChdFuleTax = totalChdFuleTax;
    }

    public void setTotalChdOtherTax(BigDecimal totalChdOtherTax) {
        this.totalChdOtherTax = totalChdOtherTax;
    }

    public void setTotalChdTax(BigDecimal totalChdTax) {
        this.totalChdTax = totalChdTax;
    }

    public void setTotalFuleTax(BigDecimal totalFuleTax) {
        this.totalFuleTax = totalFuleTax;
    }

    public void setTotalOtherTax(BigDecimal totalOtherTax) {
        this.totalOtherTax = totalOtherTax;
    }

    /**
     * Setting this does not update any adult or child total, and setting those does not update
     * this one.
     */
    public void setTotalTax(BigDecimal totalTax) {
        this.totalTax = totalTax;
    }
}
