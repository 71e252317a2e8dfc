/*
 * Selectable time spans for the special ticket screen, each pairing a localized label with a count
 * of 7, 14, 21 or 28.
 */
package com.melrefen.airlines.ui.hotsale;

import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.common.AppHelper;

public enum  SpecWeekEnum {
    /**
     * Labels are read from resources when the enum class first loads, so the application from
     * AppHelper must already be set by then.
     */
    ONE_WEEK( AppHelper.getApplication().getString(R.string.home__index__special_time_select_one),7),
    TWO_WEEK(AppHelper.getApplication().getString(R.string.home__index__special_time_select_two),14),
    THREE_WEEK(AppHelper.getApplication().getString(R.string.home__index__special_time_select_three),21),
    FOUR_WEEK(AppHelper.getApplication().getString(R.string.home__index__special_time_select_four),28);

    public String key;
    public int value;

    SpecWeekEnum(String key, int value) {
        this.key = key;
        this.value = value;
    }

    public static SpecWeekEnum[] getAll(){
       return new SpecWeekEnum[] {ONE_WEEK,TWO_WEEK,THREE_WEEK,FOUR_WEEK};
    }

}
