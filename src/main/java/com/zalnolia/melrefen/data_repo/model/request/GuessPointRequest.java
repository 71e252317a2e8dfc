/*
 * Carries one order number, which stays null until assigned.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class GuessPointRequest {
    public String orderNo;
}
