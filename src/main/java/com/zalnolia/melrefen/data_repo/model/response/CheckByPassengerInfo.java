package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class CheckByPassengerInfo extends ApiResponseDataTMS {

    /**
     * idCard holds an identity document number for the passenger.
     */
    public String passengerName;
    public String idCard;
    public List<TransferInfoDTO> transferInfoList;
    /**
     * Y FZZG -飞行常客卡 other-- 普通用户
     */
    public String memberLevel;
    /**
     * selfService waitlist 不操作 status
     */
    public String position;

    /**
     * Non-static inner class, so each instance needs an enclosing CheckByPassengerInfo.
     */
    public class TransferInfoDTO {

        /**
         * date : 2015-08-23 19:10
         * cityCodeText : 长沙
         * cityCode : CSX
         * dateText : 起飞
         * ordered : false
         * preArriveDate : 2015-07-29 20:10
         * fllowFlightNo : HU7247
         * followArriveCityText : 昆明
         * followArriveCity : KMG
         * followArriveDate : 2015-07-29 20:10
         * flightNo : HU7247
         * preStartCityText : 广州
         * preStartCity : CAN
         * preStartDate : 2015-07-29 20:10
         * followStartDate : 2015-07-29 20:10
         * pnrCode : 2DOPLR
         * tkne : 880111111
         * seatLevel : Y
         */
        public String date;
        public String cityCodeText;
        public String cityCode;
        public String dateText;
        public boolean ordered; //标记用户是否点击了询问服务人员
        /**
         * Dates are strings in the yyyy-MM-dd HH:mm form shown in the sample above, not parsed
         * values.
         */
        public String preArriveDate;
        public String fllowFlightNo;
        public String followArriveCityText;
        public String followArriveCity;
        public String followArriveDate;
        public String flightNo;
        public String preStartCityText;
        public String preStartCity;
        public String preStartDate;
        public String followStartDate;

        /**
         * orderId, checkInDateText and checkOutDateText do not appear in the sample above and stay
         * null unless set.
         */
        public String orderId;

        public String pnrCode;
        public String tkne;
        public String seatLevel;
        public String checkInDateText;
        public String checkOutDateText;
    }
}
