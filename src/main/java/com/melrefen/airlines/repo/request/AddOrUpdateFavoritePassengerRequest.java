/*
 * Holds one passenger's details together with a list of that passenger's identity cards, sent as a
 * single add-or-update request. The nested card type turns its idType key string into an IdType
 * object the first time it is asked for and keeps that object. Card equality depends only on id.
 */
package com.melrefen.airlines.repo.request;

import com.melrefen.airlines.data.model.IdType;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class AddOrUpdateFavoritePassengerRequest {

    /**
     * Both references are stored as given, with no copy and no check, so either one may be null.
     */
    public AddOrUpdateFavoritePassengerRequest(AddOrUpdateFavorPassengerInfo passenger, List<FavorPassengerCardInfo> passengerCard) {
        this.passenger = passenger;
        this.passengerCard = passengerCard;
    }

    public AddOrUpdateFavorPassengerInfo passenger;

    public List<FavorPassengerCardInfo> passengerCard;

    public static class AddOrUpdateFavorPassengerInfo {
        public Long id;
        public String surnameEn;
        public String nameEn;
        public String surnameCn;
        public String nameCn;
        public String mobile;
        public String email;
        public Integer birthday;//格式yyyyMMdd
        public String birthdayOrig;//原始格式yyyy-MM-dd
        public String gender;
        /**
         * Every new instance starts as "ADT", and callers must overwrite it for any other
         * passenger type.
         */
        public String passengerType = "ADT";
        public String nation;
        public String mileageCard; //常旅卡号
        public boolean self; // 是否是本人
    }

    public static class FavorPassengerCardInfo implements Serializable{
        public Long id;
        /*
        证件类型，对应IdType的key。
         */
        public String idType;

        public String idNo;

        public String expirationDate;

        public String issuingCountry;

        /**
         * 由idType懒加载得到的IdType。
         */
        private IdType mIdType;

        public FavorPassengerCardInfo() {
        }

        /**
         * Leaves id null, so any cards built this way compare equal to each other until an id is
         * assigned.
         */
        public FavorPassengerCardInfo(String idType, String idNo, String expirationDate, String issuingCountry) {
            this.idType = idType;
            this.idNo = idNo;
            this.expirationDate = expirationDate;
            this.issuingCountry = issuingCountry;
        }

        /**
         * Two cards are equal when their ids are equal, including when both are null; idType, idNo
         * and the other fields are ignored, and hashCode follows the same rule.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof FavorPassengerCardInfo)) {
                return false;
            }
            return Objects.equals(((FavorPassengerCardInfo) o).id, id);
        }
        @Override
        public int hashCode() {
            return Objects.hashCode(id);
        }

        /**
         * Calls IdType.ofKey only while the cache is null, so a later change to the idType string
         * is not seen once a value is cached; if ofKey returns null, the lookup runs again on the
         * next call.
         */
        public IdType getIdType() {
            if (mIdType == null) {
                mIdType = IdType.ofKey(idType);
            }
            return mIdType;
        }

        /**
         * Replaces the cached IdType and leaves the idType key string untouched.
         */
        public void setIdType(IdType idType) {
            this.mIdType = idType;
        }

        @Override
        public String toString() {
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
