/*
 * Builds the body for adding or updating a saved passenger. The passenger's own fields travel in
 * one object and their identity cards in a separate list. AddOrUpdateFavorPassengerInfo converts
 * to and from the queried FavorPassengerInfo form by copying field by field.
 * FavorPassengerCardInfo compares cards on type, number, expiry and issuing country together. It
 * maps its idType string to an IdType constant lazily and caches the result.
 */
package com.zalnolia.melrefen.data_repo.model.request;

import com.melrefen.airlines.data.model.IdType;
import com.zalnolia.melrefen.business.ticket_book.passenger.holder.TicketBookPassengerHolder;
import com.zalnolia.melrefen.data_repo.model.response.QueryFavoritePassengerInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddOrUpdateFavoritePassengerRequest {
    public AddOrUpdateFavorPassengerInfo passenger;
    public List<FavorPassengerCardInfo> passengerCard;

    public AddOrUpdateFavoritePassengerRequest(
            AddOrUpdateFavorPassengerInfo passenger,
            List<FavorPassengerCardInfo> passengerCard
    ) {
        this.passenger = passenger;
        this.passengerCard = passengerCard;
    }


    public static class AddOrUpdateFavorPassengerInfo {
        public Long id;
        public String nameCn;
        public String nameEn;
        public String surnameCn;
        public String surnameEn;
        /**
         * Defaults to "ADT"; createByFavorPassengerInfo keeps this default whenever the source
         * passengerType is null.
         */
        public String passengerType = "ADT";
        public Integer birthday;
        public String email;
        public String mobile;
        public String mileageCard;// 常旅客卡号
        public boolean self;// 是否为本人
        public String gender;
        public String nation;
        /**
         * Neither conversion method touches birthdayOrig: it stays null after
         * createByFavorPassengerInfo and is not carried over by toFavorPassengerInfo.
         */
        public String birthdayOrig;

        /** The passenger's own fields of a saved passenger (its cards are sent apart). */
        public static AddOrUpdateFavorPassengerInfo createByFavorPassengerInfo(
                QueryFavoritePassengerInfo.FavorPassengerInfo info) {
            AddOrUpdateFavorPassengerInfo res = new AddOrUpdateFavorPassengerInfo();
            res.id = info.id;
            res.nameCn = info.nameCn;
            res.nameEn = info.nameEn;
            res.surnameCn = info.surnameCn;
            res.surnameEn = info.surnameEn;
            // The null check stops a missing source type from overwriting the "ADT" default.
            if (info.passengerType != null) {
                res.passengerType = info.passengerType;
            }
            res.birthday = info.birthday;
            res.email = info.email;
            res.mobile = info.mobile;
            res.mileageCard = info.mileageCard;
            res.self = info.self;
            res.gender = info.gender;
            res.nation = info.nation;
            return res;
        }

        /** The saved-passenger form of these fields, with an empty card list for the caller to fill. */
        public QueryFavoritePassengerInfo.FavorPassengerInfo toFavorPassengerInfo() {
            QueryFavoritePassengerInfo.FavorPassengerInfo res = new QueryFavoritePassengerInfo.FavorPassengerInfo();
            res.id = id;
            res.nameCn = nameCn;
            res.nameEn = nameEn;
            res.surnameCn = surnameCn;
            res.surnameEn = surnameEn;
            res.passengerType = passengerType;
            res.birthday = birthday;
            res.email = email;
            res.mobile = mobile;
            res.mileageCard = mileageCard;
            res.self = self;
            res.gender = gender;
            res.nation = nation;
            res.cards = new ArrayList<>();
            return res;
        }
    }

    public static class FavorPassengerCardInfo implements Serializable {
        public Long id;
        public String idType;
        public String idNo;
        public String expirationDate;
        public String issuingCountry;
        /**
         * Holds the cached IdType, filled on the first getIdType call or by setIdType. After that,
         * changing the idType string does not change what getIdType returns.
         */
        private IdType mIdType;

        /**
         * Returns true only when all four fields on the argument are non-null and equal this
         * card's values. A field that is null on both sides counts as unequal, so two cards that
         * both lack an expiration date never match.
         */
        public boolean isEqualsTo(FavorPassengerCardInfo info) {
            if (info == null) return false;
            boolean isCardTypeEquals = info.idType != null && info.idType.equals(this.idType);
            boolean isCardNoEquals = info.idNo != null && info.idNo.equals(this.idNo);
            boolean isExpirationDateEquals =
                    info.expirationDate != null && info.expirationDate.equals(this.expirationDate);
            boolean isIssuingCountryEquals =
                    info.issuingCountry != null && info.issuingCountry.equals(
                            this.issuingCountry);
            return isCardTypeEquals && isCardNoEquals && isExpirationDateEquals
                    && isIssuingCountryEquals;
        }

        /**
         * Returns false when the holder or its cardInfo is null. Otherwise the result comes from
         * the holder's card comparing itself against this card.
         */
        public boolean isEqualsTo(TicketBookPassengerHolder info) {
            if (info != null && info.cardInfo != null) {
                return info.cardInfo.isEqualsTo(this);
            }
            return false;
        }

        public FavorPassengerCardInfo() {
        }

        public FavorPassengerCardInfo(
                String idType, String idNo, String expirationDate,
                String issuingCountry
        ) {
            this.idType = idType;
            this.idNo = idNo;
            this.expirationDate = expirationDate;
            this.issuingCountry = issuingCountry;
        }

        /**
         * Scans a fixed list of IdType constants and takes the first whose key equals the idType
         * string. When nothing matches, including a null idType, the result is UNKNOWN. The result
         * is cached, so the scan runs at most once until setIdType replaces it.
         */
        public IdType getIdType() {
            if (mIdType == null) {
                IdType type = null;
                for (IdType t : Arrays.asList(IdType.ID, IdType.PassPort, IdType.Hkmtprid,
                        IdType.FPRId,
                        IdType.Permit, IdType.ReentryPermit, IdType.TWCompatriots,
                        IdType.TWEntryPermit,
                        IdType.CardSoldiers, IdType.MilitaryOfficer, IdType.OtherValidCard, IdType.Other)) {
                    if (t.key.equals(idType)) {
                        type = t;
                        break;
                    }
                }
                if (type == null) type = IdType.UNKNOWN;
                mIdType = type;
            }
            return mIdType;
        }

        /**
         * Sets only the cached constant and leaves the idType string unchanged, so isEqualsTo and
         * the idType part of toString still use the old key.
         */
        public void setIdType(IdType idType) {
            this.mIdType = idType;
        }

        @Override public String toString() {
            return "FavorPassengerCardInfo{" +
                    "id=" + id +
                    ", idType='" + idType + '\'' +
                    ", idNo='" + idNo + '\'' +
                    ", expirationDate='" + expirationDate + '\'' +
                    ", issuingCountry='" + issuingCountry + '\'' +
                    ", mIdType=" + mIdType +
                    '}';
        }
    }
}
