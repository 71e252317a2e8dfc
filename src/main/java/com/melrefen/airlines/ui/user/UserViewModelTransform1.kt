/*
 * Collects the receiving flow into UserViewModelSpecialInlinedTransform11 wrapping collector,
 * suspending until the flow completes.
 */
package com.melrefen.airlines.ui.user

import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun Flow<List<CmsInfo>>.userViewModelTransform1(collector:FlowCollector<List<CmsInfo>> ){

    collect(UserViewModelSpecialInlinedTransform11(collector))

}
