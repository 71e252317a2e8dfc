package com.melrefen.airlines.ui.user

import com.melrefen.airlines.data.model.user.User
import com.melrefen.airlines.repo.response.CmsInfo

/** Asks [user] to verify the real name before booking; [content] is the HTML message shown. */
data class RealNameTip(
    val content: String,
    val user: User,
)

/** Blocks a booking of a students' fare and shows the configured tip [info] (text, buttons, link). */
data class StudentsTip(val info: CmsInfo)

/** The configured notice shown before booking a fare; the dialog reads it through [getContent]. */
class DefaultBookTip(private val info: CmsInfo) {
    fun getContent(): CmsInfo = info
}
