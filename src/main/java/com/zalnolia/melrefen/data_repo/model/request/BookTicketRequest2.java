/*
 * Booking request body that carries full passenger data rather than ids alone: passengers,
 * beneficiaries, infant-adult pairings, chosen insurances and coupons, a contact, a delivery
 * address and destination details. Each part has its own nested type. ContactInfo extends the
 * JifenBookTicketRequest contact with its own readiness and equality rules and converts to and
 * from the saved-contact form. itineraryKey is private with only a setter, so callers can set it
 * but cannot read it back through this class.
 */
package com.zalnolia.melrefen.data_repo.model.request;

import android.text.TextUtils;

import com.zalnolia.melrefen.business.coupons.bean.CouponBookInfo;
import com.zalnolia.melrefen.data_repo.model.response.DeleteFavorAddressInfo;
import com.zalnolia.melrefen.data_repo.model.response.QueryFavorContactInfo;
import com.melrefen.airlines.api.model.passenger.PassengerExtraInfo;

import java.util.List;

public class BookTicketRequest2 {
    public BookTicketRequest2() {
    }

    public void setItineraryKey(String itineraryKey) {
        this.itineraryKey = itineraryKey;
    }

    public String shoppingKey;
    private String itineraryKey;
    public String goPPKey;
    public String rtPPKey;
    public List<PassengerOrginDestInfo> passengers;
    public List<BeneficiaryPassenger> beneficiaryPassengers;
    public List<InfFollowAdt> infFollowAdt;
    public List<InsurancePriceRequest.ChooseInsurance> insurances; // 保险的
    public ContactInfo contact;
    public String postId;
    public Integer expressMethod; // { Int32 }
    public DeleteFavorAddressInfo.FavorAddressInfo address;
    @Deprecated public String insurenceCode;
    public List<CouponBookInfo> coupons; // 选择的优惠券的信息

    // 美国订单参数有所不同
    public boolean isAmerica;
    public boolean isToAmerica; // 前往美国

    // { DestinationResidenceRequest }  目的地
    public DestinationResidenceRequestInfo orgDst;

    public String cabin;
    public String flightNo;
    public String depDate;
    public String depTime;
    public String wechatNo;

    /**
     * Origin and destination addresses are held as separate flat fields rather than two address
     * objects.
     */
    public static class DestinationResidenceRequestInfo {
        public String originNation;
        public String originState;
        public String originStreet;
        public String originCity;
        public String originPostcode;

        public String dstNation;
        public String dstState;
        public String dstStreet;
        public String dstCity;
        public String dstPostcode;
    }

    /**
     * The no-arg constructor is private, so outside code must use the full constructor.
     * passengerId is not a constructor parameter and stays 0 until it is assigned.
     */
    public static class BeneficiaryPassenger {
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
        public String genderTypeCode; // 性别
        public int age;

        public long passengerId = 0;
        public String passExpirationDate; // 证件有效期

        private BeneficiaryPassenger() {
        }

        public BeneficiaryPassenger(
                String birthday, String familyName, String givenName, String familyNameEn,
                String givenNameEn, boolean isSelf, String passengerCountry, String passengerIdNo,
                String passengerIdType, String passengerType, String passIssueContryCode,
                String passExpirationDate, String genderTypeCode, int age
        ) {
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

        /**
         * Lists passengerId first and includes every field except age.
         */
        @Override
        public String toString() {
            return new StringBuilder("BeneficiaryPassenger")
                    .append(", passengerId = ").append(passengerId).append("; ")
                    .append("birthday = ").append(birthday).append("; ")
                    .append("familyName = ").append(familyName).append("; ")
                    .append("givenName = ").append(givenName).append("; ")
                    .append("familyNameEn = ").append(familyNameEn).append("; ")
                    .append("givenNameEn = ").append(givenNameEn).append("; ")
                    .append("isSelf = ").append(isSelf).append("; ")
                    .append("passengerCountry = ").append(passengerCountry).append("; ")
                    .append("passengerIdNo = ").append(passengerIdNo).append("; ")
                    .append("passengerIdType = ").append(passengerIdType).append("; ")
                    .append("passengerType = ").append(passengerType).append("; ")
                    .append("passIssueContryCode = ").append(passIssueContryCode).append("; ")
                    .append("passExpirationDate = ").append(passExpirationDate).append("; ")
                    .append("genderTypeCode = ").append(genderTypeCode)
                    .toString();
        }
    }

    /**
     * The four-argument constructor sets only the ids, the passenger type and age; the name,
     * document, mileage and extraInfo fields are assigned separately.
     */
    public static class PassengerOrginDestInfo {
        public Long passengerId;
        public String passengerType;
        public Long passengerCardId;// 从后台请求回来的 乘机人证件id
        public boolean benefit;
        public String familyName;
        public String givenName;
        public String familyNameEn;
        public String givenNameEn;
        public String birthday;
        public String passengerIdType;
        public String passengerIdNo;
        public String passExpirationDate; // 证件有效期
        public String passIssueContryCode;
        public String genderTypeCode; // 性别
        public String passengerCountry;
        public String mileageCard; // 里程卡号
        public int age;
        public PassengerExtraInfo extraInfo;

        public PassengerOrginDestInfo() {
        }

        /**
         * The parameter order here (passengerId, passengerCardId, passengerType) differs from the
         * order in which the fields are declared.
         */
        public PassengerOrginDestInfo(Long passengerId, Long passengerCardId, String passengerType,
                                      int age) {
            this.passengerId = passengerId;
            this.passengerCardId = passengerCardId;
            this.passengerType = passengerType;
            this.age = age;
        }
    }

    /**
     * Pairs an infant's entry with the adult travelling with them.
     */
    public static class InfFollowAdt {
        public PassengerOrginDestInfo adt;
        public PassengerOrginDestInfo inf;
    }

    public static class ContactInfo extends JifenBookTicketRequest.ContactInfo {
        public ContactInfo() {
        }

        public ContactInfo(String name, String mobile) {
            super(name, mobile);
        }

        public ContactInfo(Long id, String name, String mobile, String areaCode) {
            super(id, name, mobile, areaCode);
        }

        public ContactInfo(Long id, String name, String mobile, String areaCode, String email) {
            super(id, name, mobile, areaCode, email);
        }

        /**
         * Copies id, name, mobile, areacode and email from the saved contact; info must not be
         * null.
         */
        public static ContactInfo create(QueryFavorContactInfo.FavorContactInfo info) {
            return new ContactInfo(info.id, info.name, info.mobile, info.areacode, info.email);
        }

        /**
         * Ready only when the id is non-null and non-zero and both name and mobile are non-empty.
         * For example, a contact with id 0, name "A" and mobile "1" returns false.
         */
        @Override
        public boolean isInit() {
            try {
                if (id == null || id == 0) return false;
                if (TextUtils.isEmpty(name)) return false;
                if (TextUtils.isEmpty(mobile)) return false;
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Requires the argument to have a non-zero id, but then compares only name and mobile.
         * This contact's own id is never compared, so saved contacts with different ids but the
         * same name and mobile match.
         */
        @Override
        public boolean isEquals(QueryFavorContactInfo.FavorContactInfo info) {
            return info != null && info.id != null && info.id != 0
                    && !TextUtils.isEmpty(info.name) && !TextUtils.isEmpty(info.mobile)
                    && info.name.equals(name) && info.mobile.equals(mobile);
        }

        /**
         * Copies id, name, mobile and areacode but not email, so the result's email is null even
         * when create supplied one.
         */
        @Override
        public QueryFavorContactInfo.FavorContactInfo toFavorContactInfo() {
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
    }
}
