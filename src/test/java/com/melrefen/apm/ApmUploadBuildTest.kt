package com.melrefen.apm

import com.melrefen.apm.case_.upload.ApiUploadCase
import com.melrefen.apm.model.monitor.Monitor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An API-call upload carries the app's common parameters, the last location and each recorded call. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApmUploadBuildTest {

    @Test
    fun uploadCarriesCommonParamsLocationAndCalls() {
        HnaApm.setParamsProvider {
            HnaApm.ApmParams.builder().packageName("com.example.app").versionName("1.2.3")
                .versionCode("123").platform("AD").deviceId("dev-1").language("zh_CN").build()
        }
        HnaApm.updateLocation("20.01", "110.35")

        val case = ApiUploadCase()
        val upload = case.createUpload {
            common = case.buildCommon()
            data = case.createData {
                case.addApi(this) {
                    url = "http://127.0.0.1/mapp/flight/search"
                    method = "POST"
                    status = 200
                    caller = "AD"
                    cost = "35"
                }
            }
        }

        // What goes on the wire reads back the same.
        val read = Monitor.CSInfosUpload.parseFrom(upload.toByteArray())
        assertEquals("com.example.app", read.common.aname)
        assertEquals("123", read.common.abuild)
        assertEquals("dev-1", read.common.did)
        assertEquals("20.01", read.common.slat)
        assertEquals("110.35", read.common.slng)
        assertEquals(1, read.data.apisCount)
        assertEquals("http://127.0.0.1/mapp/flight/search", read.data.getApis(0).url)
        assertEquals(200, read.data.getApis(0).status)
    }
}
