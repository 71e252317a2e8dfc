/*
 * Holds a favorCreditCards list, null unless assigned, whose FavorCreditCardInfo entries carry
 * card, holder and identity fields as strings.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class UpdateFavorCreditCardInfo extends ApiResponseDataTMS {

    public List<FavorCreditCardInfo> favorCreditCards;

    public static class FavorCreditCardInfo {

        /**
         * id is a boxed Long and can be null; unboxing it then throws NullPointerException.
         */
        public Long id;
        public String name;
        public String mobileNo;
        public String bankCode;
        public String cardNo;
        public String validityDate;
        public String idType;
        public String identityNo;
        public String cvv;

    }
}
