/*
 * Answers the getBlackBox bridge action, either synchronously or asynchronously, with a success
 * payload that pairs the device black box with the current ekingCode. Every other action gets an
 * error response.
 */
package com.melrefen.airlines.h5.mpplugin.plugin

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.h5.plugin.base.H5Response
import kotlinx.coroutines.launch
import org.apache.cordova.CallbackContext
import org.json.JSONObject

class RiskPlugin : BasePlugin() {
  companion object {
    /**
     * 展示 TD 验证码的操作
     */
    const val ACTION_SHOW_TD_CAPTCHA = "showCaptcha"

    private const val ACTION_GET_BLACK_BOX = "getBlackBox"
  }

  /**
   * blackBox may be null when fetchDeviceInfo returns null, and the key is still sent.
   */
  private fun blackBoxResponse(): String {
    val blackBox = AppInjector.riskTokenManager.fetchDeviceInfo()?.blackBox
    val ekingCode = AppInjector.riskControlRepo.currentEkingCode
    return H5Response.success(mapOf("blackBox" to blackBox, "ekingCode" to ekingCode))
  }

  override fun onHandleCall(action: String, json: JSONObject): String {

    return if (ACTION_GET_BLACK_BOX == action) {
      blackBoxResponse()
    } else {
      H5Response.error(message = "$action don't support")
    }
  }

  /**
   * Runs the same lookup inside getScope()'s coroutine and reports through the callback;
   * unsupported actions fail the callback immediately.
   */
  override fun onHandleAsyncCall(action: String, json: JSONObject, context: CallbackContext) {
    if (ACTION_GET_BLACK_BOX == action) {
      getScope().launch {
        context.success(blackBoxResponse())
      }
    } else {
      context.error(H5Response.error(message = "$action don't support"))
    }
  }
}
