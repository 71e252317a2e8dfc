/*
 * Holds the edit items for one passenger's extra information under a single root view. These cover
 * postcode, country, street, city, province, email and telephone, plus a separate residency
 * address set. ButterKnife fills every field in the constructor, and callers can show or hide the
 * whole block.
 */
package com.melrefen.airlines.ui.passenger

import android.view.View
import butterknife.BindView
import butterknife.ButterKnife
import com.melrefen.airlines.R
import com.melrefen.airlines.view.CommonEditItemView

class PassengerExtroInfoViewHolder(val rootView: View) {

    @BindView(R.id.tvPostcode)
    lateinit var extraPostcodeView: CommonEditItemView
    @BindView(R.id.tvCountry)
    lateinit var extraCountryView: CommonEditItemView
    @BindView(R.id.tvStreet)
    lateinit var extraStreetView: CommonEditItemView
    @BindView(R.id.tvCityName)
    lateinit var extraCityView: CommonEditItemView
    @BindView(R.id.tvProvinceName)
    lateinit var extraProvinceView: CommonEditItemView
    @BindView(R.id.tvEmail)
    lateinit var extraEmailView: CommonEditItemView
    @BindView(R.id.tvTel)
    lateinit var extraTelView: CommonEditItemView
    /**
     * The residency views use "Reg"-prefixed ids, and tvRegPlace feeds extraResidencyProvinceView.
     */
    @BindView(R.id.tvRegPostcode)
    lateinit var extraResidencyPostcodeView: CommonEditItemView
    @BindView(R.id.tvRegCountry)
    lateinit var extraResidencyCountryView: CommonEditItemView
    @BindView(R.id.tvRegStreet)
    lateinit var extraResidencyStreetView: CommonEditItemView
    @BindView(R.id.tvRegCityName)
    lateinit var extraResidencyCityView: CommonEditItemView
    @BindView(R.id.tvRegPlace)
    lateinit var extraResidencyProvinceView: CommonEditItemView

    /**
     * Binding must finish before any lateinit field is read, or that read throws.
     */
    init {
        ButterKnife.bind(this, rootView)
    }

    /**
     * Only the root's visibility changes, so the child items keep their own state while hidden.
     */
    fun setRootVisibility(visibility: Int) {
        rootView.visibility = visibility
    }
}
