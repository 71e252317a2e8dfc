/*
 * Defines the order-creation body for a booking and the nested types it carries: passengers with
 * travel documents, adult and infant pairs, a contact, destination and residence addresses, and
 * beneficiaries. Top-level fields are public and set directly, except itineraryKey, which only
 * setItineraryKey writes. ContactInfo extends the JifenBookTicketRequest contact type, loosens its
 * matching rule and copies email in its factory. Gson writes couponToPassengers under the JSON
 * name couponToPassenger.
 */
package com.melrefen.airlines.repo.request;


import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.melrefen.airlines.api.model.book.ChooseRight;
import com.melrefen.airlines.api.model.coupon.CouponToPassenger;
import com.melrefen.airlines.repo.passenger.model.PassengerExtraInfo;
import com.melrefen.airlines.repo.response.DeleteFavorAddressInfo;
import com.melrefen.airlines.repo.response.QueryFavorContactInfo;

import java.util.List;

/**
 * 订单创建结构体
 */
public class BookTicketRequest2 {

    public List<PassengerOrginDestInfo> passengers;

    /**
     * Each entry links one adult record with one infant record.
     */
    public List<InfFollowAdt> infFollowAdt;

    public ContactInfo contact;

    public DestinationResidenceRequestInfo orgDst;

    /**
     * shoppingkey
     */
    public String shoppingKey;
    /**
     * goPPKey
     */
    public String goPPKey;
    /**
     * rtPPKey
     */
    public String rtPPKey;

    public Integer expressMethod;

    /**
     * Holds the full stored address object, not an id.
     */
    public DeleteFavorAddressInfo.FavorAddressInfo address;

    /**
     * 机场 开航时间
     */
    public String depTime;

    /**
     * 航班号
     */
    public String flightNo;

    /**
     * 出发时间
     */
    public String depDate;

    public String wechatNo;

    /**
     * 0不要发票，>0 发票id
     */
    public String invoiceId;

    /**
     * isToAmerica and isAmerica are sent as two independent booleans, both false unless set.
     */
    public boolean isToAmerica;

    public boolean isAmerica;

    /**
     * 保险信息
     */
    @Deprecated
    public String insurenceCode;

    /**
     * Insurance choices given as id and chooseDay pairs, kept beside the deprecated insurenceCode
     * string above.
     */
    public List<InsurancePriceRequest.ChooseInsurance> insurances;

    public String postId;

    /**
     * 权益卡券信息
     */
    @SerializedName("couponToPassenger")
    public List<CouponToPassenger> couponToPassengers;

    /**
     * 权益卡券信息
     */
    public List<ChooseRight> chooseRights;

    /**
     * 舱位
     */
    public String cabin;

    /**
     * This field is private with a setter but no getter, so only reflective serialization such as
     * Gson reads it back.
     */
    private String itineraryKey;

    public void setItineraryKey(String itineraryKey) {
        this.itineraryKey = itineraryKey;
    }

    /**
     * One passenger's order record: stored ids, names in two forms, document type and number,
     * nationality, gender, phone, extra information and a benefit flag.
     */
    public static class PassengerOrginDestInfo {

        /**
         * 乘机人id
         */
        public Long passengerId;

        /**
         * 乘机人信息id（储蓄卡id）
         */
        public Long passengerCardId;

        /**
         * 乘机人名字
         */
        public String familyNameEn;
        public String givenNameEn;
        public String familyName;
        public String givenName;

        /**
         * 年龄
         */
        public int age;

        /**
         * 证件类型（NI(中国身份证）、PP(护照），默认PP)
         */
        public String passengerIdType;

        public String key;

        /**
         * 乘机人类型
         */
        public String passengerType;

        public String passExpirationDate;

        /**
         * 乘机人国籍
         */
        public String passengerCountry;

        /**
         * 乘机人性别（M：男/F：女）
         */
        public String genderTypeCode;

        /**
         * 乘机人证件号
         */
        public String passengerIdNo;

        /**
         * 手机
         */
        public String mobile;

        /**
         * 区号
         */
        public String areaCode;

        /**
         * This birthday is a String here, while EditPassengerParam keeps birthday as an Integer.
         */
        public String birthday;

        public String passIssueContryCode;

        public String mileageCard;

        public PassengerExtraInfo extraInfo;

        public boolean benefit;

        /**
         * Leaves every field at its default, so fields can be filled one by one or by reflective
         * deserialization.
         */
        public PassengerOrginDestInfo() {

        }

        /**
         * Sets only the two ids, the type and the age; names and document fields stay null until
         * assigned.
         */
        public PassengerOrginDestInfo(Long passengerId, Long passengerCardId, String passengerType, int age) {
            this.passengerId = passengerId;
            this.passengerCardId = passengerCardId;
            this.passengerType = passengerType;
            this.age = age;
        }

    }

    public static class InfFollowAdt {

        public PassengerOrginDestInfo adt;

        public PassengerOrginDestInfo inf;
    }

    /**
     * Identity and document data of a beneficiary. Code outside BookTicketRequest2 must build it
     * through the full constructor.
     */
    public static class BeneficiaryPassenger {
        /**
         * Starts at 0 and no constructor sets it, so it stays 0 unless assigned directly.
         */
        public long passengerId = 0L;
        public String birthday;
        public String familyName;
        public String givenName;
        public String familyNameEn;
        public String givenNameEn;
        public boolean isSelf;
        public String passengerCountry;
        public String passengerIdNo;
        public String passengerIdType;
        public String passengerType;
        public String passIssueContryCode;
        public String passExpirationDate;
        public String genderTypeCode;
        public int age;

