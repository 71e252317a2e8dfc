/*
 * Pairs an id number with scanned text in two public strings that the constructor sets.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class FaceScanSecurityRequest {

    public String idNo;
    public String scanText;

    public FaceScanSecurityRequest(String idNo, String scanText) {
        this.idNo = idNo;
        this.scanText = scanText;
    }
}
