/*
 * Request body identifying a passenger by name, tkne and ID card.
 */
package com.melrefen.airlines.repo.request;

public class CheckByPassengerRequest {
    public String passengerName;
    public String tkne;
    public String idCard;

}
