/*
 * Booking request for the Jifen flow. Its nested residence and passenger types are separate from
 * those of BookTicketRequest2. It carries address, contact, delivery, invoice, passengers,
 * shopping key, go and return keys, a token, ojKey, account type and code token. When Gson writes
 * the request, passWord goes through EncryptSerializer.
 */
package com.melrefen.airlines.api.model.book;

import com.google.gson.annotations.JsonAdapter;
import com.melrefen.airlines.api.model.contact.Contact;
import com.melrefen.airlines.api.model.contact.DeleteFavorAddressInfo;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.secure.EncryptSerializer;

import java.util.List;

public class JifenBookTicketRequest extends BeanEntity {

    /**
     * Same fields as BookTicketRequest2.DestinationResidenceRequestInfo but a distinct type that
     * is not Serializable. Values must be copied field by field between the two.
     */
    public static class DestinationResidenceRequestInfo {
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

    /**
     * Passenger record for this flow. It includes mobile and cid, which BookPassenger lacks in
     * this form.
     */
    public static class PassengerOrginDestInfo {
        public String areaCode;
        public String birthday;
        public String familyName;
        public String givenName;
        public String familyNameEn;
        public String givenNameEn;
        public String genderTypeCode;
        public String cid;
        public String mobile;
        /**
         * Defaults to 0L rather than null, so a passenger with no id still sends 0.
         */
        public Long passengerId = 0L;
        public String passengerCountry;//  国籍
        public String passengerIdNo;//  证件号码
        public String passengerIdType;//  证件类型
        public String passengerType;
        public String passExpirationDate; // 证件有效期
        public String passIssueContryCode;
        /**
         * A String here, unlike the boolean isSelf in BookTicketRequest2.
         */
        public String isSelf;
    }

    //订单始发地和目的地
    public DestinationResidenceRequestInfo orgDst;
    public DeleteFavorAddressInfo.FavorAddressInfo address;
    public Contact contact;

    public Integer expressMethod;
    public String postId;
    /**
     * Plain strings here, whereas BookTicketRequest2 sends ChooseInsurance objects.
     */
    public List<String> insurances;
    public String invoiceId;

    public List<PassengerOrginDestInfo> passengers;
    public String shoppingKey;
    public String orderType;
    public String rtPPKey;
    public String token;
    public String goPPKey;
    @JsonAdapter(EncryptSerializer.class)
    public String passWord;

    public String ojKey;
    public String accountType;//账号类型

    public String codeToken;

    public boolean isToAmerica;
}
