/*
 * Single-trip booking request. It carries cabin and departure, contact, search type, passengers,
 * coupon codes and their passenger mapping, and points-for-cash. It also carries the residence
 * block, rights, insurance, invoice, price keys, go and return keys, password and SMS code,
 * infant-adult pairings and several third-party ids. Nested types model a beneficiary, an infant
 * paired with an adult, the origin/destination residence block reused by BookMultiTripRequest, and
 * an invoice title. Everything implements Serializable, so referenced types such as Contact or
 * CouponToPassenger must be serializable too.
 */
package com.melrefen.airlines.api.model.book;

import com.google.gson.annotations.SerializedName;
import com.melrefen.airlines.api.model.contact.Contact;
import com.melrefen.airlines.api.model.contact.DeleteFavorAddressInfo;
import com.melrefen.airlines.api.model.coupon.CouponToPassenger;
import com.melrefen.airlines.api.model.insurance.InsurancePriceRequest;
import com.melrefen.airlines.api.model.order.PointExCash;

import java.io.Serializable;
import java.util.List;

public class BookTicketRequest2 implements Serializable {

    /**
     * A beneficiary described by full name, document and birth data rather than only by a stored
     * passenger id.
     */
    public static class BeneficiaryPassenger implements Serializable {
        public long passengerId;
        public String birthday;
        public String familyName;
        public String givenName;
        public String familyNameEn;
        public String givenNameEn;
        public boolean isSelf; // 是否是自己
        public String passengerCountry;
        public String passengerIdNo;
        public String passengerIdType;
        public String passengerType;
        public String passIssueContryCode;
        public String passExpirationDate;
        public String genderTypeCode;
        public int age;

        public BeneficiaryPassenger(String birthday, String familyName, String givenName,
                                    String familyNameEn, String givenNameEn, boolean self, String passengerCountry,
                                    String passengerIdNo, String passengerIdType, String passengerType, String passIssueContryCode,
                                    String passExpirationDate, String genderTypeCode, int age) {
            // passengerId is forced to 0 because the constructor takes no id. A beneficiary built
            // this way carries 0 until the field is assigned.
            this.passengerId = 0L;
            this.birthday = birthday;
            this.familyName = familyName;
            this.givenName = givenName;
            this.familyNameEn = familyNameEn;
            this.givenNameEn = givenNameEn;
            // The parameter self lands in isSelf, and a field-based serializer writes it under
            // that name.
            isSelf = self;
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
         * Lists every field except age, each as name = value separated by "; ".
         */
        @Override
        public String toString() {
            return "BeneficiaryPassenger, "
                    + "passengerId = " + passengerId + "; "
                    + "birthday = " + birthday + "; "
                    + "familyName = " + familyName + "; "
                    + "givenName = " + givenName + "; "
                    + "familyNameEn = " + familyNameEn + "; "
                    + "givenNameEn = " + givenNameEn + "; "
                    + "isSelf = " + isSelf + "; "
                    + "passengerCountry = " + passengerCountry + "; "
                    + "passengerIdNo = " + passengerIdNo + "; "
                    + "passengerIdType = " + passengerIdType + "; "
                    + "passengerType = " + passengerType + "; "
                    + "passIssueContryCode = " + passIssueContryCode + "; "
                    + "passExpirationDate = " + passExpirationDate + "; "
                    + "genderTypeCode = " + genderTypeCode
                    + "";
        }

        /**
         * Private no-arg constructor for reflection-based deserializers. Callers must use the full
         * constructor.
         */
        private BeneficiaryPassenger() {
        }
    }

    /**
     * Pairs one infant with the adult it travels with. Both sides are full BookPassenger records.
     */
    public static class InfFollowAdt implements Serializable {
        public BookPassenger adt;
        public BookPassenger inf;
    }

    public static class DestinationResidenceRequestInfo implements Serializable {
        public String dstCity;
        public String dstNation;
        public String dstPostcode;
        public String dstState;
        public String dstStreet;
        public String originCity;
        public String originNation;
        public String originPostcode;
        public String originState;
        public String originStreet;
    }

    public static class InvoiceTitle implements Serializable {
        public String address;
        public String bankAccount;
        public String bankName;
        public String buyerCompanyName;
        public String buyerTelephone;
        public String buyerType;
        public String email;
        public String taxpayerIdentity;
        public String telephone;
    }


    public String cabin;
    public String depDate;
    public String depTime;
    public Contact contact;
    public String searchType;
    public boolean isInternational;

    /**
     * Integer, not int, so an unset method stays null. BookMultiTripRequest holds the same value
     * as a Long.
     */
    public Integer expressMethod;
    public List<String> activities;

    public String shoppingKey;
    public List<String> couponCodes;
    public List<BookPassenger> passengers;

    /**
     * Serialized under the singular key couponToPassenger, although the field name is plural.
     */
    @SerializedName("couponToPassenger")
    public List<CouponToPassenger> couponToPassengers;
    public PointExCash pointExCash;
    public DestinationResidenceRequestInfo orgDst;
    public String seller;
    public List<ChooseRight> chooseRights;
    public String specialZone;

    public String postId;
    public DeleteFavorAddressInfo.FavorAddressInfo address;

    /**
     * Chosen insurances as ChooseInsurance objects from InsurancePriceRequest, whereas the Jifen
     * request sends plain strings.
     */
    public List<InsurancePriceRequest.ChooseInsurance> insurances;

    public InvoiceTitle invoiceTitle;
    public String invoiceId;

    public List<String> priceKeys;
    public String wechatNo;

    /**
     * The go and return keys are separate fields here, while BookMultiTripRequest carries a list
     * of mulPPKeys instead.
     */
    public String goPPKey;
    public String rtPPKey;

    // 验证码、密码
    public String password;
    public String smscode;

    /**
     * One entry per infant, each naming the adult the infant follows.
     */
    public List<InfFollowAdt> infFollowAdt;

    public String priceSource;

    public boolean isAmerica;
    public boolean isToAmerica;

    public String eyeReceiptOfferItemId;
    public String eyeSearchId;
    public String eyeFlightId;

    /**
     * Private and with no getter, so only setItineraryKey writes it. Gson still reads private
     * fields, so the value reaches the serialized request.
     */
    private String itineraryKey;

    /**
     * Deprecated yet public, so it is still serialized when set.
     */
    @Deprecated
    public String insurenceCode;

    public String flightNo;

    public void setItineraryKey(String itineraryKey) {
        this.itineraryKey = itineraryKey;
    }
}
