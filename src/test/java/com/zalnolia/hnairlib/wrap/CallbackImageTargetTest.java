package com.zalnolia.hnairlib.wrap;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallbackImageTargetTest {

    @Test
    public void aReadyBitmapRunsTheCallback() {
        CallbackImageTarget target = new CallbackImageTarget(new ImageView(RuntimeEnvironment.getApplication()));
        AtomicBoolean ran = new AtomicBoolean();
        target.callback = () -> ran.set(true);
        target.onResourceReady(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), null);
        assertTrue(ran.get());
    }
}
