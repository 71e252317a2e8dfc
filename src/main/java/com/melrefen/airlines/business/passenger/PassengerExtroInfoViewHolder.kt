package com.melrefen.airlines.business.passenger

import android.view.View
import butterknife.BindView
import butterknife.ButterKnife
import com.melrefen.airlines.view.CommonEditItemView

/**
 * Holds the extra-info edit fields, which are bound from rootView.
 */
class PassengerExtroInfoViewHolder(private val rootView: View) {

  @BindView
  lateinit var extraCountryView: CommonEditItemView

  @BindView
  lateinit var extraEmailView: CommonEditItemView

  @BindView
  lateinit var extraMobileView: CommonEditItemView

  @BindView
  lateinit var extraTelView: CommonEditItemView

  @BindView
  lateinit var extraProvinceView: CommonEditItemView

  @BindView
  lateinit var extraCityView: CommonEditItemView

  @BindView
  lateinit var extraAreacodeView: CommonEditItemView

  @BindView
  lateinit var extraStreetView: CommonEditItemView

  @BindView
  lateinit var extraPostcodeView: CommonEditItemView

  /**
   * Binding happens in init, so every field is set once construction finishes.
   */
  init {
    ButterKnife.bind(this, rootView)
  }

  /**
   * Shows or hides all the extra-info fields at once through their shared root.
   */
  fun setRootVisibility(visibility: Int) {
    rootView.visibility = visibility
  }
}
