/*
 * Opens the fixed live-video H5 page for a clicked video, passing the video's link as the path
 * parameter, or an empty string when link is null.
 */
package com.melrefen.airlines.ui.home

import android.content.Context
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.ui.home.floor.LiveVideoState

internal class LiveVideoOpen(private val context: Context) : (LiveVideoState) -> Unit {
    override fun invoke(video: LiveVideoState) {
        H5Router.createNav(context, "https://m.airline.example/cms/start/activity/live/videos/")
            .putParam("path", video.link.orEmpty())
            .start()
    }

}
