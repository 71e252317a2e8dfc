/*
 * Builds this subclass from a RequestInfo by turning the info into JSON with GsonWrap and parsing
 * that JSON as RegisterInputParamInfo.
 */
package com.zalnolia.melrefen.business.user_center.model;

import com.selnotro.common.wrap.GsonWrap;
import com.zalnolia.melrefen.business.user_center.register.model.RequestInfo;

public class RegisterInputParamInfo extends RequestInfo {

    public static RegisterInputParamInfo create(RequestInfo info) {
        String json = GsonWrap.toJson(info, false);
        return GsonWrap.fromJson(json, RegisterInputParamInfo.class);
    }

}
