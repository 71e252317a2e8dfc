/*
 * Adapts CheckMessage items for a MultiType list. Each row view is a CheckMessageCard from
 * context.buildCard(), and binding passes the item and both click callbacks to bindMessage.
 */
package com.melrefen.airlines.common.bookcheck

import android.content.Context
import com.drakeet.multitype.ViewDelegate
import com.melrefen.airlines.api.model.bookcheck.Btn
import com.melrefen.airlines.api.model.bookcheck.CheckMessage

internal class CheckMessagesBinder(
    private val onItemClick: (CheckMessage) -> Unit,
    private val onBtnClick: (item: CheckMessage, btn: Btn) -> Unit
) : ViewDelegate<CheckMessage, CheckMessageCard>() {
    override fun onBindView(view: CheckMessageCard, item: CheckMessage) {
        view.bindMessage(item, onItemClick, onBtnClick)
    }

    override fun onCreateView(context: Context): CheckMessageCard {
        return context.buildCard()
    }
}
