/*
 * Chooses the item binder class for each pay type row from the item's type string and ignores the
 * position: "6" selects ERMBItemBinder, and any other value selects PayTypeItemBinder.
 */
package com.melrefen.airlines.ui.order

import com.drakeet.multitype.ItemViewDelegate
import com.melrefen.airlines.api.model.pay.PayTypeItem
import kotlin.reflect.KClass

internal object PayTypeBinderSelector : (Int, PayTypeItem) -> KClass<out ItemViewDelegate<PayTypeItem, *>> {
    override fun invoke(
        position: Int,
        item: PayTypeItem
    ): KClass<out ItemViewDelegate<PayTypeItem, *>> {
        return when (item.type) {
            "6" -> ERMBItemBinder::class
            else -> PayTypeItemBinder::class
        }
    }
}
