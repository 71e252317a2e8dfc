/*
 * Carries one passenger's identity, nationality, birth date, contact and mileage card fields as
 * public mutable values. passengerType starts as "ADT", and every other field starts null or false
 * until a caller sets it.
 */
package com.melrefen.airlines.repo.passenger.model;

/**
 * birthday is an Integer in yyyyMMdd form, so 19900115 compares below 19900201 in date order; null
 * means unset.
 */
public class EditPassengerParam {
    /**
     * 乘机人id
     */
    public Long id;

    /**
     * 是否为本人
     */
    public boolean self;

    /**
     * 姓名（中文）
     */
    public String nameCn;

    /**
     * 姓（中文）
     */
    public String surnameCn;

    /**
     * 姓名（英文）
     */
    public String nameEn;

    /**
     * 姓（英文）
     */
    public String surnameEn;

    /**
     * 乘机人类型
     */
    public String passengerType = "ADT";

    /**
     * 国籍/地区（二字码）
     */
    public String nation;

    /**
     * 生日,yyyyMMdd
     */
    public Integer birthday;

    /**
     * 乘机人性别（M/F）
     */
    public String gender;

    /**
     * 手机区号
     */
    public String areaCode;

    /**
     * 电话号码
     */
    public String mobile;

    /**
     * 电子邮箱
     */
    public String email;

    /**
     * 常旅客帐号
     */
    public String mileageCard;
}
