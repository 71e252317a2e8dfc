/*
 * Passes every login result from the view model's flow straight to the fragment's
 * onLoginResultReturn handler.
 */
package com.melrefen.airlines.ui.login

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.model.auth.LoginUser
import kotlinx.coroutines.flow.FlowCollector

class LoginResultCollector(private val fragment: LoginFragment) : FlowCollector<Result<LoginUser>> {
    override suspend fun emit(value: Result<LoginUser>) {
        fragment.onLoginResultReturn(value)
    }
}
