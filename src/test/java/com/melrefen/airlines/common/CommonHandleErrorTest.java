package com.melrefen.airlines.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.SocketTimeoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonHandleErrorTest {

    @Test
    public void timeoutIsNetworkErrorButPlainFailureIsNot() {
        assertTrue(CommonHandleError.isNetError(new SocketTimeoutException("timeout")));
        assertFalse(CommonHandleError.isNetError(new IllegalStateException("bad state")));
        assertFalse(CommonHandleError.isNetError(null));
    }
}
