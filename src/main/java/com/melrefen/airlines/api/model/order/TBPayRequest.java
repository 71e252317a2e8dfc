/*
 * Request body with one flag, refresh, which is false unless set.
 */
package com.melrefen.airlines.api.model.order;

public class TBPayRequest {
    public boolean refresh;
}
