/*
 * Deprecated request body for booking tickets. It carries the shopping key, the outbound and
 * return plan keys, passenger-to-leg pairs, contact, delivery, token and insurance code. The
 * fields are public and are either written one by one after the no-arg constructor or all at once
 * by the full constructor.
 */
package com.melrefen.airlines.repo.request;

import java.util.List;

@Deprecated
public class BookTicketRequest {

    @Deprecated
    public String wechatNo;
    @Deprecated
    public String channelId;

    /**
     * 返回shopping时的shoppingKey
     */
    public String shoppingKey;
    /**
     * 去程出行方案key
     */
    public String goPPKey;
    /**
     * 返程出行方案key
     */
    public String rtPPKey;
    /**
     * 行程信息
     */
    public List<PassengerOrginDestInfo> passengers;
    /**
     * 联系人id
     */
    public Long contactId;

    public String postId;

    public Long addressId;
    /**
     * 预订token
     */
    public String token;

    /**
     * 保险ID
     */
    public String insurenceCode;

    public BookTicketRequest() {

    }

    /**
     * The deliveryId argument is stored in addressId, since the class has no deliveryId field.
     * wechatNo and channelId are never set by this constructor.
     */
    public BookTicketRequest(String shoppingKey,
                             String goPPKey,
                             String rtPPKey,
                             List<PassengerOrginDestInfo> passengers,
                             Long contactId,
                             String postId,
                             Long deliveryId,
                             String token,
                             String insurenceCode) {
        this.shoppingKey = shoppingKey;
        this.goPPKey = goPPKey;
        this.rtPPKey = rtPPKey;
        this.passengers = passengers;
        this.contactId = contactId;
        this.postId = postId;
        this.addressId = deliveryId;
        this.token = token;
        this.insurenceCode=insurenceCode;
    }

    /**
     * Pairs a passenger id with an origin-destination id.
     */
    public static class PassengerOrginDestInfo {
        public Long orginDestId;
        public Long passengerId;
    }
}
