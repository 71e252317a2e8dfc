package com.melrefen.airlines.ui.home

/**
 * Ignores index and keys by hashCode, so equal items share a key, but grid keys must be unique.
 */
internal object HomeContentKeyLambda : Function2<Int, Any, Any> {
  public override fun invoke(index: Int, item: Any) = item.hashCode()
}
