/*
 * Captures the current user's token, secret and user from the injected user manager at
 * construction time.
 */
package com.melrefen.airlines.h5.mpplugin.model

import com.melrefen.airlines.data.model.user.User
import com.melrefen.airlines.di.AppInjector

data class AuthInfo(
    val token: String? = AppInjector.userManager.token,
    val secret: String? = AppInjector.userManager.secret,
    val user: User? = AppInjector.userManager.user()
)
