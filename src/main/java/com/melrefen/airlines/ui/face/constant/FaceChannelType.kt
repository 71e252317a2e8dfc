/*
 * Closed set of three channel values for the face flow.
 */
package com.melrefen.airlines.ui.face.constant

enum class FaceChannelType {
    HNAAPP,
    FortuneWingsClub,
    HNAWebSite,
}
