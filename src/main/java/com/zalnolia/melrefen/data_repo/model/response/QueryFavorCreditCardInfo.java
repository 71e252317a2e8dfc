/*
 * Response model listing saved credit cards. Each entry holds the card number, cvv, validity date,
 * holder name, identity type and number, and bank id as strings, plus a Long id.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class QueryFavorCreditCardInfo extends ApiResponseDataTMS {
	public List<FavorCreditCardInfo> creditCardList;

	public static class FavorCreditCardInfo {
		public Long favorCreditCardId;
		public String nameCn;
		public String cardNo;
		public String cvv;
		public String validityDate;
		public String idType;
		public String identityNo;
		public String bankId;
	}
}
