package com.melrefen.airlines.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Dates read from ID documents come out as yyyy-MM-dd whatever form the recognizer wrote. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OcrDateNormalizerTest {

    @Test
    public void normalizesTheFormsTheRecognizerWrites() {
        assertEquals("1990-01-02", OcrDateNormalizer.INSTANCE.normalizeDate("1990年1月2日"));
        assertEquals("1990-01-02", OcrDateNormalizer.INSTANCE.normalizeDate("1990.01.02"));
        assertEquals("1990-01-02", OcrDateNormalizer.INSTANCE.normalizeDate("19900102"));
        assertEquals("1990-12-31", OcrDateNormalizer.INSTANCE.normalizeDate(" 1990-12-31 "));
    }

    @Test
    public void validityRangeGivesItsFirstDate() {
        assertEquals("2015-01-01", OcrDateNormalizer.INSTANCE.normalizeFirstDate("2015.01.01-2035.01.01"));
        assertEquals("2030-06-15", OcrDateNormalizer.INSTANCE.normalizeFirstDate("20300615"));
    }

    @Test
    public void blankIsNullAndUnreadableTextIsKept() {
        assertNull(OcrDateNormalizer.INSTANCE.normalizeDate("  "));
        assertNull(OcrDateNormalizer.INSTANCE.normalizeFirstDate(null));
        assertEquals("长期", OcrDateNormalizer.INSTANCE.normalizeFirstDate("长期"));
        assertEquals("1990.13.40", OcrDateNormalizer.INSTANCE.normalizeDate("1990.13.40"));
    }
}
