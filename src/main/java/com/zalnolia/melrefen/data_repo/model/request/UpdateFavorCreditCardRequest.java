/*
 * Update request for a saved credit card, carrying the bank id, card number, cvv, validity date
 * and the saved card's id.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class UpdateFavorCreditCardRequest {

    public String bankId;
    public String cardNo;
    @Deprecated
    public String nameCn;
    public String cvv;
    public String validityDate;
    public String favorCreditCardId;

    private UpdateFavorCreditCardRequest() {
    }

    /**
     * Leaves the deprecated nameCn null.
     */
    public UpdateFavorCreditCardRequest(String bankId, String cardNo, String cvv, String validityDate, String favorCreditCardId) {
        this.bankId = bankId;
        this.cardNo = cardNo;
        this.cvv = cvv;
        this.validityDate = validityDate;
        this.favorCreditCardId = favorCreditCardId;
    }

    /**
     * Same as the five-argument form but also fills nameCn, which is placed between cardNo and cvv
     * in the argument list.
     */
    public UpdateFavorCreditCardRequest(String bankId, String cardNo, String nameCn, String cvv, String validityDate, String favorCreditCardId) {
        this.bankId = bankId;
        this.cardNo = cardNo;
        this.nameCn = nameCn;
        this.cvv = cvv;
        this.validityDate = validityDate;
        this.favorCreditCardId = favorCreditCardId;
    }
}
