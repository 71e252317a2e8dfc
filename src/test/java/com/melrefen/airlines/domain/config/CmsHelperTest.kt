package com.melrefen.airlines.domain.config

import com.melrefen.airlines.repo.response.CmsInfo
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The CMS rule matching that decides which tips, tags and pay types apply. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CmsHelperTest {

    @Test
    fun entryAppliesOnlyWhereItsFilledRulesAllow() {
        val open = CmsInfo()
        assertTrue(CmsHelper.matchAirline(open, "HU"))
        assertTrue(CmsHelper.matchInternational(open, true))

        val rule = CmsInfo().apply {
            airline = "HU, JD"
            isInternational = "0"
            tripType = "1"
            isCash = "1"
        }
        assertTrue(CmsHelper.matchAirline(rule, "jd"))
        assertFalse(CmsHelper.matchAirline(rule, "CA"))
        assertFalse(CmsHelper.matchAirline(rule, null))
        assertTrue(CmsHelper.matchAirlines(rule, listOf("CA", "HU")))
        assertTrue(CmsHelper.matchInternational(rule, false))
        assertFalse(CmsHelper.matchInternational(rule, true))
        assertTrue(with(CmsHelper) { rule.matchTripType("1") && rule.matchCash(true) })
        assertFalse(with(CmsHelper) { rule.matchCash(false) })
    }

    @Test
    fun switchTimeWindowAndVersionRangeLimitAnEntry() {
        val now = LocalDateTime.of(2024, 5, 1, 12, 0)
        val entry = CmsInfo().apply {
            begin = "2024-04-01 00:00:00"
            end = "2024-05-31 23:59:59"
            beginVersion = "7.2"
            endVersion = "7.10"
            depDateBegin = "2024-06-01"
        }
        assertTrue(CmsHelper.isActiveAt(entry, now, false))
        assertFalse(CmsHelper.isActiveAt(entry, now.plusMonths(2), false))
        assertFalse(CmsHelper.isActiveAt(CmsInfo(), now, false))
        assertTrue(CmsHelper.matchesVersion(entry, "7.9.1"))
        assertFalse(CmsHelper.matchesVersion(entry, "7.11"))
        assertTrue(CmsHelper.matchDepDate(entry, LocalDate.of(2024, 6, 2)))
        assertFalse(CmsHelper.matchDepDate(entry, LocalDate.of(2024, 5, 2)))
        assertFalse(CmsHelper.isValid(CmsInfo().apply { switchOn = "0" }))
    }
}
