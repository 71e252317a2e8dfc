/*
 * Request body of three strings: a tkne value, the passenger's name and an id card number.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class CheckByPassengerRequest {
    public String tkne;
    public String passengerName;
    public String idCard;
}
