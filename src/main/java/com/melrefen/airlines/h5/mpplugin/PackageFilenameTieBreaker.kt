package com.melrefen.airlines.h5.mpplugin

import com.melrefen.airlines.api.model.uniapp.UniAppPackage

/**
 * Falls back to comparing packageFilename when [primary] reports equality.
 */
internal class PackageFilenameTieBreaker(
  private val primary: Comparator<UniAppPackage>,
) : Comparator<UniAppPackage> {
  /**
   * A nonzero primary result wins; on 0, packageFilename decides, with null first.
   */
  override fun compare(
    a: UniAppPackage,
    b: UniAppPackage,
  ): Int = primary.compare(a, b).takeIf { it != 0 } ?: compareValues(a.packageFilename, b.packageFilename)
}
