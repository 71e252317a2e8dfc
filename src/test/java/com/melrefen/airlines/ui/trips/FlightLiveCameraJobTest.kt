package com.melrefen.airlines.ui.trips

import android.Manifest
import android.hardware.Camera
import android.widget.TextView
import com.melrefen.airlines.h5.ui.WebViewPluginTest
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamera

/** Job 13: the H5 flight page asks NativeViewPlugin for "/flight/camera" (the stand-in's CMS allows the call); on a
 *  device without camera2 the plugin opens FlightLiveCameraActivity with the page's flight, which labels the preview
 *  with it and, with the camera allowed, opens the back camera; the flash button shows the flash-off icon once the torch is on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class FlightLiveCameraJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() {
            AppTestServers.dataEdit = { d -> d.getAsJsonObject("cms").getAsJsonArray("ac")[0].asJsonObject.let {
                it.addProperty("val", it.get("val").asString + ",NativeViewPlugin.goPage") } }
            AppTestServers.start()
        }
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()

        /** The H5 page's goPage call for the camera with [flight] (the keys the page sends); gives the screen's intent. */
        fun openFromH5(flight: Map<String, String>): android.content.Intent {
            val api = WebViewPluginTest.openIndexPage()
            val page = com.zalnolia.hnairlib.component.BaseActivity.getTopActivity() // the H5 page the plugin starts from
            val line = JSONObject().put("url", "/flight/camera").put("params", JSONObject(flight)).toString()
            val reply = api.nativePluginCall(JSONObject().put("plugin", "NativeViewPlugin").put("invoke", "goPage").put("asyn", true)
                .put("params", JSONArray().put(line)), object : wendu.dsbridge.CompletionHandler {
                override fun complete(retValue: String) {}
                override fun setProgressData(value: String) {}
            })
            AppTestServers.idle()
            return shadowOf(page).nextStartedActivity ?: error("nothing opened: $reply")
        }
    }

    @Test
    fun h5FlightPageOpensLabelledCameraPreview() {
        val intent = openFromH5(mapOf("flightNo" to "ML1101", "flightStatus" to "计划", "depTime" to "08:00", "arrTime" to "12:00",
            "depPlace" to "北京首都", "arrPlace" to "海口美兰", "flightDate" to "2026-01-10", "weekDay" to "周六", "acType" to "波音787"))
        assertEquals(FlightLiveCameraActivity::class.java.name, intent.component?.className)
        shadowOf(AppTestServers.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)
        val screen = Robolectric.buildActivity(FlightLiveCameraActivity::class.java, intent).setup().get()
        AppTestServers.idle()
        fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()
        assertEquals("ML1101  计划", text(R.id.flight__camera_tv_flight))
        assertEquals("2026-01-10 周六", text(R.id.flight__camera_tv_date))
        assertEquals(listOf("08:00", "北京首都", "12:00", "海口美兰", "波音787"), listOf(text(R.id.flight__camera_tv_depart_time),
            text(R.id.flight__camera_tv_depart_place), text(R.id.flight__camera_tv_arrive_time), text(R.id.flight__camera_tv_arrive_place),
            text(R.id.flight__camera_tv_type)))
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId())
        val flash = screen.findViewById<android.widget.ImageView>(R.id.flight__camera_img_flash)
        flash.performClick()
        assertEquals(wendu.dsbridge.R.drawable.ic_flash_off, shadowOf(flash.drawable).createdFromResId)
    }
}
