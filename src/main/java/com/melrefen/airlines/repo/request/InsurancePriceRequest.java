/*
 * Collects the data for one insurance price request: shopping, go, return and mulPPKeys keys, the
 * itinerary key, passengers, beneficiaries, chosen insurances and an isPoint flag. Every field is
 * private and written through a plain setter, and only isPoint has a getter.
 */
package com.melrefen.airlines.repo.request;

import java.util.List;

public class InsurancePriceRequest {

    /**
     * shoppingkey
     */
    private String shoppingKey;

    /**
     * goPPKey
     */
    private String goPPKey;

    /**
     * rtPPKey
     */
    private String rtPPKey;

    /**
     * mulPPKeys
     */
    private List<String> mulPPKeys;

    private String itineraryKey;

    /**
     * 乘机人信息
     */
    private List<BookTicketRequest2.PassengerOrginDestInfo> passengers;

    /**
     * 受益人信息
     */
    @SuppressWarnings("unused")
    private List<BookTicketRequest2.BeneficiaryPassenger> beneficiaryPassengers;

    /**
     * 保险数组
     */
    private List<ChooseInsurance> insurances;

    private boolean isPoint;

    /**
     * One chosen insurance product, given by id and a chooseDay value, with companyCode and code
     * filled in separately. BookTicketRequest2 reuses it for its insurances list.
     */
    public static class ChooseInsurance {

        /**
         * 保险公司代码
         */
        public String companyCode;

        /**
         * 产品代码
         */
        public String code;

        public long id;

        public Integer chooseDay;

        /**
         * Sets only id and chooseDay; companyCode and code remain null until assigned.
         */
        public ChooseInsurance(long id, Integer chooseDay) {
            this.id = id;
            this.chooseDay = chooseDay;
        }

        /**
         * Private, so outside code must pass id and chooseDay, though Gson can still use it
         * reflectively when reading JSON.
         */
        private ChooseInsurance() {
        }
    }

    public boolean isPoint() {
        return isPoint;
    }

    public void setBeneficiaryPassengers(List<BookTicketRequest2.BeneficiaryPassenger> beneficiaryPassengers) {
        this.beneficiaryPassengers = beneficiaryPassengers;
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

    public void setPassengers(List<BookTicketRequest2.PassengerOrginDestInfo> passengers) {
        this.passengers = passengers;
    }

    /**
     * setPoint and isPoint follow bean naming for the isPoint field, which defaults to false.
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
}
