/*
 * Holds flight and certificate strings for a pre-check query; all are public and null until set.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class JudgePreCheckRequest {

    public String orgCode;
    public String dstCode;
    public String flightDate;
    public String flightNo;
    public String certificateType;
    public String certificateNumber;

}
