/*
 * Popup built with a null context and layout id 0 whose dismiss only delegates to CommonPopup.
 */
package com.melrefen.airlines.ui.order;

import com.zalnolia.hnairlib.base.CommonPopup;

public class PointReferPopup extends CommonPopup {

  protected PointReferPopup() {
    super(null, 0);
  }

  @Override
  public void dismiss() {
    super.dismiss();
  }
}
