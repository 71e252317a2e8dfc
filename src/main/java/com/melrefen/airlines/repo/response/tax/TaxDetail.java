package com.melrefen.airlines.repo.response.tax;

/**
 * 税款详情 of one passenger type (TaxResult.adtTaxDetail / chdTaxDetail). No caller reads its
 * contents yet; the totals the app shows are the fields of TaxResult itself.
 */
public class TaxDetail {
}
