/*
 * Plain request body holding card, holder identity, contact and validity fields for saving a
 * favorite credit card.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class AddFavoriteCreditCardRequest {
    public String idNo;
    public String idType;
    @Deprecated public String nameCn;
    public String validityDate;
    public String mobileNo;
    public String cvv;
    public String cardNo;
    public String bankId;
}
