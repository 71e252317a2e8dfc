/*
 * Describes the flight involved in a tracked action: origin and destination set at construction,
 * an optional date, and cabin, price, flight-number and order fields filled through mostly
 * chainable setters. Both constructors pass each non-null endpoint through Airport.extractCode and
 * store the result, while a null endpoint is stored as null without that call. The nested
 * FlightPerBean carries adult and child values fixed at construction and is attached through
 * setFlight_per.
 */
package com.melrefen.airlines.tracker.bean;

import com.melrefen.airlines.data.model.airport.Airport;
import com.zalnolia.hnairlib.bean.BeanEntity;

public class FlightInfoBean extends BeanEntity {
    private String base_cabin;
    private String base_price;
    private String cabin_class;
    private String cabin_class_re;
    private String cabin_type;
    /**
     * No setter exists for flight_date: only the three-argument constructor fills it, and the
     * two-argument one leaves it null.
     */
    private String flight_date;
    private String flight_date_re;
    private String flight_no;
    private String flight_no_re;
    private FlightPerBean flight_per;
    private String flight_price;
    private String isRound;
    private String order_no;
    private String rec_cabin;
    private String rec_price;
    private String return_date;
    private String flight_ori;
    private String flight_des;

    public FlightInfoBean(String flight_ori, String flight_des) {
        // The null check comes first so Airport.extractCode is only called with a non-null string;
        // passing null for either endpoint simply leaves that field null.
        this.flight_ori = flight_ori != null ? Airport.extractCode(flight_ori) : null;
        this.flight_des = flight_des != null ? Airport.extractCode(flight_des) : null;
    }

    public FlightInfoBean setBase_cabin(String base_cabin) {
        this.base_cabin = base_cabin;
        return this;
    }

    public FlightInfoBean setBase_price(String base_price) {
        this.base_price = base_price;
        return this;
    }

    public FlightInfoBean setCabin_class(String cabin_class) {
        this.cabin_class = cabin_class;
        return this;
    }

    public FlightInfoBean setCabin_class_re(String cabin_class_re) {
        this.cabin_class_re = cabin_class_re;
        return this;
    }

    public FlightInfoBean setCabin_type(String cabin_type) {
        this.cabin_type = cabin_type;
        return this;
    }

    public FlightInfoBean setFlight_date_re(String flight_date_re) {
        this.flight_date_re = flight_date_re;
        return this;
    }

    public FlightInfoBean setFlight_no(String flight_no) {
        this.flight_no = flight_no;
        return this;
    }

    public FlightInfoBean setFlight_no_re(String flight_no_re) {
        this.flight_no_re = flight_no_re;
        return this;
    }

    public FlightInfoBean setFlight_per(FlightPerBean flight_per) {
        this.flight_per = flight_per;
        return this;
    }

    public FlightInfoBean setFlight_price(String flight_price) {
        this.flight_price = flight_price;
        return this;
    }

    public FlightInfoBean setIsRound(String isRound) {
        this.isRound = isRound;
        return this;
    }

    public FlightInfoBean setOrder_no(String order_no) {
        this.order_no = order_no;
        return this;
    }

    public void setRec_cabin(String rec_cabin) {
        // Returns void, unlike the setters around it, so it must end a chain or be called as its
        // own statement.
        this.rec_cabin = rec_cabin;
    }

    public FlightInfoBean setRec_price(String rec_price) {
        this.rec_price = rec_price;
        return this;
    }

    public FlightInfoBean setReturn_date(String return_date) {
        this.return_date = return_date;
        return this;
    }

    public static class FlightPerBean extends BeanEntity {
        private String adult;
        private String child;

        /**
         * Both values are stored as given, and FlightPerBean has no setters, so they are set only
         * here.
         */
        public FlightPerBean(String adult, String child) {
            this.adult = adult;
            this.child = child;
        }
    }

    public FlightInfoBean(String flight_ori, String flight_des, String flight_date) {
        // Endpoints are handled the same way as in the two-argument constructor, while flight_date
        // is stored unchanged with no Airport.extractCode call.
        this.flight_ori = flight_ori != null ? Airport.extractCode(flight_ori) : null;
        this.flight_des = flight_des != null ? Airport.extractCode(flight_des) : null;
        this.flight_date = flight_date;
    }
}
