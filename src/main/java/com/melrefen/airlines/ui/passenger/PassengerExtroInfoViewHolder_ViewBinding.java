/*
 * Connects twelve CommonEditItemView fields of a PassengerExtroInfoViewHolder to views under a
 * source view using ButterKnife. The fields cover email and phone plus two parallel sets of
 * address fields, one set named with Residency. The constructor resolves every id at once and
 * throws if a view is missing or is not a CommonEditItemView. unbind nulls the same twelve fields
 * and can only run once. No listeners are attached.
 */
package com.melrefen.airlines.ui.passenger;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrefen.airlines.view.CommonEditItemView;
import com.zalnolia.melrefen.R;

public final class PassengerExtroInfoViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  public PassengerExtroInfoViewHolder target;

  @UiThread
  public PassengerExtroInfoViewHolder_ViewBinding(PassengerExtroInfoViewHolder target,
      View source) {
    this.target = target;

    // Field names and ids differ (tvEmail feeds extraEmailView), so renaming a field also means
    // updating the description string passed with it.
    target.extraEmailView = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'extraEmailView'", CommonEditItemView.class);
    target.extraTelView = Utils.findRequiredViewAsType(source, R.id.tvTel, "field 'extraTelView'", CommonEditItemView.class);
    target.extraCountryView = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'extraCountryView'", CommonEditItemView.class);
    // The residency variants use ids with a Reg prefix, such as tvRegCountry for
    // extraResidencyCountryView, while the other set uses the plain ids.
    target.extraResidencyCountryView = Utils.findRequiredViewAsType(source, R.id.tvRegCountry, "field 'extraResidencyCountryView'", CommonEditItemView.class);
    target.extraProvinceView = Utils.findRequiredViewAsType(source, R.id.tvProvinceName, "field 'extraProvinceView'", CommonEditItemView.class);
    target.extraResidencyProvinceView = Utils.findRequiredViewAsType(source, R.id.tvRegPlace, "field 'extraResidencyProvinceView'", CommonEditItemView.class);
    target.extraCityView = Utils.findRequiredViewAsType(source, R.id.tvCityName, "field 'extraCityView'", CommonEditItemView.class);
    target.extraResidencyCityView = Utils.findRequiredViewAsType(source, R.id.tvRegCityName, "field 'extraResidencyCityView'", CommonEditItemView.class);
    target.extraStreetView = Utils.findRequiredViewAsType(source, R.id.tvStreet, "field 'extraStreetView'", CommonEditItemView.class);
    target.extraResidencyStreetView = Utils.findRequiredViewAsType(source, R.id.tvRegStreet, "field 'extraResidencyStreetView'", CommonEditItemView.class);
    target.extraPostcodeView = Utils.findRequiredViewAsType(source, R.id.tvPostcode, "field 'extraPostcodeView'", CommonEditItemView.class);
    target.extraResidencyPostcodeView = Utils.findRequiredViewAsType(source, R.id.tvRegPostcode, "field 'extraResidencyPostcodeView'", CommonEditItemView.class);
  }

  @Override
  public void unbind() {
    final PassengerExtroInfoViewHolder target = this.target;
    // A second unbind throws here rather than silently clearing the fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.extraEmailView = null;
    target.extraTelView = null;
    target.extraCountryView = null;
    target.extraResidencyCountryView = null;
    target.extraProvinceView = null;
    target.extraResidencyProvinceView = null;
    target.extraCityView = null;
    target.extraResidencyCityView = null;
    target.extraStreetView = null;
    target.extraResidencyStreetView = null;
    target.extraPostcodeView = null;
    target.extraResidencyPostcodeView = null;
  }
}
