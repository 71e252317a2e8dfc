/*
 * Picks from the "tips2" config flow the first entry whose type is "buyAndGift_orderWrite", and
 * emits null when no entry matches; params are ignored.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class ActivityHelpConfigCase @Inject constructor(
  private val cmsManager: CmsManager
) : ObserveUseCase<Any?, CmsInfo?>() {

  override fun createObservable(params: Any?): Flow<CmsInfo?> {
    return cmsManager.configFlow("tips2").map { list ->
      list.firstOrNull { it.type == "buyAndGift_orderWrite" }
    }
  }

  companion object
}
