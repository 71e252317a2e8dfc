// Stand-in for the ID-card camera screen of the wallet's OCR camera library (com.sybetro.melrefen.Wallet.orcameralib),
// which is not in the tree and no registry serves: with no camera it returns at once, cancelled, and writes no picture
// to the "outputFilePath" extra.
package com.sybetro.melrefen.Wallet.orcameralib;

import android.app.Activity;
import android.os.Bundle;

public class CameraActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
