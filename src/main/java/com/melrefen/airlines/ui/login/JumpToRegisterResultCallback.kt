/*
 * Reads the result bundle from an H5 page and, when it reports a successful security verification,
 * sends the user's login info to the fragment's login-success path.
 */
package com.melrefen.airlines.ui.login

import android.app.Activity
import android.os.Bundle
import com.melrefen.airlines.data.model.auth.LoginUser
import com.melrefen.airlines.h5.H5Router

class JumpToRegisterResultCallback(private val fragment: LoginFragment) :
    H5Router.ResultCallback {

    override fun onH5Result(bundle: Bundle) {
        val resultCode = bundle.getInt("h5_result_code")
        val resultEvent = bundle.getString("h5_result_event")
        // Both the OK code and this exact event string are needed; any other result is ignored.
        if (resultCode == Activity.RESULT_OK && "securityVerifySuccess" == resultEvent) {
            val result = bundle.getSerializable("h5_result_data")
            // If the payload is not a LoginUser or has no login info, the method returns without
            // calling loginSuccess.
            val loginSuccess = (result as? LoginUser)?.apiUserLoginInfo
            loginSuccess?.let { fragment.loginSuccess(it) }
        }
    }
}
