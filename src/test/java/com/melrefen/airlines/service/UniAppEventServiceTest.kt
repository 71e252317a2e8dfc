package com.melrefen.airlines.service

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.melrefen.airlines.h5.mpplugin.UniImageActivity
import com.melrefen.airlines.h5.mpplugin.UniAppPlugin
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.IUniAppCallback
import com.zalnolia.melrefen.MelrefenApplication
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** A mini-program's call: the "UniAppPlugin" module (registered by AppInitializer) binds UniAppEventService by its
 *  class name and hands it the JSON; the service runs the registered plugin and answers its JSON. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class UniAppEventServiceTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private val module = UniAppPlugin()

    @Before fun bind() {
        val service = Robolectric.buildService(UniAppEventService::class.java).create().get()
        shadowOf(AppTestServers.app).setComponentNameAndServiceForBindService(
            ComponentName(AppTestServers.app, UniAppEventService::class.java), service.onBind(android.content.Intent()))
        module.bind(AppTestServers.app)
        AppTestServers.idle()
    }

    private fun call(plugin: String, invoke: String, params: String = "{}") =
        module.handleEvent("""{"plugin":"$plugin","invoke":"$invoke","params":$params}""").orEmpty()

    @Test
    fun storedValueIsFetchedBackThroughTheService() {
        assertTrue(call("SyncKeyValueStorePlugin", "setValue", """{"key":"mpKey","value":"mpValue"}""").contains("succeed"))
        assertTrue(call("SyncKeyValueStorePlugin", "fetchValue", """{"key":"mpKey"}""").contains("mpValue"))
    }

    @Test
    fun internalLoginActionsAndUnknownPluginsAreRefused() {
        assertTrue(call("AuthPlugin", "__internalPrepareLogin").contains("not accessible"))
        assertTrue(call("NoSuchPlugin", "any").contains("action not found"))
    }

    /** A camera pick (DevicePlugin.selectPicture, type camera): UniImageActivity opens the camera on a content URI of
     *  the app's FileProvider, and the page is answered with the path of the taken picture. */
    @Test
    fun cameraPickAnswersTheTakenPicturesPath() {
        val app = AppTestServers.app
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        var answer: String? = null
        module.handleEventAsync("""{"plugin":"DevicePlugin","invoke":"selectPicture","params":{"type":"camera","picResult":"path"}}""", false,
            object : IUniAppCallback.Stub() { override fun onResult(resultCode: Int, data: String?) { answer = data } })
        val picker = Robolectric.buildActivity(UniImageActivity::class.java, AppTestServers.awaitStarted()).setup().get()
        val camera = shadowOf(picker).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("content://com.zalnolia.melrefen.fileprovider", "${output.scheme}://${output.authority}")
        // the camera app writes its photo through the URI
        app.contentResolver.openOutputStream(output)!!.use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null)
        assertTrue("answered", AppTestServers.awaitUntil { answer != null })
        assertTrue("a picture at ${answer}", File(JSONObject(answer!!).getString("data")).length() > 0)
    }
}
