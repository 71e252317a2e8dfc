/*
 * Casts the object it receives to Country and passes it to the activity's selectCountry, so any
 * other type throws ClassCastException.
 */
package com.melrefen.airlines.common.areacode;

import com.zalnolia.melrefen.data_repo.model.response.area.Country;

import me.yokeyword.indexablerv.d_2;

final class SelectAreaCodeActivity$1 implements d_2.b_2 {

    SelectAreaCodeActivity$1(SelectAreaCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object data) {
        Country country = (Country) data;
        this.activity.selectCountry(country);
    }

    final SelectAreaCodeActivity activity;
}
