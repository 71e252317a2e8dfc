/*
 * Collects shopping and price point keys, passengers, beneficiaries and chosen insurances for an
 * insurance price query. The fields are private and have setters only, so callers fill the request
 * step by step and cannot read the values back from outside.
 */
package com.zalnolia.melrefen.data_repo.model.request;

import java.util.List;

public class InsurancePriceRequest {

    private String shoppingKey;

    private String goPPKey;

    private String rtPPKey;

    private List<String> mulPPKeys;

    /**
     * Passengers and beneficiaries reuse nested types from BookTicketRequest2.
     */
    private List<BookTicketRequest2.PassengerOrginDestInfo> passengers;

    private List<BookTicketRequest2.BeneficiaryPassenger> beneficiaryPassengers;

    private List<ChooseInsurance> insurances;

    private String itineraryKey;

    public void setShoppingKey(String shoppingKey) {
        this.shoppingKey = shoppingKey;
    }

    public void setGoPPKey(String goPPKey) {
        this.goPPKey = goPPKey;
    }

    public void setRtPPKey(String rtPPKey) {
        this.rtPPKey = rtPPKey;
    }

    public void setMulPPKeys(List<String> mulPPKeys) {
        this.mulPPKeys = mulPPKeys;
    }

    public void setPassengers(List<BookTicketRequest2.PassengerOrginDestInfo> passengers) {
        this.passengers = passengers;
    }

    public void setBeneficiaryPassengers(List<BookTicketRequest2.BeneficiaryPassenger> beneficiaryPassengers) {
        this.beneficiaryPassengers = beneficiaryPassengers;
    }

    public void setInsurances(List<ChooseInsurance> insurances) {
        this.insurances = insurances;
    }

    public void setItineraryKey(String itineraryKey) {
        this.itineraryKey = itineraryKey;
    }

    /**
     * One chosen insurance. id is a primitive long that defaults to 0, while chooseDay is an
     * Integer that may be null. The private no-arg constructor leaves outside code with the
     * two-argument form.
     */
    public static class ChooseInsurance {
        public long id;
        public Integer chooseDay;

        private ChooseInsurance() {
        }

        public ChooseInsurance(long id, Integer chooseDay) {
            this.id = id;
            this.chooseDay = chooseDay;
        }
    }
}
