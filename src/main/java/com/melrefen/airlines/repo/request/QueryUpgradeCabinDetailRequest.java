/*
 * Request body identifying a ticket and a segment index, both as Strings.
 */
package com.melrefen.airlines.repo.request;

public class QueryUpgradeCabinDetailRequest {
    public String ticketNo;
    public String segIndex;
}
