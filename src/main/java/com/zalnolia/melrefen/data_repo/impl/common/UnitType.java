/*
 * Turns a baggage allowance unit code, kilograms or pieces, into a localized label from the given
 * Context's resources.
 */
package com.zalnolia.melrefen.data_repo.impl.common;

import android.content.Context;

import com.zalnolia.melrefen.R;

public class UnitType {

    /**
     * 公斤
     **/
    public final static String TYPE_KG = "KG";

    /**
     * 件
     **/
    public final static String TYPE_PIECES = "PC";

    /**
     * 行李单位代码转为显示文字，未知单位原样返回
     */
    public static String format(String unitType, Context context) {

        // A null code throws NullPointerException here, since a switch on a String calls hashCode
        // on it.
        switch (unitType) {
            case TYPE_KG: {
                return context.getString(R.string.ticket_book__process__kg);
            }
            case TYPE_PIECES: {
                return context.getString(R.string.ticket_book__process__pc);
            }
        }

        return unitType;
    }

}
