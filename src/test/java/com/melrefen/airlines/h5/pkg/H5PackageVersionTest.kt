package com.melrefen.airlines.h5.pkg

import com.melrefen.airlines.h5.pkg.model.H5Path
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * The version check of an installed H5 package: its run info comes from LastVersion.txt, else from
 * the first module of modules.json.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class H5PackageVersionTest {

    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun installedPackageReportsItsVersionAndBuildCode() {
        val dir = tmp.newFolder("www")
        val path = H5Path(dir.absolutePath)
        assertFalse(path.exists())
        assertTrue(writeLastVersion("h5-2.3.4.57", path))

        val runInfo = readRunInfo(path)!!
        assertTrue(path.exists())
        assertEquals("h5-2.3.4.57", runInfo.fullVersion)
        assertEquals(57, runInfo.buildCode)
        assertEquals(path, runInfo.path)
    }

    @Test
    fun withoutLastVersionTheFirstModuleDecides() {
        val dir = tmp.newFolder("new_www")
        File(dir, "modules.json").writeText(
            """[{"moduleName":"main","path":".","version":"h5-1.0.0.12","url":"http://127.0.0.1/h5pkg/12.zip"}]"""
        )
        val runInfo = readRunInfo(H5Path(dir.absolutePath))!!
        assertEquals(12, runInfo.buildCode)
        assertEquals("h5-1.0.0.12", runInfo.fullVersion)
    }

    @Test
    fun emptyDirectoryHasNoRunInfo() {
        assertNull(readRunInfo(H5Path(tmp.newFolder("empty").absolutePath)))
    }
}
