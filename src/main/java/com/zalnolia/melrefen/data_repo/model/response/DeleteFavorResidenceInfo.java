/*
 * Response model carrying one saved origin and destination address pair in orgDst, on top of the
 * fields it inherits from ApiResponseDataTMS. The nested record holds five parts per side plus an
 * id. It offers a trim step and two joiners that build one-line origin and destination strings
 * from those parts.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import android.text.TextUtils;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class DeleteFavorResidenceInfo extends ApiResponseDataTMS {

    public static class FavorResidenceInfo {
        public String originNation;
        public String originState;
        public String originCity;
        public String originStreet;
        public String originPostcode;

        public String dstNation;
        public String dstState;
        public String dstCity;
        public String dstStreet;
        public String dstPostcode;

        public Long id;

        /**
         * Removes every space from each non-empty part, including spaces inside a value, so "New
         * York" becomes "NewYork". Null and empty parts are left as they are. Only the literal
         * space character is matched, so tabs and other whitespace stay. Calling it before the
         * joiners below means the single spaces they insert are the only spaces in their output.
         */
        public void trim() {
            if (!TextUtils.isEmpty(originNation)) {
                originNation = originNation.replaceAll(" ","");
            }
            if (!TextUtils.isEmpty(originState)) {
                originState = originState.replaceAll(" ","");
            }
            if (!TextUtils.isEmpty(originCity)) {
                originCity = originCity.replaceAll(" ","");
            }
            if (!TextUtils.isEmpty(originStreet)) {
                originStreet = originStreet.replaceAll(" ","");
            }
            if (!TextUtils.isEmpty(originPostcode)) {
                originPostcode = originPostcode.replaceAll(" ","");
            }
            if (!TextUtils.isEmpty(dstNation)) {
                dstNation = dstNation.replaceAll(" ","");
            }
            if (!TextUtils.isEmpty(dstState)) {
                dstState = dstState.replaceAll(" ","");
            }
            if (!TextUtils.isEmpty(dstCity)) {
                dstCity = dstCity.replaceAll(" ","");
            }
            if (!TextUtils.isEmpty(dstStreet)) {
                dstStreet = dstStreet.replaceAll(" ","");
            }
            if (!TextUtils.isEmpty(dstPostcode)) {
                dstPostcode = dstPostcode.replaceAll(" ","");
            }
        }

        /**
         * Joins nation, state, city and street with single spaces and leaves the postcode out. A
         * null part becomes the text null through string concatenation, so nation "X", state null,
         * city "Y" and street "Z" give "X null Y Z".
         */
        public String getFullOriginAddress() {
            return originNation + " " + originState + " " + originCity + " " + originStreet;
        }

        /**
         * Same join for the destination side, in the same order and also without the postcode.
         */
        public String getFullDstAddress() {
            return dstNation + " " + dstState + " " + dstCity + " " + dstStreet;
        }
    }

    public FavorResidenceInfo orgDst;

}
