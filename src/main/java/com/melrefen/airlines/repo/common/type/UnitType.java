/*
 * Baggage allowance unit codes and their localised display labels.
 */
package com.melrefen.airlines.repo.common.type;

import android.content.Context;

import com.zalnolia.melrefen.R;

/**
 * 单位类型
 */
public class UnitType {
    public static final String TYPE_KG = "KG";
    public static final String TYPE_PIECES = "PC";

    /**
     * A known code is replaced by its localised label, and any other code is returned as given. A
     * null type throws NullPointerException, as any switch on a null String does.
     */
    public static String format(String type, Context context) {
        switch (type) {
            case TYPE_KG:
                type = context.getString(R.string.ticket_book__process__kg);
                break;
            case TYPE_PIECES:
                type = context.getString(R.string.ticket_book__process__pc);
                break;
        }

        return type;
    }
}
