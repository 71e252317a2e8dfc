package com.zalnolia.hnairlib.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NumberUtilTest {

    @Test
    public void serverNumbersParseLenientlyAndFormatWithoutTrailingZeros() {
        assertEquals(1200, NumberUtil.parseInt("1200"));
        assertEquals(12, NumberUtil.parseInt("12.50"));
        assertEquals(0, NumberUtil.parseInt(null));
        assertEquals(0, NumberUtil.toInt("abc"));
        assertEquals("8.5", NumberUtil.format(new BigDecimal("8.50")));
        assertEquals("1", NumberUtil.formatNumber("1.0"));
        assertEquals("1", NumberUtil.toNumberString(1.0d));
        assertEquals("", NumberUtil.toNumberString(null));
        assertEquals("二", NumberUtil.numberNames.get("2"));
        assertEquals("十二", NumberUtil.numberNames.get("12"));
    }
}
