package com.zalnolia.melrefen.data_repo.model.response;

import com.melrefen.airlines.data.model.IdType;
import com.zalnolia.melrefen.data_repo.model.request.AddOrUpdateFavoritePassengerRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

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
        /**
         * The card the older passenger form is editing (type code, number, expiry, issuing
         * country): its checks write them here as they pass and the save sends them as the card.
         */
        public String idType;
        public String idNo;
        public String expirationDate;
        public String issuingCountry;

        /** The first saved card of that type, or null (also when type or cards is null). */
        public AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo getCard(IdType type) {
            if (type == null || cards == null) return null;
            for (AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo card : cards) {
                if (card != null && type.key.equals(card.idType)) return card;
            }
            return null;
        }

        /** Card "NI". */
        public AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo getIdCard() {
            return getCard(IdType.ID);
        }

        /** Card "PP". */
        public AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo getPassport() {
            return getCard(IdType.PassPort);
        }

        /** Card "FPRId". */
        public AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo getFpr() {
            return getCard(IdType.FPRId);
        }

        /**
         * The passport saved in the member (FFP) code set ("PassPort"), else the one saved under
         * the booking code ("PP"); null when there is neither.
         */
        public AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo getFfpPassport() {
            if (cards != null) {
                for (AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo card : cards) {
                    if (card != null && IdType.PassPort.ffpKey.equals(card.idType)) return card;
                }
            }
            return getPassport();
        }

        /** Card "ID", the optional other credential. */
        public AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo getOtherCard() {
            return getCard(IdType.Other);
        }

        /** Chinese surname then given name, no separator; missing parts count as empty. */
        public String getFullNameCn() {
            return (surnameCn == null ? "" : surnameCn) + (nameCn == null ? "" : nameCn);
        }

        /** "SURNAME/NAME" upper-cased, or "" when both English parts are empty. */
        public String getFullNameEn() {
            String sur = surnameEn == null ? "" : surnameEn;
            String name = nameEn == null ? "" : nameEn;
            if (sur.isEmpty() && name.isEmpty()) return "";
            return sur.toUpperCase(Locale.ROOT) + "/" + name.toUpperCase(Locale.ROOT);
        }

        /** An ID card is booked under the Chinese name. */
        public String getIdCardFullName() {
            return getFullNameCn();
        }

        /** A passport is booked under the English name. */
        public String getPassportFullName() {
            return getFullNameEn();
        }

        /** A permanent-residence card is booked under the English name. */
        public String getFprFullName() {
            return getFullNameEn();
        }

        /** Other credentials are booked under the Chinese name. */
        public String getOtherCredentialsFullName() {
            return getFullNameCn();
        }
    }
}
