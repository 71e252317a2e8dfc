/*
 * Wraps the video list, which stays null until a value is assigned.
 */
package com.melrefen.airlines.api.model.activity

class LiveVideoData {
    var list: List<LiveVideo>? = null
}
