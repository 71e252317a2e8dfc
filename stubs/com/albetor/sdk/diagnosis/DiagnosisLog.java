// Stand-in for the MAA network-acceleration SDK core (com.albetor.sdk.diagnosis.DiagnosisLog), which is not in the tree and no registry serves: access logs of a
// diagnosis go to android.util.Log.
package com.albetor.sdk.diagnosis;

import android.util.Log;

public final class DiagnosisLog {
    private DiagnosisLog() {
    }

    public static void onAccessLog(String log, String extra) {
        Log.d("MAA", log + (extra == null ? "" : " " + extra));
    }
}
