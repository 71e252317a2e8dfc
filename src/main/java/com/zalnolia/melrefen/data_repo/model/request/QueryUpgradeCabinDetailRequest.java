/*
 * Request body holding one ticket number for a cabin-upgrade detail lookup.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class QueryUpgradeCabinDetailRequest {

    public String ticketNo;
}
