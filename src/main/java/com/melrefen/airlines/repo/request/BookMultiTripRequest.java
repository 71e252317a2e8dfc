/*
 * Gathers the data for ordering a multi-trip itinerary: passengers, beneficiary passengers,
 * destination and residence addresses, the mulPPKeys list, the shopping key, delivery method, post
 * id, and the ids of the chosen address and contact. Every setter returns this, so a request is
 * built by chaining, e.g. new BookMultiTripRequest().setShoppingKey(k).setMulPPKeys(keys). The
 * passenger, address and beneficiary types come from BookTicketRequest2, so a change there changes
 * this request's shape too.
 */
package com.melrefen.airlines.repo.request;

import java.util.List;

/**
 * 缤纷旅程的订单请求类
 */
public class BookMultiTripRequest {
    /**
     * Reuses the single-order passenger type, so these entries carry the same document and contact
     * fields as in BookTicketRequest2.
     */
    private List<BookTicketRequest2.PassengerOrginDestInfo> passengers;

    private BookTicketRequest2.DestinationResidenceRequestInfo orgDst;
    /**
     * Has a setter but no getter, so this class's methods only write it.
     */
    private List<BookTicketRequest2.BeneficiaryPassenger> beneficiaryPassengers;

    /**
     * There are no goPPKey or rtPPKey fields here, unlike BookingInfo and InsuranceRequest; the
     * itinerary is given by shoppingKey plus this list.
     */
    private List<String> mulPPKeys;
    /**
     * This is a Long here, while BookTicketRequest2 uses an Integer for the field of the same
     * name.
     */
    private Long expressMethod;
    private String postId;
    private String shoppingKey;
    /**
     * addressId and contactId point to stored entries by id, where BookTicketRequest2 embeds the
     * full address and contact objects.
     */
    private Long addressId;
    private Long contactId;

    /**
     * The two flags are independent and both default to false; setToAmerica and setAmerica each
     * change only their own flag.
     */
    private boolean isToAmerica;
    private boolean isAmerica;

    public Long getAddressId() {
        return addressId;
    }

    public Long getContactId() {
        return contactId;
    }

    public BookMultiTripRequest setAddressId(Long addressId) {
        this.addressId = addressId;
        return this;
    }

    /**
     * Named without the field's is prefix, which matches bean naming for a boolean that isAmerica
     * reads back.
     */
    public BookMultiTripRequest setAmerica(boolean america) {
        isAmerica = america;
        return this;
    }

    public BookMultiTripRequest setBeneficiaryPassengers(List<BookTicketRequest2.BeneficiaryPassenger> beneficiaryPassengers) {
        this.beneficiaryPassengers = beneficiaryPassengers;
        return this;
    }

    public BookMultiTripRequest setContactId(Long contactId) {
        this.contactId = contactId;
        return this;
    }

    public BookMultiTripRequest setPostId(String postId) {
        this.postId = postId;
        return this;
    }

    public BookMultiTripRequest setShoppingKey(String shoppingKey) {
        this.shoppingKey = shoppingKey;
        return this;
    }

    public BookMultiTripRequest setToAmerica(boolean toAmerica) {
        isToAmerica = toAmerica;
        return this;
    }

    public List<BookTicketRequest2.PassengerOrginDestInfo> getPassengers() {
        return passengers;
    }

    public Long getExpressMethod() {
        return expressMethod;
    }

    public BookMultiTripRequest setExpressMethod(Long expressMethod) {
        this.expressMethod = expressMethod;
        return this;
    }

    public List<String> getMulPPKeys() {
        return mulPPKeys;
    }

    public BookMultiTripRequest setMulPPKeys(List<String> mulPPKeys) {
        this.mulPPKeys = mulPPKeys;
        return this;
    }

    public BookMultiTripRequest setPassengers(List<BookTicketRequest2.PassengerOrginDestInfo> passengers) {
        this.passengers = passengers;
        return this;
    }

    public BookTicketRequest2.DestinationResidenceRequestInfo getOrgDst() {
        return orgDst;
    }

    public BookMultiTripRequest setOrgDst(BookTicketRequest2.DestinationResidenceRequestInfo orgDst) {
        this.orgDst = orgDst;
        return this;
    }

    public String getPostId() {
        return postId;
    }

    public String getShoppingKey() {
        return shoppingKey;
    }

    public boolean isAmerica() {
        return isAmerica;
    }

    public boolean isToAmerica() {
        return isToAmerica;
    }
}
