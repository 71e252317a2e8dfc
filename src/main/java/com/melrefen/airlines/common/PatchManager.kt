/*
 * Declares PatchManager, exposing handleSource for a Source value and a companion object.
 */
package com.melrefen.airlines.common

import com.zalnolia.hnairlib.data_repo.server_api.Source

class PatchManager {

  fun handleSource(source: Source) {
  }
  companion object
}
