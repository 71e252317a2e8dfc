package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class CheckByPassengerInfo extends ApiResponseDataTMS {

    public String passengerName;
    public String idCard;
    public String memberLevel;
    public String position;
    public List<TransferInfoDTO> transferInfoList;

    /**
     * This is a non-static inner class, so creating one with new needs an enclosing
     * CheckByPassengerInfo instance.
     */
    public class TransferInfoDTO {
        /**
         * pnrCode : 05ddf9d5
         * checkInDateText : 03月07日
         * checkOutDateText : 03月07日
         * date : 2020-01-07
         * flightNo : HU000
         * cityCode : HTaa
         * seatLevel : T
         * cityCodeText : 华东北
         * preStartCity : HT
         * preStartCityText : 华北
         * preStartDate : 2020-01-06
         * preArriveDate : 2020-01-06
         * fllowFlightNo : HU0000
         * followArriveCity : HA
         * followArriveCityText : 华北
         * followStartDate : 2020-01-06
         * followArriveDate : 2020-01-06
         * ordered : true
         * orderId : 05bbf9d6
         * flightId : HU0000-2000-01-06
         * dateText : 03月07日
         */

        public String pnrCode;
        public String checkInDateText;
        public String checkOutDateText;
        /**
         * Uses ISO form such as 2020-01-07. The *DateText fields hold display text like 03月07日
         * instead.
         */
        public String date;
        public String flightNo;
        public String cityCode;
        public String seatLevel;
        public String cityCodeText;
        public String preStartCity;
        public String preStartCityText;
        public String preStartDate;
        public String preArriveDate;
        /**
         * Spelled fllowFlightNo to match the JSON key in the sample. Correcting the spelling
         * breaks the mapping.
         */
        public String fllowFlightNo;
        public String followArriveCity;
        public String followArriveCityText;
        public String followStartDate;
        public String followArriveDate;
        public String tkne;//票号
        public boolean ordered;
        public String orderId;
        /**
         * The sample joins flight number and date with a hyphen, e.g. HU0000-2000-01-06.
         */
        public String flightId;
        public String dateText;
    }
}
