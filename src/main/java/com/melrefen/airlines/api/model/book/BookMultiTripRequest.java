/*
 * Booking request for a multi-trip itinerary, built with chained setters that return this and read
 * back through getters. It carries address, contact and delivery ids, an invoice id, the mulPPKeys
 * list, and passengers. It also holds the origin and destination residence block shared with
 * BookTicketRequest2, plus post id, shopping key, special zone and two America flags.
 */
package com.melrefen.airlines.api.model.book;

import java.util.List;

public class BookMultiTripRequest {

    /**
     * These ids are boxed Longs, so an unset value stays null and differs from an id of 0.
     */
    private Long addressId;
    private Long contactId;
    private Long expressMethod;

    /**
     * Public, unlike the other fields. Its setter returns void, so setInvoiceId cannot sit inside
     * a setter chain.
     */
    public String invoiceId;

    private List<String> mulPPKeys;
    private BookTicketRequest2.DestinationResidenceRequestInfo orgDst;
    private List<BookPassenger> passengers;
    private String postId;
    private String shoppingKey;
    private String specialZone;
    /**
     * The fields keep the is prefix while the accessors are isAmerica/setAmerica and
     * isToAmerica/setToAmerica. A field-based serializer therefore writes the names isAmerica and
     * isToAmerica.
     */
    private boolean isAmerica;
    private boolean isToAmerica;

    public Long getAddressId() {
        return addressId;
    }

    public Long getContactId() {
        return contactId;
    }

    public Long getExpressMethod() {
        return expressMethod;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    /**
     * Returns the stored list itself, which is null if setMulPPKeys was never called.
     */
    public List<String> getMulPPKeys() {
        return mulPPKeys;
    }

    public BookTicketRequest2.DestinationResidenceRequestInfo getOrgDst() {
        return orgDst;
    }

    public List<BookPassenger> getPassengers() {
        return passengers;
    }

    public String getPostId() {
        return postId;
    }

    public String getShoppingKey() {
        return shoppingKey;
    }

    public String getSpecialZone() {
        return specialZone;
    }

    public boolean isAmerica() {
        return isAmerica;
    }

    public boolean isToAmerica() {
        return isToAmerica;
    }

    /**
     * Returns this so calls chain, for example new
     * BookMultiTripRequest().setAddressId(1L).setContactId(2L).
     */
    public BookMultiTripRequest setAddressId(Long addressId) {
        this.addressId = addressId;
        return this;
    }

    public BookMultiTripRequest setAmerica(boolean america) {
        isAmerica = america;
        return this;
    }

    public BookMultiTripRequest setContactId(Long contactId) {
        this.contactId = contactId;
        return this;
    }

    public BookMultiTripRequest setExpressMethod(Long expressMethod) {
        this.expressMethod = expressMethod;
        return this;
    }

    /**
     * Returns void, so this call must be a separate statement after the chain.
     */
    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    /**
     * Stores the list reference as given. Later changes to the caller's list therefore show up in
     * this request.
     */
    public BookMultiTripRequest setMulPPKeys(List<String> mulPPKeys) {
        this.mulPPKeys = mulPPKeys;
        return this;
    }

    public BookMultiTripRequest setOrgDst(BookTicketRequest2.DestinationResidenceRequestInfo orgDst) {
        this.orgDst = orgDst;
        return this;
    }

    /**
     * Keeps the caller's list reference, as setMulPPKeys does.
     */
    public BookMultiTripRequest setPassengers(List<BookPassenger> passengers) {
        this.passengers = passengers;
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

    public BookMultiTripRequest setSpecialZone(String specialZone) {
        this.specialZone = specialZone;
        return this;
    }

    public BookMultiTripRequest setToAmerica(boolean toAmerica) {
        isToAmerica = toAmerica;
        return this;
    }
}
