/*
 * Carries the inputs of an insurance price query: shopping, outbound, return, multi-leg and
 * itinerary keys, the passengers, the chosen insurance products, and a points flag. Callers fill
 * it through void setters. Only isPoint has a getter, so the other fields cannot be read back
 * through accessors.
 */
package com.melrefen.airlines.api.model.insurance;

import com.melrefen.airlines.api.model.book.BookPassenger;

import java.io.Serializable;
import java.util.List;

/**
 * 查询保险可用价格的请求对象
 */
public class InsurancePriceRequest {
    private String shoppingKey;
    private String goPPKey;
    private String rtPPKey;
    private List<String> mulPPKeys;
    private boolean isPoint;
    private List<BookPassenger> passengers;
    private List<ChooseInsurance> insurances;
    private String itineraryKey;

    public boolean isPoint() {
        return isPoint;
    }

    public void setGoPPKey(String goPPKey) {
        this.goPPKey = goPPKey;
    }

    public void setInsurances(List<ChooseInsurance> insurances) {
        this.insurances = insurances;
    }

    public void setItineraryKey(String itineraryKey) {
        this.itineraryKey = itineraryKey;
    }

    public void setMulPPKeys(List<String> mulPPKeys) {
        this.mulPPKeys = mulPPKeys;
    }

    public void setPassengers(List<BookPassenger> passengers) {
        this.passengers = passengers;
    }

    /**
     * The getter isPoint() and the setter setPoint() both refer to the field isPoint.
     */
    public void setPoint(boolean point) {
        isPoint = point;
    }

    public void setRtPPKey(String rtPPKey) {
        this.rtPPKey = rtPPKey;
    }

    public void setShoppingKey(String shoppingKey) {
        this.shoppingKey = shoppingKey;
    }

    /**
     * The public constructor sets only id and chooseDay. code and companyCode stay null unless
     * assigned directly through the public fields. The private no-arg constructor keeps outside
     * code from creating an entry without these two values.
     */
    public static class ChooseInsurance implements Serializable {
        private ChooseInsurance() {
        }

        public ChooseInsurance(String id, Integer chooseDay) {
            this.id = id;
            this.chooseDay = chooseDay;
        }

        public String code;
        public String companyCode;
        public String id;
        public Integer chooseDay;
    }
}
