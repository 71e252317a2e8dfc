package com.melrefen.airlines.ui.home

/**
 * Keys by index and hashCode, so every item gets its own key, as grid keys must be unique.
 */
internal object HomeContentKeyLambda : Function2<Int, Any, Any> {
  public override fun invoke(index: Int, item: Any) = "$index:${item.hashCode()}"
}
