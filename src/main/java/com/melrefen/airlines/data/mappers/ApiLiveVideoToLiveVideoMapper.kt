/*
 * Converts an API live video into the LiveVideo model, defaulting a missing title and cover to
 * empty strings.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.activity.LiveVideo as ApiLiveVideo
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.data.model.activity.LiveVideo
import javax.inject.Inject

class ApiLiveVideoToLiveVideoMapper @Inject constructor() : Mapper<ApiLiveVideo, LiveVideo> {
    override suspend fun map(input: ApiLiveVideo): LiveVideo {
        return LiveVideo(
            title = input.title.orEmpty(),
            coverUrl = input.cover.orEmpty(),
            webUrl = input.weburl,
            dateTime = input.addtime?.let {
                // addtime is parsed with the dashed date-time format; a null addtime leaves
                // dateTime null without attempting a parse.
                HnaDateTimeFormatter.parseLocalDateTimeOrNull(
                    it,
                    HnaDateTimeFormatter.dashedDateTimeFormat
                )
            },
            status = input.status
        )
    }
}
