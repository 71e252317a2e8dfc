/*
 * Adapts an item-based span function to the index-based span callback a lazy grid uses. The span
 * scope passes through unchanged, and the index is replaced by items[index].
 */
package com.melrefen.airlines.ui.flight.book

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class BookPassengerGridItemsSpanLambda(
    private val span: Function2<LazyGridItemSpanScope, Any, GridItemSpan>,
    private val items: List<Any>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span.invoke(scope, items[index])
    }
}
