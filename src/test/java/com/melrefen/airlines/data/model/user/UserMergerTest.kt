package com.melrefen.airlines.data.model.user

import com.melrefen.airlines.api.model.user.UserFfpResponse
import com.melrefen.airlines.api.model.user.UserProfileResponse
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The user model is built from the profile and FFP answers of the user API. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserMergerTest {

    @Test
    fun profileAndFfpAreMergedIntoOneUser() {
        val profile = UserProfileResponse(
            userId = "u1", userType = "JP", hnaRealNameStatus = "Verified",
            mobile = "13800000000", systemTime = 200L,
        )
        val ffp = UserFfpResponse(
            cid = "C100", accountBalance = " 12.5 ", overdraftBalance = "10", overdraftEnable = true,
        )
        val user = mergeUser(null, profile, ffp)
        assertEquals("u1", user.userId)
        assertEquals("C100", user.memberNo)
        assertEquals("13800000000", user.mobile)
        assertTrue(user.isJPUser())
        assertTrue(user.isRealName())
        assertTrue(user.overdraftEnable)
        assertFalse(user.isExperienceCard)
        assertEquals("12.5", user.accountBalance)
        assertEquals(0, BigDecimal("22.5").compareTo(user.availableBalance))
        assertEquals(200L, user.systemTime)
    }

    @Test
    fun profileOnlyKeepsCachedFfpFieldsAndBadBalanceBecomesZero() {
        val cached = User(userId = "u1", memberNo = "C1", systemTime = 50L)
        val merged = mergeUser(cached, UserProfileResponse(userType = "LIGHT"))
        assertEquals("u1", merged.userId)
        assertEquals("C1", merged.memberNo)
        assertTrue(merged.isLiteUser())
        assertEquals(50L, merged.systemTime)
        val withFfp = merged.mergeFfp(UserFfpResponse(accountBalance = "n/a"))
        assertEquals("0", withFfp.accountBalance)
    }
}
