/*
 * Wraps the list of RtPrice entries found under the rt key; the list stays null until it is set.
 */
package com.melrefen.airlines.repo.response.calender;

import java.util.List;

public class RtPriceResult {
    private List<RtPrice> rt;

    public List<RtPrice> getRt() {
        return rt;
    }

    public void setRt(List<RtPrice> rt) {
        this.rt = rt;
    }
}
