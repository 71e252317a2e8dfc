package com.melrefen.airlines.ui.authorize

/**
 * What a successful third-party authorisation hands back to its caller (the H5 auth plugin reads
 * appId from it).
 */
data class AuthAuthorizeSuccessData(
    val appId: String
)
