/*
 * Returns the localized hot label, read through the application Context from AppHelper so that
 * callers need no Context of their own.
 */
package com.melrefen.airlines.ui.airport;

import android.content.Context;

import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.common.AppHelper;

public class HotCharUtil {

    public static String getHotLabel(){
        Context context = AppHelper.getApplication();
        return context.getResources().getString(R.string.bookFragment_selectAirport_first_index_hot);
    }

}
