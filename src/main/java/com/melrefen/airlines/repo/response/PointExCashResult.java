/*
 * Point exchange result carrying only a list of check messages, exposed through a getter with no
 * setter.
 */
package com.melrefen.airlines.repo.response;

import com.melrefen.airlines.api.model.bookcheck.CheckMessage;

import java.util.List;

/**
 * Description: 积分兑换单
 */

public class PointExCashResult {
    private List<CheckMessage> checkMessage;

    public List<CheckMessage> getCheckMessage() {
        return checkMessage;
    }

}