        /**
         * Private, so an empty instance cannot be made outside BookTicketRequest2, though Gson can
         * still call it reflectively.
         */
        private BeneficiaryPassenger() {
        }

        /**
         * Copies all fourteen arguments in order; passengerId is not among them.
         */
        public BeneficiaryPassenger(String birthday, String familyName, String givenName, String familyNameEn, String givenNameEn, boolean isSelf, String passengerCountry, String passengerIdNo, String passengerIdType, String passengerType, String passIssueContryCode, String passExpirationDate, String genderTypeCode, int age) {
            this.birthday = birthday;
            this.familyName = familyName;
            this.givenName = givenName;
            this.familyNameEn = familyNameEn;
            this.givenNameEn = givenNameEn;
            this.isSelf = isSelf;
            this.passengerCountry = passengerCountry;
            this.passengerIdNo = passengerIdNo;
            this.passengerIdType = passengerIdType;
            this.passengerType = passengerType;
            this.passIssueContryCode = passIssueContryCode;
            this.passExpirationDate = passExpirationDate;
            this.genderTypeCode = genderTypeCode;
            this.age = age;
        }

        @Override
        public String toString() {
            // Prints passengerId and thirteen further fields but leaves out age. The first
            // separator is a comma and the rest are semicolons, e.g. "BeneficiaryPassenger,
            // passengerId = 0; birthday = ...".
            return "BeneficiaryPassenger" +
                    ", passengerId = " + passengerId +
                    "; birthday = " + birthday +
                    "; familyName = " + familyName +
                    "; givenName = " + givenName +
                    "; familyNameEn = " + familyNameEn +
                    "; givenNameEn = " + givenNameEn +
                    "; isSelf = " + isSelf +
                    "; passengerCountry = " + passengerCountry +
                    "; passengerIdNo = " + passengerIdNo +
                    "; passengerIdType = " + passengerIdType +
                    "; passengerType = " + passengerType +
                    "; passIssueContryCode = " + passIssueContryCode +
                    "; passExpirationDate = " + passExpirationDate +
                    "; genderTypeCode = " + genderTypeCode;
        }
    }

    /**
     * Each constructor forwards to the parent constructor with the same parameters; the parent's
     * (id, name, mobile) form has no counterpart here.
     */
    public static class ContactInfo extends JifenBookTicketRequest.ContactInfo {

        public ContactInfo() {

        }

        public ContactInfo(String name, String mobile) {
            super(name, mobile);
        }

        public ContactInfo(Long id, String name, String mobile, String areacode) {
            super(id, name, mobile, areacode);
        }

        public ContactInfo(Long id, String name, String mobile, String areacode, String email) {
            super(id, name, mobile, areacode, email);
        }

        /**
         * 记录与收藏的联系人是否一致
         */
        @Override
        public boolean isEquals(QueryFavorContactInfo.FavorContactInfo info) {
            // The favourite must have a non-zero id and a non-empty name and mobile, and only name
            // and mobile are then compared. Unlike the parent, a different areacode still matches:
            // favourite (id 5, name A, mobile 100) equals this contact with areacode 852.
            if (info != null && info.id != null && info.id != 0L
                    && !TextUtils.isEmpty(info.name) && !TextUtils.isEmpty(info.mobile)) {
                // equals is called on the favourite's non-empty strings, so a null name or mobile
                // here gives false, not an exception.
                if (info.name.equals(name) && info.mobile.equals(mobile)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 联系人是否已填写完整
         */
        @Override
        public boolean isInit() {
            try {
                // The null check must come first because id == 0 unboxes the Long.
                if (id == null || id == 0) {
                    return false;
                }

                if (TextUtils.isEmpty(name)) {
                    return false;
                }
                // Complete means a non-zero id, a name and a mobile; email and areacode are not
                // required.
                return !TextUtils.isEmpty(mobile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public QueryFavorContactInfo.FavorContactInfo toFavorContactInfo() {
            // Copies id, name, mobile and areacode; email stays unset on the returned favourite.
            QueryFavorContactInfo.FavorContactInfo info = new QueryFavorContactInfo.FavorContactInfo();
            try {
                info.id = id;
            } catch (Exception e) {

            }
            info.name = name;
            info.mobile = mobile;
            info.areacode = areacode;
            return info;
        }

        /**
         * Copies email too, unlike the parent's create. info must not be null, because its fields
         * are read directly.
         */
        public static ContactInfo create(QueryFavorContactInfo.FavorContactInfo info) {
            return new ContactInfo(info.id, info.name, info.mobile, info.areacode, info.email);
        }
    }

    /**
     * Has the same ten strings as JifenBookTicketRequest.DestinationResidenceRequestInfo, but it
     * is a separate class, so neither can be assigned to the other.
     */
    public static class DestinationResidenceRequestInfo {

        /**
         * 出境目的地居住信息 省:州
         */
        public String dstState;
        /**
         * 出境目的地居住信息 国家
         */
        public String dstNation;
        /**
         * 出境目的地居住信息  邮编
         */
        public String dstPostcode;
        /**
         * 出境目的地居住信息  城市
         */
        public String dstCity;
        /**
         * 出境目的地居住信息 街道
         */
        public String dstStreet;

        /**
         * 中国大陆常住地址 省
         */
        public String originState;
        /**
         * 中国大陆常住地址 国家
         */
        public String originNation;
        /**
         * 中国大陆常住地址 邮编
         */
        public String originPostcode;
        /**
         * 中国大陆常住地址 城市
         */
        public String originCity;
        /**
         * 中国大陆常住地址 街道
         */
        public String originStreet;
    }
}
