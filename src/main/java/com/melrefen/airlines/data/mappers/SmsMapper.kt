package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.sms.SmsResult
import com.melrefen.airlines.data.model.sms.SmsInfo

class SmsMapper : Mapper<SmsResult?, SmsInfo> {
    /**
     * A null result maps to empty text instead of failing.
     */
    override suspend fun map(input: SmsResult?): SmsInfo {
        return SmsInfo(
            text = input?.tipMsg ?: "",
        )
    }
}
