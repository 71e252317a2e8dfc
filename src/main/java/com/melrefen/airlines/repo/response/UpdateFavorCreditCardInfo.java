/*
 * Response listing favourite credit cards; each FavorCreditCardInfo holds a bank code, card
 * number, cvv, validity date, holder name, ID type and number, mobile number and a Long id.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class UpdateFavorCreditCardInfo extends ApiResponseDataTMS {
    public List<FavorCreditCardInfo> favorCreditCards;

    public static class FavorCreditCardInfo {
        public String bankCode;
        public String cvv;
        public String name;
        public String identityNo;
        public String validityDate;
        public String idType;
        public Long id;
        public String mobileNo;
        public String cardNo;
    }
}
