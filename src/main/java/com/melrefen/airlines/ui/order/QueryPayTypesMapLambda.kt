/*
 * Maps a pay-type list to the flow that walletFlowOf builds from it for the same view model.
 */
package com.melrefen.airlines.ui.order

import kotlinx.coroutines.flow.Flow

internal class QueryPayTypesMapLambda(private val viewModel: PayOrderViewModel) {
    suspend operator fun invoke(payTypeList: List<Any>?): Flow<List<Any>?> {
        return walletFlowOf(viewModel, payTypeList)
    }
}
