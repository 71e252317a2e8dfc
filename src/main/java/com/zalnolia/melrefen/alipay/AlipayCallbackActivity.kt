/*
 * Receives the Alipay redirect and asks the view model for the result of the intent's data Uri on
 * every resume. The first non-null result becomes one RxBus event, after which the screen
 * finishes. RESULT_SUCCESS posts the success tag, and RESULT_USER_CANCEL posts the fail tag with a
 * cancel message. Any other code, a null data or an Error posts the fail tag with an empty
 * payload.
 */
package com.zalnolia.melrefen.alipay

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.melrefen.airlines.base.Result
import com.hwangjr.rxbus.RxBus
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AlipayCallbackActivity : Hilt_AlipayCallbackActivity() {

    /**
     * LinkedHashMap keeps the codes in insertion order.
     */
    private val payResultCode: MutableMap<String, String> = LinkedHashMap()

    private val aliPayCallbackViewModel: AliPayCallbackViewModel by viewModels()

    companion object {
        private const val RESULT_SUCCESS = "0000"
        private const val RESULT_USER_CANCEL = "1000"
    }

    /**
     * 获取支付宝回调结果
     */
    private fun getPayResult() {
        // With no intent, or an intent without a data Uri, no lookup starts and the activity stays
        // open.
        intent ?: return

        runCatching {
            aliPayCallbackViewModel.queryAlipayResult(
                intent?.data ?: return
            )
        }
    }

    /**
     * Maps each Alipay result code to its Chinese description.
     */
    private fun initPayResultCode() {
        payResultCode["0000"] = "支付请求发送成功。商户订单是否成功支付应该以商户后台收到支付结果为准。"
        payResultCode["1000"] = "用户取消支付"
        payResultCode["1001"] = "参数错误"
        payResultCode["1002"] = "网络连接错误"
        payResultCode["1003"] = "支付客户端未安装"
        payResultCode["2001"] = "订单处理中，支付结果未知(有可能已经支付成功)，请通过后台接口查询订单状态"
        payResultCode["2002"] = "订单号重复"
        payResultCode["2003"] = "订单支付失败"
        payResultCode["9999"] = "其他支付错误"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initPayResultCode()

        lifecycleScope.launch {
            // Collection runs only while the activity is started; a result that arrives in the
            // background waits in the state flow until the activity returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                aliPayCallbackViewModel.result.collect {
                    // Null is the cleared state, so there is nothing to report.
                    it ?: return@collect

                    when (it) {
                        is Result.Success -> {
                            // A null data makes respCode null, which falls through to the else
                            // branch and posts failure.
                            when (it.data?.respCode) {
                                RESULT_SUCCESS -> {
                                    RxBus.get().post("YinLianYiWangTongPayActivity.LINLIAN.SUCCESS", "")
                                }
                                RESULT_USER_CANCEL -> {
                                    RxBus.get()
                                        .post("YinLianYiWangTongPayActivity.LINLIAN.FAIL", "用户取消支付")
                                }
                                else -> {
                                    RxBus.get().post("YinLianYiWangTongPayActivity.LINLIAN.FAIL", "")
                                }
                            }
                        }
                        else -> {
                            RxBus.get().post("YinLianYiWangTongPayActivity.LINLIAN.FAIL", "")
                        }
                    }
                    // The state is cleared before finish so the same result is not posted twice if
                    // collection restarts.
                    aliPayCallbackViewModel.clearResultState()
                    finish()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to the screen before it finishes starts
        // another query.
        getPayResult()
    }
}
