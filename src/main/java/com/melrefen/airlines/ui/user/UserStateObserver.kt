package com.melrefen.airlines.ui.user

import com.melrefen.airlines.domain.user.ObserveUserCase

/**
 * Collects [ObserveUserCase.resultFlow] to react when the user state changes.
 * On login, calls [EyeStatusCase.initializeEyeStatus]; on logout, calls [EyeStatusCase.hideEyeStatus].
 */
internal class UserStateObserver(
  private val observeUser: ObserveUserCase,
  private val model: UserViewModel,
) {
  suspend fun observe() {
    observeUser.resultFlow.collect { user ->
      if (user != null) {
        // Failures are swallowed, so one failed initialization does not end collection and later
        // user changes are still handled.
        runCatching {
          model.eyeStatusCase.initializeEyeStatus()
        }
      } else {
        model.eyeStatusCase.hideEyeStatus()
      }
    }
  }
}
