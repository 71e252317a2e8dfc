package com.melrefen.airlines.repo.response;

import com.melrefen.airlines.repo.request.AddOrUpdateFavoritePassengerRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the favourite-passenger list (/webservice/v1/user/passenger/list): the user's saved
 * passengers, each with the identity cards saved for them.
 */
public class QueryFavoritePassengerInfo extends ApiResponseDataTMS {

    public List<FavorPassengerInfo> passengers;

    /**
     * One saved passenger. birthday is the date as a yyyyMMdd number, as
     * JifenQueryFavoritePassengerInfo.toFavorPassengerInfo2 writes it.
     */
    public static class FavorPassengerInfo implements Serializable {
        public Long id;
        public String cid;
        public boolean self;
        public String nameCn;
        public String nameEn;
        public String surnameCn;
        public String surnameEn;
        public String passengerType;
        public Integer birthday;
        public String email;
        public String mobile;
        public String mileageCard;
        public String gender;
        public String nation;
        public List<AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo> cards;
        /** Address and contact details some routes ask for; null when none were saved. */
        public com.melrefen.airlines.api.model.passenger.PassengerExtraInfo extraInfo;

        /** Chinese surname then given name, no separator; missing parts count as empty. */
        public String getFullNameCn() {
            return (surnameCn == null ? "" : surnameCn) + (nameCn == null ? "" : nameCn);
        }

        /** "SURNAME/NAME" upper-cased, or "" when both English parts are empty. */
        public String getFullNameEn() {
            String sur = surnameEn == null ? "" : surnameEn;
            String name = nameEn == null ? "" : nameEn;
            if (sur.isEmpty() && name.isEmpty()) return "";
            return sur.toUpperCase(java.util.Locale.ROOT) + "/" + name.toUpperCase(java.util.Locale.ROOT);
        }
    }
}
