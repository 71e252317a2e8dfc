/*
 * Maps a possibly null SMS result to SmsInfo, taking tipMsg as text, or an empty string when
 * either is null.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.sms.SmsResult
import com.melrefen.airlines.data.model.sms.SmsInfo
import javax.inject.Inject

class SmsMapper @Inject constructor() : Mapper<SmsResult?, SmsInfo> {
    override suspend fun map(input: SmsResult?): SmsInfo {
        return SmsInfo(
            text = input?.tipMsg ?: "",
        )
    }
}
