/*
 * Maps each password-check result to navigation actions on the model's channel: success re-runs
 * the eye-status case with the current status, then hides loading; an error reports its throwable,
 * or hides loading if there is none; loading sends the loading action.
 */
package com.melrefen.airlines.ui.user

import androidx.lifecycle.viewModelScope

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.domain.user.EyeStatusCase
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** Handles result of password check: success -> update eye status, send HideLoading; error/loading -> send navigation event. */
internal class PasswordCheckCollector(
  private val model: UserViewModel,
) : FlowCollector<Result<ApiResponse<Any>>> {
  override suspend fun emit(value: Result<ApiResponse<Any>>) {
    when (value) {
      is Result.Success -> {
        // Launched in the view-model scope, so emit returns before the eye-status update finishes.
        model.viewModelScope.launch {
          // If the update throws, HideLoading is not sent.
          runCatching {
            val oldState = model.eyeStatusCase.eyeStatus.value
            model.eyeStatusCase.executeSync(
              EyeStatusCase.Params(
                currentStatus = oldState,
              ),
            )
            model.navigationChannel.trySend(UserNavigationAction.HideLoading)
          }
        }
      }

      is Result.Error -> value.throwable?.let { e ->
        model.navigationChannel.trySend(UserNavigationAction.LoginErrorType(e))
      } ?: model.navigationChannel.trySend(UserNavigationAction.HideLoading)

      is Result.Loading -> model.navigationChannel.trySend(UserNavigationAction.Loading)
    }
  }
}
