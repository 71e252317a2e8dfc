package com.melrefen.airlines.base.utils

import org.junit.Assert.assertEquals
import org.junit.Test

/** Numbers as formatNumber writes them: no trailing zeros or point, and every digit of a large number. */
class StringUtilsTest {

    @Test
    fun largeNumbersArePrintedInFull() {
        assertEquals("12.5", StringUtils.formatNumber(12.50))
        assertEquals("10000000000", StringUtils.formatNumber(1.0E10))
        assertEquals("12345670", StringUtils.formatNumber(12345670.0))
    }
}
