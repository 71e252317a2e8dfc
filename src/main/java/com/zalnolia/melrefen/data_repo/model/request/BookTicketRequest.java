/*
 * Deprecated booking request body that refers to passengers, the contact and the address by id,
 * together with shopping and pricing keys. The constructor fills everything except channelId and
 * wechatNo, which stay null unless set directly.
 */
package com.zalnolia.melrefen.data_repo.model.request;

import java.util.List;

@Deprecated
public class BookTicketRequest {
    @Deprecated
    public String channelId;
    @Deprecated
    public String wechatNo;

    public BookTicketRequest() {
    }

    public BookTicketRequest(String shoppingKey, String goPPKey, String rtPPKey,
                             List<PassengerOrginDestInfo> passengers, Long contactID, String postId,
                             Long addressId, String token,
                             String insurenceCode) {
        this.shoppingKey = shoppingKey;
        this.goPPKey = goPPKey;
        this.rtPPKey = rtPPKey;
        this.passengers = passengers;
        // The constructor parameter contactID is stored in the field contactId.
        this.contactId = contactID;
        this.postId = postId;
        this.addressId = addressId;
        this.token = token;
        this.insurenceCode = insurenceCode;
    }

    public String shoppingKey;
    public String goPPKey;
    public String rtPPKey;
    public List<PassengerOrginDestInfo> passengers;
    public Long contactId;
    public String postId;
    public Long addressId;
    public String token;
    public String insurenceCode;

    /**
     * Each entry pairs a passenger id with an origin-destination id.
     */
    public static class PassengerOrginDestInfo {
        public Long passengerId;
        public Long orginDestId;

    }

}
