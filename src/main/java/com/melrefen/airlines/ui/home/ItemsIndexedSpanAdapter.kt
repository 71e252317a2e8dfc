/*
 * Turns an index-and-item span function into a span lookup by index. The untyped result is cast to
 * a grid span, which throws ClassCastException for any other value.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan

internal class ItemsIndexedSpanAdapter(
  private val span: (index: Int, item: Any) -> Any,
  private val items: List<Any>,
) : Function1<Int, StaggeredGridItemSpan> {
  public override fun invoke(index: Int): StaggeredGridItemSpan = span.invoke(index, items[index])
      as StaggeredGridItemSpan
}
