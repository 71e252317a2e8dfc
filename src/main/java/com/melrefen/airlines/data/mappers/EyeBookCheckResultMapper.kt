package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.book.BookCheckResult
import com.melrefen.airlines.api.eye.model.book.CheckButton
import com.melrefen.airlines.api.model.bookcheck.Btn
import com.melrefen.airlines.api.model.bookcheck.CheckMessage
import com.melrefen.airlines.api.model.bookcheck.Jump
import com.melrefen.airlines.api.model.bookcheck.ResultDialog
import com.melrefen.airlines.api.eye.model.book.CheckMessage as EyeCheckMessage
import javax.inject.Inject

/**
 * The Eye booking check messages in the app's form, in order; no messages give an empty list. A
 * message's dialog buttons keep their text, countdown, next step and jump.
 */
class EyeBookCheckResultMapper @Inject constructor() : Mapper<BookCheckResult, List<CheckMessage>> {
    override suspend fun map(input: BookCheckResult): List<CheckMessage> =
        input.checkMessages.orEmpty().map { it.toCheckMessage() }

    private fun EyeCheckMessage.toCheckMessage(): CheckMessage {
        val source = this
        return CheckMessage().apply {
            message = source.message
            showType = source.showType
            title = source.title
            summary = source.summary
            content = source.content
            resultDialog = source.dialog?.let { dialog ->
                ResultDialog().apply { btn = dialog.buttons?.map { it.toBtn() } }
            }
        }
    }

    private fun CheckButton.toBtn(): Btn {
        val source = this
        return Btn().apply {
            text = source.text
            countdownSeconds = source.countdownSeconds
            nextType = source.nextType
            jump = source.jump?.let { Jump().setActionType(it.actionType).setUrl(it.url) }
        }
    }
}
