/*
 * Maps channel code 1 to the xw_reg_id key and 2 to manu_id; any other code throws a
 * NullPointerException through throw null.
 */
package com.ixrenix.ipush.core.v4;

public final class StoreKeys {

    public static String getStoreKey(int channelCode){
        switch (channelCode){
            case 1:
                return "xw_reg_id";
            case 2:
                return "manu_id";
            default:
                throw null;
        }
    }
}
