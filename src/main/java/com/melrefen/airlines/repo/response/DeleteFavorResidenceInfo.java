/*
 * Response carrying one residence record made of origin and destination address parts. trim strips
 * spaces from each non-empty part in place. The two getters join nation, state, city and street
 * with single spaces; the postcodes are never included in the joined strings.
 */
package com.melrefen.airlines.repo.response;

import android.text.TextUtils;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class DeleteFavorResidenceInfo extends ApiResponseDataTMS {

    public FavorResidenceInfo orgDst;

	public static class FavorResidenceInfo {
	    /**
	     * Boxed Long, so it can be null.
	     */
	    public Long id;
	    //原住址
		public String originNation;
		public String originState;
		public String originCity;
		public String originStreet;
		public String originPostcode;
		//目标住址
		public String dstNation;
		public String dstState;
		public String dstCity;
		public String dstStreet;
		public String dstPostcode;

        /**
         * Removes every space character, including inner ones, so "New York" becomes "NewYork".
         * Tabs and other whitespace are kept, and null or empty fields are left as they are.
         * Running it before the getters changes their output, since the getters add the only
         * spaces back.
         */
        public void trim() {
	        if (!TextUtils.isEmpty(originNation)) {
	            originNation = originNation.replaceAll(" ", "");
            }
            if (!TextUtils.isEmpty(originState)) {
	            originState = originState.replaceAll(" ", "");
            }
            if (!TextUtils.isEmpty(originCity)) {
	            originCity = originCity.replaceAll(" ", "");
            }
            if (!TextUtils.isEmpty(originStreet)) {
	            originStreet = originStreet.replaceAll(" ", "");
            }
            if (!TextUtils.isEmpty(originPostcode)) {
	            originPostcode = originPostcode.replaceAll(" ", "");
            }
            if (!TextUtils.isEmpty(dstNation)) {
	            dstNation = dstNation.replaceAll(" ", "");
            }
            if (!TextUtils.isEmpty(dstState)) {
	            dstState = dstState.replaceAll(" ", "");
            }
            if (!TextUtils.isEmpty(dstCity)) {
	            dstCity = dstCity.replaceAll(" ", "");
            }
            if (!TextUtils.isEmpty(dstStreet)) {
	            dstStreet = dstStreet.replaceAll(" ", "");
            }
            if (!TextUtils.isEmpty(dstPostcode)) {
	            dstPostcode = dstPostcode.replaceAll(" ", "");
            }
        }

        public String getFullOriginAddress() {
	        // Null parts are concatenated as the text "null". For example, with only the city set
	        // to "Paris", the result is "null null Paris null".
	        return originNation + " " + originState + " " + originCity + " " + originStreet;
        }

        public String getFullDstAddress() {
		    return dstNation + " " + dstState + " " + dstCity + " " + dstStreet;
        }
	}
}
