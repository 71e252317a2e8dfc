/*
 * Builds the ticket-grabbing notice dialog: a fixed title, the CMS rich text shown as HTML, and
 * only a right-hand OK button, with the left button hidden.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.repo.response.CmsInfo
import wendu.dsbridge.R

/**
 * 创建抢票须知规则弹窗
 */
fun createRobUsageDialog(activity: QueryResultActivity, info: CmsInfo): AppDialog {
    return AppDialog(activity).apply {
        setTitle("温馨提示")
        setHtmlContent(info.richText)
        setRightText(context.getString(R.string.ticket_book__query_result__ok_text))
        setLeftVisible(false)
    }
}
