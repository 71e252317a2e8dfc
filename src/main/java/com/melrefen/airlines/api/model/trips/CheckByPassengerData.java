/*
 * Holds a check-in result for one ID card as a list of transfer legs. Each leg carries cities,
 * order and flight ids, a ticket string and an ordered flag.
 */
package com.melrefen.airlines.api.model.trips;

import java.util.List;

/**
 * 办理值机结果
 */
public class CheckByPassengerData {
    public String idCard;
    public List<TransferInfoDTO> transferInfoList;

    public class TransferInfoDTO {
        public String cityCode;
        public String preStartCity;
        public String orderId;
        public String tkne;
        public boolean ordered;
        public String followArriveCity;
        public String flightId;
    }
}
