/*
 * Receives the result Bundle from an H5 page and reads its "h5_result_data" boolean.
 */
package com.melrefen.airlines.ui.order

import android.os.Bundle
import com.melrefen.airlines.h5.H5Router

/**
 * 投保须知结果回调
 */
internal class InsuranceConfirmResultCallback : H5Router.ResultCallback {
    override fun onH5Result(data: Bundle) {
        data.getBoolean("h5_result_data")
    }
}
