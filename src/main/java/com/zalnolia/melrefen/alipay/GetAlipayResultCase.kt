package com.zalnolia.melrefen.alipay

import android.net.Uri
import com.valbedor.mobilepayment.global.ResultInfo
import com.valbedor.mobilepayment.utils.Utils
import com.melrefen.airlines.domain.ResultUseCase
import javax.inject.Inject

class GetAlipayResultCase @Inject constructor() : ResultUseCase<Uri, ResultInfo>() {

    override suspend fun doWork(params: Uri): ResultInfo {
        // The ValbeDor library builds the whole result from the given Uri; nothing is checked
        // here.
        return Utils.n(params)
    }
}
