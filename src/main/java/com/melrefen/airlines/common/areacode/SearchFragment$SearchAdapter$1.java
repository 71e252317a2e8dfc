/*
 * Click listener for a search result row. It reads the holder's current adapter position, takes
 * the Country at that index in the adapter's data list, and passes it to the fragment's
 * country-selected listener when one is set.
 */
package com.melrefen.airlines.common.areacode;

import android.view.View;

import com.zalnolia.melrefen.data_repo.model.response.area.Country;

final class SearchFragment$SearchAdapter$1 implements View.OnClickListener {

    SearchFragment$SearchAdapter$1(SearchFragment.SearchAdapter adapter, SearchFragment.SearchAdapter.VH vh) {
        this.adapter = adapter;
        this.holder = vh;
    }

    @Override
    public final void onClick(View v) {
        int pos = this.holder.getAdapterPosition();
        Country country = (Country) this.adapter.dataList.get(pos);
        if (this.adapter.fragment.countrySelectedListener != null) {
            this.adapter.fragment.countrySelectedListener.onCountrySelected(country);
        }
    }

    final SearchFragment.SearchAdapter adapter;
    final SearchFragment.SearchAdapter.VH holder;
}
