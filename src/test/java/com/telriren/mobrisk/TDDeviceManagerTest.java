package com.telriren.mobrisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TDDeviceManagerTest {

    /** As the app's risk checker calls it: init, then ask for the device info; with no risk SDK
     *  in the app the bridge's fallback answers with no black box and a non-zero status. */
    @Test
    public void deviceInfoWithoutRiskSdkReportsErrorStatus() {
        Application app = RuntimeEnvironment.getApplication();
        TDDeviceManager.initWithOptions(app, new TDDeviceManager.Builder()
                .partner("partner").appKey("key").country(TDDeviceManager.COUNTRY_CN));

        final AtomicReference<TDDeviceAPIStatus> status = new AtomicReference<>();
        final AtomicReference<String> blackBox = new AtomicReference<>("unset");
        TDDeviceManager.getDeviceInfo(new TDDeviceInfoCallback() {
            @Override
            public void onResult(String fpVersion, String box, String anonymousId, int deviceRiskScore,
                                 TDDeviceAPIStatus apiStatus, String sealedResult) {
                status.set(apiStatus);
                blackBox.set(box);
            }
        });

        assertNotNull(status.get());
        assertEquals(TDDeviceManager.CODE_UNAVAILABLE, status.get().getCode());
        assertNull(blackBox.get());
    }
}
