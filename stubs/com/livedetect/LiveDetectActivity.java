// Stand-in for the face liveness-detection SDK's screen (com.livedetect.LiveDetectActivity), an outside SDK that no
// registry serves: with no detector it returns at once, cancelled, with no result.
package com.livedetect;

import android.app.Activity;
import android.os.Bundle;

public class LiveDetectActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
