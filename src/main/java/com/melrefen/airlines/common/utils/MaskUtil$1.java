/*
 * A Runnable whose two public fields must both be set before run. run builds a MaskMoreServicePop
 * from context and shows it relative to anchorView.
 */
package com.melrefen.airlines.common.utils;

import android.content.Context;
import android.view.View;

import com.melrefen.airlines.ui.mask.MaskMoreServicePop;

class MaskUtil$1 implements Runnable {
  public Context context;
  public View anchorView;

  @Override
  public void run() {
    new MaskMoreServicePop(context).showAtLocation(anchorView, 0, 0, 0);
  }
}
