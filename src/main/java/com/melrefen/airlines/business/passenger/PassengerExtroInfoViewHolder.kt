/*
 * Holds nine CommonEditItemView fields that ButterKnife binds from a given root view when the
 * holder is built. Callers read and fill these fields directly and show or hide the whole group
 * through setRootVisibility.
 */
package com.melrefen.airlines.business.passenger

import android.view.View
import butterknife.BindView
import butterknife.ButterKnife
import com.melrefen.airlines.view.CommonEditItemView
import com.zalnolia.melrefen.R

class PassengerExtroInfoViewHolder(private val rootView: View) {

  @BindView(R.id.extraCountryView)
  lateinit var extraCountryView: CommonEditItemView

  @BindView(R.id.extraEmailView)
  lateinit var extraEmailView: CommonEditItemView

  @BindView(R.id.extraMobileView)
  lateinit var extraMobileView: CommonEditItemView

  @BindView(R.id.extraTelView)
  lateinit var extraTelView: CommonEditItemView

  @BindView(R.id.extraProvinceView)
  lateinit var extraProvinceView: CommonEditItemView

  @BindView(R.id.extraCityView)
  lateinit var extraCityView: CommonEditItemView

  @BindView(R.id.extraAreacodeView)
  lateinit var extraAreacodeView: CommonEditItemView

  @BindView(R.id.extraStreetView)
  lateinit var extraStreetView: CommonEditItemView

  @BindView(R.id.extraPostcodeView)
  lateinit var extraPostcodeView: CommonEditItemView

  /**
   * Binding runs in init, so every field can be used as soon as the constructor returns; rootView
   * must contain each of these ids.
   */
  init {
    ButterKnife.bind(this, rootView)
  }

  /**
   * Changes only the root view, so all nine fields are shown or hidden together.
   */
  fun setRootVisibility(visibility: Int) {
    rootView.visibility = visibility
  }
}
