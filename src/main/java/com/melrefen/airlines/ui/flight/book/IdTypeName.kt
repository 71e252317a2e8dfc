/*
 * Maps an IdType to its value as a CharSequence function object.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.data.model.IdType

internal object IdTypeName : (IdType) -> CharSequence {
  override fun invoke(type: IdType): CharSequence {
    return type.value
  }
}
