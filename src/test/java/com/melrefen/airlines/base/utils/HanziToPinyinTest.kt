package com.melrefen.airlines.base.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The airport search matches a typed city against the pinyin of each airport's city. */
class HanziToPinyinTest {

    @Test
    fun chineseCityBecomesTonelessPinyinWithoutSeparators() {
        assertEquals("beijing", HanziToPinyin.toPinyin("北京"))
        assertEquals("shanghai", HanziToPinyin.toPinyin("上海"))
    }

    @Test
    fun latinTextIsKeptAndBlankGivesNull() {
        assertEquals("PEK", HanziToPinyin.toPinyin("PEK"))
        assertNull(HanziToPinyin.toPinyin(""))
        assertNull(HanziToPinyin.toPinyin(null))
    }
}
