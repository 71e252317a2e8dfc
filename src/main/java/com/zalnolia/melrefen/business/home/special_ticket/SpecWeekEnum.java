/*
 * Lists the time-range choices for special tickets. Each choice pairs a display label with its
 * length in days: 7, 14, 21 or 28.
 */
package com.zalnolia.melrefen.business.home.special_ticket;

import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.common.AppContext;

public enum SpecWeekEnum {
    /**
     * Labels are read from string resources when the enum class first loads, so AppContext must
     * already hold a context by then. The text is not read again afterwards.
     */
    ONE_WEEK(AppContext.getContext().getString(R.string.home__index__special_time_select_one), 7),
    TWO_WEEK(AppContext.getContext().getString(R.string.home__index__special_time_select_two), 14),
    THREE_WEEK(AppContext.getContext().getString(R.string.home__index__special_time_select_three), 21),
    FOUR_WEEK(AppContext.getContext().getString(R.string.home__index__special_time_select_four), 28);

    public String key;
    public int value;

    SpecWeekEnum(String key, int value) {
        this.key = key;
        this.value = value;
    }
}
