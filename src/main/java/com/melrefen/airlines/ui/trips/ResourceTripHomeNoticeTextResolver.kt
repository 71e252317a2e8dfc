/*
 * Reads notice strings from Android Resources. getFormattedString spreads its vararg arguments
 * into the resource's format placeholders.
 */
package com.melrefen.airlines.ui.trips

import android.content.res.Resources
import androidx.annotation.StringRes

internal class ResourceTripHomeNoticeTextResolver(
  private val resources: Resources,
) : TripHomeNoticeTextResolver {
  override fun getFormattedString(@StringRes id: Int, vararg args: Any): String {
    return resources.getString(id, *args)
  }

  override fun getString(@StringRes id: Int): String = resources.getString(id)
}
