/*
 * Cancellation info: two warning texts and two int counters, limit and current, which are 0 unless
 * set.
 */
package com.melrefen.airlines.api.model.order;

public class CancelItem {

    public String warning;
    public String pendWarning;
    public int limit;
    public int current;
}
