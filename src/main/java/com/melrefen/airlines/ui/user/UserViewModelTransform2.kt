/*
 * Collects the receiving flow through UserViewModelFilterCollector, so collector receives only the
 * filtered lists.
 */
package com.melrefen.airlines.ui.user

import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun Flow<List<CmsInfo>>.userViewModelTransform2( collector:FlowCollector<List<CmsInfo>>){
    collect(UserViewModelFilterCollector(collector))
}
