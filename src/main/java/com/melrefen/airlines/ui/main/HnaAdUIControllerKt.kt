/*
 * Helpers that match ads by id to set or carry over the shown flag.
 */
@file:JvmName("HnaAdUIControllerKt")

package com.melrefen.airlines.ui.main

fun List<AdSource>.markShown(adInfo: AdSource) {
    this.forEach { oldAd ->
        if (oldAd.id == adInfo.id) {
            oldAd.isShow = true
        }
    }
}

/**
 * The whole list is scanned, so the last match wins. A null id matches other null ids.
 */
fun List<AdSource>.findSource(other: AdSource?): AdSource? {
    var targetAd: AdSource? = null
    this.forEach { oldAd ->
        if (oldAd.id == other?.id) {
            targetAd = oldAd
        }
    }
    return targetAd
}
