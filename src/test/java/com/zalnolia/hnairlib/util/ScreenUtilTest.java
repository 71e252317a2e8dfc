package com.zalnolia.hnairlib.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xxhdpi")
public class ScreenUtilTest {

    @Test
    public void dpConversionAndImageVariantFollowDensity() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(30, ScreenUtil.dpToPx(context, 10f));
        assertEquals(2, ScreenUtil.getDensityLevel(context));
        assertEquals("c", ScreenUtil.pickImage("a", "b", "c", "d", context));
        assertEquals("a", ScreenUtil.pickImage("a", "b", "", "d", context));
    }

    @Test
    public void scaledSizeKeepsAspectRatio() {
        assertArrayEquals(new int[]{200, 100}, RatioScaleUtil.getScaledSize(200, 200, 400, 200));
        assertArrayEquals(new int[]{100, 50}, RatioScaleUtil.getScaledSize(0, 50, 400, 200));
    }

    @Test
    public void languageTextRoundTrips() {
        assertEquals("zh-CN", LanguageUtil.toLanguageString(Locale.SIMPLIFIED_CHINESE));
        assertEquals(Locale.SIMPLIFIED_CHINESE, LanguageUtil.toLocale("zh-CN".split("-")));
    }
}
