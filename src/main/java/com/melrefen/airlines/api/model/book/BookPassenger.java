/*
 * Passenger entry used in booking requests. It holds ids, names in native and English form, phone
 * area code, contact details, document number, type, country and expiry, passenger type and age.
 * It also holds luggage and meal choices and extra info. The class is Serializable, so
 * PassengerExtraInfo must be serializable for a passenger to go through Java serialization.
 */
package com.melrefen.airlines.api.model.book;

import com.melrefen.airlines.api.model.passenger.PassengerExtraInfo;

import java.io.Serializable;
import java.util.List;

public class BookPassenger implements Serializable {
    public String ctUserId;
    /**
     * Boxed ids stay null when the no-arg constructor is used.
     */
    public Long passengerId;
    public Long passengerCardId;
    public String areaCode;//手机区号
    public String birthday;
    public String familyName;
    public String givenName;
    public String familyNameEn;
    public String givenNameEn;
    public String genderTypeCode;
    public String email;
    public String mobile;
    public String mileageCard;
    public String passengerType;
    public String key;
    public String psgCode;
    public String passengerIdNo;//  证件号码
    public String passengerIdType;//  证件类型
    public String passIssueContryCode;
    public String passengerCountry;//  国籍
    public String passExpirationDate; // 证件有效期
    public boolean needEnName;
    public boolean donatePax;
    public List<String> luggages;
    public List<String> meals;
    public PassengerExtraInfo extraInfo;
    public boolean self;//   是否是自己
    public boolean benefit;// 是否是受益人
    public int age;

    /**
     * Leaves every field null, false or 0, for filling field by field.
     */
    public BookPassenger() {
    }

    /**
     * Sets only the two ids, passenger type and age. Names, documents and contact fields must be
     * filled afterwards.
     */
    public BookPassenger(Long passengerId, Long passengerCardId, String passengerType, int age) {
        this.passengerId = passengerId;
        this.passengerCardId = passengerCardId;
        this.passengerType = passengerType;
        this.age = age;
    }
}
