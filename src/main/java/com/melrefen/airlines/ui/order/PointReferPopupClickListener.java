/*
 * Click listener that dismisses the popup held in its field, which must be set before any click.
 */
package com.melrefen.airlines.ui.order;

import android.view.View;

class PointReferPopupClickListener implements View.OnClickListener {

  public PointReferPopup popup;

  @Override
  public void onClick(View v) {
    popup.dismiss();
  }
}
