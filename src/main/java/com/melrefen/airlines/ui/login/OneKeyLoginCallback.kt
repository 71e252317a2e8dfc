/*
 * Bridges the one-key verification SDK callback to the login screen. onComplete reads the phone,
 * operator, UI element texts and tokens from VerifyResult. It then posts to the activity's UI
 * thread, where openOnekeyLogin hides the fragment's loading indicator and starts
 * OnekeyLoginActivity with those values as Intent extras. onFailure passes the exception to the
 * fragment's verifyFailure. Nothing is opened if the fragment has no activity or canDoUiOperation
 * returns false.
 */
package com.melrefen.airlines.ui.login

import android.os.Bundle
import android.content.Intent
import cn.fly.verify.common.callback.OperationCallback
import cn.fly.verify.common.exception.VerifyException
import cn.fly.verify.pure.entity.UiElement
import cn.fly.verify.pure.entity.VerifyResult

class OneKeyLoginCallback(private val fragment: LoginFragment) :
    OperationCallback<VerifyResult>() {

    companion object {

        fun openOnekeyLogin(
            fragment: LoginFragment, securityPhone: String?, operator: String?,
            privacyName: String?, privacyUrl: String?, slogan: String?,
            processId: String?, accessToken: String?, operatorCompany: String?
        ) {
            // When this is false the whole call is dropped, including hiding the loading
            // indicator.
            if (fragment.canDoUiOperation()) {
                fragment.loadingManager.hide()
                val bundle = Bundle()
                bundle.putString("securityPhone", securityPhone)
                bundle.putString("operator", operator)
                bundle.putString("privacyName", privacyName)
                bundle.putString("privacyUrl", privacyUrl)
                // The slogan is stored under the key "slogn", and the receiving side must read
                // that exact key.
                bundle.putString("slogn", slogan)
                bundle.putString("processId", processId)
                bundle.putString("accessToken", accessToken)
                bundle.putString("operatorCompany", operatorCompany)

                // With no attached activity, no Intent is built and nothing starts.
                fragment.activity?.apply {
                    val intent = Intent(this, OnekeyLoginActivity::class.java)
                    intent.putExtras(bundle)
                    fragment.startActivity(intent)
                }
            }
        }
    }

    override fun onComplete(result: VerifyResult?) {
        val securityPhone: String? = result?.getSecurityPhone()
        val operator: String? = result?.getOperator()
        val uiElementInfo: UiElement? = result?.getUiElement()
        var privacyName: String? = null
        var privacyUrl: String? = null
        var slogan: String? = null
        // Without a UI element, privacyName, privacyUrl and slogan stay null and are put into the
        // bundle as null.
        if (null != uiElementInfo) {
            privacyName = uiElementInfo.privacyName
            privacyUrl = uiElementInfo.privacyUrl
            slogan = uiElementInfo.slogan
        }
        // The result's token becomes processId and its opToken becomes accessToken.
        val processId: String? = result?.token
        val accessToken: String? = result?.getOpToken()
        // Reads the same operator property as the getOperator() call above.
        val operatorCompany: String? = result?.operator
        val activity = fragment.activity
        if (activity != null) {
            // runOnUiThread keeps the fragment access and startActivity on the main thread.
            activity.runOnUiThread(Runnable {
                openOnekeyLogin(
                    fragment, securityPhone, operator,
                    privacyName, privacyUrl, slogan, processId, accessToken, operatorCompany
                )
            })
        }
    }

    override fun onFailure(exception: VerifyException?) {
        fragment.verifyFailure(exception)
    }
}
