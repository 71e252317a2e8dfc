/*
 * Registers rows with a LazyListScope. The count is rows.size, keys come from ItemIndexKey through
 * ItemsKeyLookup, types come from ItemsTypeLookup, and each row's content is an ItemsRowContent
 * wrapped by ComposableLambdaKt.c. All of these hold the same rows list, so they index it
 * consistently.
 */
package com.melrefen.airlines.ui.hotsale

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.ComposableLambdaKt

internal class RowsBuilder(
    private val rows: List<List<SpecialTicketItemUi>>,
    private val spacing: Float,
    private val itemWidth: Float,
    private val onTicketClick: (SpecialTicketItemUi) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val items = rows
        val keyExtractor = ItemIndexKey
        scope.c(
            items.size,
            if (keyExtractor != null) ItemsKeyLookup(keyExtractor, items) else null,
            ItemsTypeLookup(items),
            ComposableLambdaKt.c(
                -1091073711,
                true,
                ItemsRowContent(
                    items,
                    spacing,
                    itemWidth,
                    onTicketClick,
                ),
            ),
        )
    }
}
