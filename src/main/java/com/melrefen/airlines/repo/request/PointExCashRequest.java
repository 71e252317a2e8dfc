/*
 * Points-to-cash request built on AlipayRequest, with fluent setters so the fields can be filled
 * in one chained expression after construction.
 */
package com.melrefen.airlines.repo.request;

import com.google.gson.annotations.JsonAdapter;
import com.melrefen.airlines.data.model.OrderChannel;
import com.zalnolia.hnairlib.secure.EncryptSerializer;

/** 积分兑换现金 */
public class PointExCashRequest extends AlipayRequest {
  /** 兑换金额*/
  private String amount;

  private String codeToken;

  /** 密码 **/
  @JsonAdapter(EncryptSerializer.class)
  private String password;

  /** 积分数量 */
  private String points;

  public PointExCashRequest(String orderNo, OrderChannel channel) {
    super(orderNo, channel);
    // Resets optype to null after the parent constructor runs, whatever value that constructor
    // assigned.
    this.optype = null;
  }

  public String getAmount() {
    return amount;
  }

  public String getCodeToken() {
    return codeToken;
  }

  public String getPassword() {
    return password;
  }

  public String getPoints() {
    return points;
  }

  /**
   * Each setter returns this, e.g. new PointExCashRequest(no, ch).setAmount(a).setPoints(p).
   */
  public PointExCashRequest setAmount(String amount) {
    this.amount = amount;
    return this;
  }

  public PointExCashRequest setCodeToken(String codeToken) {
    this.codeToken = codeToken;
    return this;
  }

  public PointExCashRequest setPassword(String password) {
    this.password = password;
    return this;
  }

  public PointExCashRequest setPoints(String points) {
    this.points = points;
    return this;
  }
}
