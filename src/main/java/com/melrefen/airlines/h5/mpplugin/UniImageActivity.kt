/*
 * Opens an image picker chosen by the "type" extra, relays the picked path back through a local
 * broadcast, then closes. The activity listens on RxBus between onCreate and onDestroy to receive
 * that path.
 */
package com.melrefen.airlines.h5.mpplugin

import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.melrefen.airlines.common.BaseAppActivity
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag

class UniImageActivity : BaseAppActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val rxBus = RxBus.get()
        rxBus.register(this)
        val picResult = intent.getStringExtra("picResult")
        val type = intent.getStringExtra("type")
        // maxSizeBytes is passed only when the extra exists and is positive. An absent, zero or
        // negative value gives null.
        val maxSizeBytes = intent.extras?.takeIf { it.containsKey("maxSizeBytes") }?.let { bundle ->
            bundle.getLong("maxSizeBytes").takeIf { it > 0 }
        }
        when {
            "album".equals(type, ignoreCase = true) -> chooseImageSourceByAlbum(picResult, maxSizeBytes)
            "camera".equals(type, ignoreCase = true) -> chooseImageSourceByCamera(picResult, maxSizeBytes)
            else -> chooseImageSource(picResult, maxSizeBytes)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }

    @Subscribe(
        tags = [
            Tag(
                "PictureSelectActivity.PIC_EVENT_TAG",
            ),
        ],
    )
    /**
     * The path, which may be null, goes out as the "data" extra of a SERVICE_RESULT_ACTION
     * broadcast, and the activity finishes after this one result.
     */
    fun onSelectPic(path: String?) {
        val i = Intent("SERVICE_RESULT_ACTION")
        i.putExtra("data", path)
        LocalBroadcastManager.getInstance(this).sendBroadcast(i)
        finish()
    }
}
