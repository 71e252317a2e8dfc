/*
 * Copies a postal delivery way from the external model into the app model. code is required and
 * throws if null, a null name becomes an empty string, and desc is passed through as is.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.book.PostWay
import javax.inject.Inject

class EyePostWayMapper @Inject constructor() :
    Mapper<PostWay, com.melrefen.airlines.data.model.book.PostWay?> {
    override suspend fun map(to: PostWay): com.melrefen.airlines.data.model.book.PostWay {
        return com.melrefen.airlines.data.model.book.PostWay(
            offerItemId = to.offerItemId,
            code = to.code!!,
            name = to.name.orEmpty(),
            desc = to.desc,
        )
    }
}
