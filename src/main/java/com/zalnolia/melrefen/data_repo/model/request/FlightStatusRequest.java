/*
 * Holds query fields for flight status; each starts as an empty string except fromWhere, which
 * starts as "flyindex".
 */
package com.zalnolia.melrefen.data_repo.model.request;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class FlightStatusRequest extends BeanEntity {

    public String flightNo = "";
    public String deptDate = "";
    public String orgCode = "";
    public String dstCode = "";
    public String fromWhere = "flyindex";

}
