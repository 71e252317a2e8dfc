/*
 * Compares two packages by appId alone, so packages sharing an appId tie.
 */
package com.melrefen.airlines.h5.mpplugin

import com.melrefen.airlines.api.model.uniapp.UniAppPackage

/** Orders packages by ascending appId. */
internal class AppIdComparator : Comparator<UniAppPackage> {
  override fun compare(
    a: UniAppPackage,
    b: UniAppPackage,
  ): Int = compareValues(a.appId, b.appId)
}
