/*
 * Carries a card's bank id, number, cvv, validity date and favorCreditCardId for an add or update
 * call.
 */
package com.melrefen.airlines.repo.request;

/**
 * 更新或添加常用信用卡请求参数
 */
public class UpdateFavorCreditCardRequest {
  private UpdateFavorCreditCardRequest() {}

  /**
   * Leaves the deprecated nameCn null; the six-argument form differs only in also setting it.
   */
  public UpdateFavorCreditCardRequest(String bankId, String cardNo, String cvv, String validityDate,
                                      String favorCreditCardId) {
    this.bankId = bankId;
    this.cardNo = cardNo;
    this.cvv = cvv;
    this.validityDate = validityDate;
    this.favorCreditCardId = favorCreditCardId;
  }

  /**
   * nameCn sits third, between cardNo and cvv, and all six parameters are Strings, so a shifted
   * argument still compiles.
   */
  public UpdateFavorCreditCardRequest(String bankId, String cardNo, String nameCn, String cvv, String validityDate,
                                      String favorCreditCardId) {
    this.bankId = bankId;
    this.cardNo = cardNo;
    this.nameCn = nameCn;
    this.cvv = cvv;
    this.validityDate = validityDate;
    this.favorCreditCardId = favorCreditCardId;
  }

  public String bankId;
  /**
   * 信用卡持卡人名字
   */
  @Deprecated
  public String nameCn;
  public String cardNo;
  public String validityDate;
  public String cvv;
  public String favorCreditCardId;
}
