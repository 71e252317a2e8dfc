/*
 * Runs one CMB SDK payment round trip. onCreate builds the SDK client from the configured app id,
 * sends a pay request when launched with the pay extra, and then passes the intent to the SDK. The
 * SDK's answer reaches onResp through handleIntent, which is called from onCreate, onNewIntent or
 * onActivityResult. At most one result is posted on RxBus under "CMB_APP_PAY_RESULT", and the
 * finished flag enforces this. Local failures post a response with code -2, and every path ends by
 * finishing the activity.
 */
package com.melrefen.airlines.pay.cmb

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import cmbapi.CMBApi
import cmbapi.CMBApiFactory
import cmbapi.CMBEventHandler
import cmbapi.CMBRequest
import cmbapi.CMBResponse
import com.melrefen.airlines.h5.plugin.PaymentLaunchLog
import com.melrefen.apm.analytics.value.ClientLogError
import com.melrefen.apm.analytics.value.ClientLogState
import com.hwangjr.rxbus.RxBus
import java.util.concurrent.atomic.AtomicBoolean

class CmbApiEntryActivity : AppCompatActivity(), CMBEventHandler {

  companion object

  private var cmbApi: CMBApi? = null
  /**
   * Whichever of onResp or finishWithError runs first sets this flag, so a late SDK callback after
   * a local error posts nothing.
   */
  private val finished = AtomicBoolean(false)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val appId = CmbPayConfig.getAppId()
    if (appId.isBlank()) {
      PaymentLaunchLog.record(
        "h5",
        ClientLogState.PAYMENT_FAILED,
        13,
        null,
        "cmb_app_id_missing",
        ClientLogError.PAYMENT_CONFIG_MISSING,
      )
      finishWithError("CMB appId is empty")
      return
    }
    cmbApi = CMBApiFactory.createCMBAPI(this, appId)
    if (intent.getBooleanExtra(CmbPayUtil.EXTRA_LAUNCH_PAY, false)) {
      startPayRequest(intent)
    }
    // This still runs after startPayRequest has failed and called finish, because finish does not
    // stop the rest of onCreate.
    cmbApi?.handleIntent(intent, this)
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    setIntent(intent)
    cmbApi?.handleIntent(intent, this)
  }

  override fun onResp(resp: CMBResponse?) {
    // A null response posts nothing but still finishes below.
    if (resp != null && finished.compareAndSet(false, true)) {
      Log.d("CmbApiEntryActivity", "CmbApiEntryActivity onResp code=${resp.respCode}")
      // Codes 0 and 8 are not reported as failures
      if (resp.respCode != 0 && resp.respCode != 8) {
        PaymentLaunchLog.record(
          "h5",
          ClientLogState.PAYMENT_RESULT_FAILED,
          13,
          null,
          "cmb_sdk_callback_failed",
          ClientLogError.PAYMENT_SDK_FAILED,
          extra = resp.respCode,
        )
      }
      // The result is posted for every first non-null response, whether it succeeded or failed;
      // subscribers read respCode themselves.
      RxBus.get().post("CMB_APP_PAY_RESULT", resp)
    }
    finish()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (data != null) {
      cmbApi?.handleIntent(data, this)
    }
  }

  override fun onDestroy() {
    CMBApiFactory.destroyCMBAPI()
    cmbApi = null
    super.onDestroy()
  }

  private fun startPayRequest(intent: Intent) {
    val requestData = intent.getStringExtra(CmbPayUtil.EXTRA_REQUEST_DATA)
    if (requestData.isNullOrBlank()) {
      PaymentLaunchLog.record(
        "h5",
        ClientLogState.PAYMENT_FAILED,
        13,
        null,
        "cmb_request_data_missing",
        ClientLogError.PAYMENT_INVALID_REQUEST,
      )
      finishWithError("CMB requestData is empty")
      return
    }
    val request = CMBRequest().apply {
      this.requestData = requestData
      this.method = "pay"
      this.CMBH5Url = CmbPayConfig.getH5PayUrl()
      this.CMBJumpAppUrl = CmbPayConfig.getJumpAppUrl()
      this.isShowNavigationBar = true
    }
    // A missing client counts as -2, the same code that finishWithError uses, so any nonzero value
    // is treated as a rejected launch.
    val sendReq = cmbApi?.sendReq(request) ?: -2
    Log.d("CmbApiEntryActivity", "CmbApiEntryActivity sendReq=$sendReq")
    if (sendReq != 0) {
      PaymentLaunchLog.record(
        "h5",
        ClientLogState.PAYMENT_FAILED,
        13,
        null,
        "cmb_send_req_rejected",
        ClientLogError.PAYMENT_SDK_REJECTED,
      )
      finishWithError("CMB sendReq failed, code=$sendReq")
    }
  }

  private fun finishWithError(respMsg: String) {
    if (finished.compareAndSet(false, true)) {
      val resp = CMBResponse().apply {
        // Local failures always carry -2 with a readable respMsg.
        respCode = -2
        this.respMsg = respMsg
      }
      RxBus.get().post("CMB_APP_PAY_RESULT", resp)
    }
    // This runs even when a result was already posted, so repeated calls only close the activity.
    finish()
  }
}
