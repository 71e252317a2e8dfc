/*
 * Formats an IdType for display by returning its value property.
 */
package com.melrefen.airlines.ui.passenger

import com.melrefen.airlines.data.model.IdType

private object IdTypeNameFormatter : (IdType) -> CharSequence by IdType::value
