package com.melrefen.airlines.mp

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules MPImpl and the package installer share: no install while a mini-program opens or runs, no open while installing. */
class UniAppRuntimeCoordinatorTest {

    @Test
    fun installAndOpenExcludeEachOtherAndIdleIsReported() {
        val idle = ArrayList<String>()
        val c = UniAppRuntimeCoordinator().apply { attach { idle.add(it) } }
        assertTrue(c.beginOpen("A"))
        assertFalse("no install while opening", c.tryBeginInstall("A"))
        c.finishOpen("A", runningCount = 1)
        assertFalse("no install while running", c.tryBeginInstall("A"))
        assertEquals(emptyList<String>(), idle)
        c.updateRunningCount("A", 0)
        assertEquals(listOf("A"), idle)
        assertTrue(c.tryBeginInstall("A"))
        assertFalse("no open while installing", c.beginOpen("A"))
        assertTrue(c.tryBeginInstall("B")) // other apps are independent
        c.finishInstall("A")
        assertTrue(c.beginOpen("A"))
    }

    @Test
    fun updatingTipAtMostOncePerSecondAndOnlyWhileInstalling() {
        val c = UniAppRuntimeCoordinator()
        assertFalse(c.claimUpdatingTipAt("A", 5_000))
        assertTrue(c.tryBeginInstall("A"))
        assertTrue(c.claimUpdatingTipAt("A", 5_000))
        assertFalse(c.claimUpdatingTipAt("A", 5_800))
        assertTrue(c.claimUpdatingTipAt("A", 6_000))
        c.finishInstall("A")
        assertFalse(c.claimUpdatingTipAt("A", 9_000))
    }
}
