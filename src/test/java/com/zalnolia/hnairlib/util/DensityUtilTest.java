package com.zalnolia.hnairlib.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xhdpi")
public class DensityUtilTest {

    @Test
    public void convertsDpAndPicksTheImageForTheScreenWidthInPixels() {
        Context context = RuntimeEnvironment.getApplication();
        // the app's own resources, compiled by aapt, reach Robolectric
        assertEquals("Melrefen", context.getString(com.zalnolia.melrefen.R.string.app_name));
        assertEquals(21, DensityUtil.dpToPx(context, 10.5f));
        // 360dp at xhdpi is 720 pixels: level 1, the small pad's image, and the small pad's when that level has none
        assertEquals("small", DensityUtil.selectByScreenSize("phone", "small", "medium", "large", context));
        assertEquals("small", DensityUtil.selectByScreenSize("phone", "small", "", "large", context));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-mdpi")
    public void wideScreensFallBackToTheSmallPadImageWhenTheirOwnIsMissing() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("large", DensityUtil.selectByScreenSize("phone", "small", "medium", "large", context));
        assertEquals("small", DensityUtil.selectByScreenSize("phone", "small", "medium", null, context));
    }
}
