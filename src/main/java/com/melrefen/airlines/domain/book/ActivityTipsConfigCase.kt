/*
 * Narrows each list from the "tips2" config flow to the entries whose type is one of the six
 * strings below, keeping their order; params are ignored.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class ActivityTipsConfigCase @Inject constructor(
  private val cmsManager: CmsManager
) : ObserveUseCase<Any?, List<CmsInfo>>() {

  override fun createObservable(params: Any?): Flow<List<CmsInfo>> {
    return cmsManager.configFlow("tips2").map { list ->
      list.filter {
        // If no entry matches, an empty list is emitted, not null, so collectors always get a
        // list.
        it.type == "inactivityDeduct" ||
          it.type == "inactivityGiven" ||
          it.type == "notConformDeductRule" ||
          it.type == "conformDeductRule" ||
          it.type == "pickDeductItem" ||
          it.type == "notJoinDeduct"
      }
    }
  }

  companion object
}
