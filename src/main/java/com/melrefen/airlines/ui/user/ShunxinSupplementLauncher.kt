package com.melrefen.airlines.ui.user

import com.melrefen.airlines.domain.plus.UpdateShunxinWalletBalanceCase
import com.zalnolia.hnairlib.data_repo.server_api.Source

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/** Launches Shunxin wallet balance update and FFHY CMS config fetch. */
internal class ShunxinSupplementLauncher(
  private val model: UserViewModel,
) {
  /** Launches both jobs in [scope] and returns the config fetch Job. */
  operator fun invoke(scope: CoroutineScope): Job {
    // This job is not returned, so only cancelling the scope stops it.
    scope.launch {
      model.updateShunxinWalletBalanceCase.invoke(
        UpdateShunxinWalletBalanceCase.Params(Source.USER),
      ).collect()
    }
    // Cancelling the returned Job stops just the config fetch, not the balance update.
    return scope.launch {
      model.cmsManager.fetchConfig("ffhy").collect()
    }
  }
}
