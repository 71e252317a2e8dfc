/*
 * Holds the result of a version check: the raw remote version, its build code, all remote modules
 * and the forced-update info.
 */
package com.melrefen.airlines.h5.pkg

import com.melrefen.airlines.h5.pkg.model.ForcedInfo
import com.melrefen.airlines.h5.pkg.model.H5Module

data class UpdateInfo(
  val fullVersion: String,
  val buildCode: Int,
  val modules: List<H5Module>,
  val info: ForcedInfo?,
)
