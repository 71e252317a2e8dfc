/*
 * Request body pairing an ID number with scanned text, both set through its only constructor.
 */
package com.melrefen.airlines.repo.request;

public class FaceScanSecurityRequest {
    public String idNo;
    public String scanText;

    public FaceScanSecurityRequest(String idNo, String scanText){
        this.idNo = idNo;
        this.scanText = scanText;
    }
}
