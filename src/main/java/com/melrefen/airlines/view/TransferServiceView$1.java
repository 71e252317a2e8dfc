/*
 * Click listener that, unless the click counts as a repeat within 1000 ms, opens the held model's
 * url in a browser through the held view's context; both public fields must be set before any
 * click.
 */
package com.melrefen.airlines.view;

import android.view.View;

import com.melrefen.airlines.config.auto.TableTransferServiceAirport;
import com.melrefen.airlines.ksp.annotation.SingleClick;
import com.zalnolia.hnairlib.utils.IntentUtils;
import com.zalnolia.hnairlib.utils.Utils;

class TransferServiceView$1 implements View.OnClickListener {
  public TableTransferServiceAirport.Model model;

  public TransferServiceView view;

  @Override
  @SingleClick
  public void onClick(View v) {
    if (!Utils.isRepeatClick(v, 1000L)) {
      IntentUtils.openUrlInBrowser(view.getContext(), model.url);
    }
  }
}
