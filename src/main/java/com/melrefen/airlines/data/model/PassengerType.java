/*
 * Converts the passenger type codes ADT, CHD and INF to their Chinese adult, child and infant
 * display labels and back again. The two methods are inverses for these three pairs, and anything
 * else maps to the empty string.
 */
package com.melrefen.airlines.data.model;

import android.content.Context;

/**
 * 乘机人
 */
public class PassengerType {

    /**
     * 通过乘机人类型转化为显示_中文_标签
     */
    public static String codeToLabel(String codeType, Context context) {
        // Calling equals on the constant lets a null code return the empty string instead of
        // throwing.
        if("ADT".equals(codeType)){
            return "成人";
        } else if ("CHD".equals(codeType)) {
            return "儿童";
        } else if ("INF".equals(codeType)) {
            return "婴儿";
        } else {
            return "";
        }
    }

    public static String labelToCode(Context context, String label) {
        if("成人".equals(label)){
            return "ADT";
        } else if ("儿童".equals(label)) {
            return "CHD";
        } else if ("婴儿".equals(label)) {
            return "INF";
        } else {
            return "";
        }
    }
}
