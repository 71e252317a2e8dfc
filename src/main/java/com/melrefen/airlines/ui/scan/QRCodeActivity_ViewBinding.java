/*
 * Binds QRCodeActivity's scanner view and text button from a root view, and clears them again. The
 * constructor looks up both views by id and assigns them to the target's fields, failing if either
 * one is missing or has the wrong type. unbind() sets both fields to null.
 */
package com.melrefen.airlines.ui.scan;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zalnolia.melrefen.R;

public class QRCodeActivity_ViewBinding implements Unbinder {
  public QRCodeActivity target;

  @UiThread
  public QRCodeActivity_ViewBinding(QRCodeActivity target, View source) {
    this.target = target;

    target.mBarcodeView = Utils.findRequiredViewAsType(source, R.id.barcode_scanner, "field 'mBarcodeView'", DecoratedBarcodeView.class);
    target.qrTextBtn = Utils.findRequiredViewAsType(source, R.id.bt_qr_btn, "field 'qrTextBtn'", Button.class);
  }

  @Override
  public void unbind() {
    QRCodeActivity target = this.target;
    // A second unbind() throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBarcodeView = null;
    target.qrTextBtn = null;
  }
}
