/*
 * Integer codes for flight routing: 1 direct, 2 transfer, 3 stopover.
 */
package com.melrefen.airlines.api.model.flight;

public class AirlineFlyType {

    /**
     * 1 直飞 2 中转 3经停
     */
    public final static int FLY_TYPE_STRAIGHT = 1;
    public final static int FLY_TYPE_TRAN = 2;
    public final static int FLY_TYPE_STOP_OVER = 3;

}
