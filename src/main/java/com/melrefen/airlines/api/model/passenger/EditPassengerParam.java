/*
 * Carries the details of a passenger being added or edited, named for Gson. passengerType starts
 * as "ADT" unless a caller overwrites it, and the JSON key "beneficiaryId" is read into and
 * written from beneficiaryKey.
 */
package com.melrefen.airlines.api.model.passenger;

import com.google.gson.annotations.SerializedName;

public class EditPassengerParam {
    public Long id;
    public String surnameEn;
    public String nameEn;
    public String surnameCn;
    public String nameCn;
    public String gender;
    public Integer birthday;
    public String nation;
    public String passengerType = "ADT";
    public String mobile;
    public String email;
    /**
     * 常旅客卡号
     */
    public String mileageCard;
    public String areaCode;
    /**
     * 是否是本人
     */
    public boolean self;
    @SerializedName("beneficiaryId")
    public String beneficiaryKey;
}
