package com.ixrenix.ipush.xiaomi;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.ixrenix.ipush.core.IPushEventListener;
import com.ixrenix.ipush.core.IPushManuHandler;
import com.ixrenix.ipush.core.IPushProcessor;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The vendor channel's register result reaches the push processor, which reports the vendor id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MiChannelRegisterTest {

    @Test
    public void registerResultConfirmsVendorId() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> ids = new ArrayList<>();
        IPushProcessor processor = new IPushProcessor();
        processor.setXwId("xw-1");
        processor.setListener(new IPushEventListener() {
            @Override public void failedHandler(int code, Exception exp) { }
            @Override public void onReceiveXwId(String xwId) { }
            @Override public void onRecvManuId(String manuId) { ids.add(manuId); }
        });
        IPushManuHandler.getInstance().processor = processor;

        new IPushMiReceiver().onReceiveRegisterResult(context,
                new MiPushCommandMessage("register", Collections.singletonList("mi-reg-7"), 0L, null));

        assertEquals("mi-reg-7", processor.getRegId());
        assertEquals(Collections.singletonList("mi-reg-7"), ids);
        assertEquals("mi-reg-7", new IPushMiRegistrar().getRegId());
    }
}
