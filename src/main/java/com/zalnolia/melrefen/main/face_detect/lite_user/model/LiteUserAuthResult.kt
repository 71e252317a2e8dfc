package com.zalnolia.melrefen.main.face_detect.lite_user.model

import com.melrefen.airlines.repo.response.UserLoginInfo

/**
 * Outcome of the lite user's face real-name binding: whether it passed, the tip for the result
 * page, and the logged-in user when the binding logged one in.
 */
data class LiteUserAuthResult(
    val passFlag: Boolean,
    val tipTitle: String?,
    val tipContent: String?,
    val user: UserLoginInfo?
)
