/*
 * Builds the state for the coupon transition screen. On creation it submits the "JUMP_OLD_APP_TIP"
 * key to the help-tip use case and starts the "tips" config fetch. It then copies every value the
 * use case's result flow emits into a state flow that the UI reads.
 */
package com.melrefen.airlines.ui.coupon

import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.domain.coupon.GetCouponItemHelpTipCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@HiltViewModel
class CouponTransitionViewModel @Inject constructor(
    private val getCouponItemHelpTipCase: GetCouponItemHelpTipCase,
    private val cmsManager: CmsManager
) : BaseViewModel() {

    private val stateFlow = MutableStateFlow<CmsInfo?>(null)
    /**
     * Holds null until the use case first emits.
     */
    val state = stateFlow

    init {
        initCmsConfig()
        // Collection runs on the IO dispatcher inside viewModelScope, so it is cancelled when the
        // view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            getCouponItemHelpTipCase.resultFlow.collect {
                stateFlow.value = it
            }
        }
    }

    private fun initCmsConfig() {
        getCouponItemHelpTipCase.submitParams("JUMP_OLD_APP_TIP")
        viewModelScope.launch {
            // collect() with no action runs the fetch only for its side effects and discards each
            // emitted value here.
            cmsManager.fetchConfig("tips").collect()
        }
    }

}
