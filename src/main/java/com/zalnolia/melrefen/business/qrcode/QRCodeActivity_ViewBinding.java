/*
 * Binds the scanner view and the status button of a QRCodeActivity by id under the given source
 * view, throwing if either is missing or of the wrong type, and clears both fields on unbind; a
 * second unbind throws because target is nulled first.
 */
package com.zalnolia.melrefen.business.qrcode;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zalnolia.melrefen.R;

public class QRCodeActivity_ViewBinding implements Unbinder {
  private QRCodeActivity target;

  public QRCodeActivity_ViewBinding(QRCodeActivity target, View source) {
    this.target = target;

    target.mBarcodeView = Utils.findRequiredViewAsType(source, R.id.barcode_scanner, "field 'mBarcodeView'", DecoratedBarcodeView.class);
    target.qrTextBtn = Utils.findRequiredViewAsType(source, R.id.bt_qr_btn, "field 'qrTextBtn'", Button.class);
  }

  @Override
  public void unbind() {
    QRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBarcodeView = null;
    target.qrTextBtn = null;
  }
}
