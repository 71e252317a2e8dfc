/*
 * Loads a ticket's change and refund rules from MileChangeRepo and turns each repository result
 * into a list of display items. Success yields rule sections built from cabin data, or endorsement
 * texts when there are no rules; errors and loading yield a single loading-view item. observeRules
 * runs fromRemote's work on the IO dispatcher, and applyRefundRules hands section building to
 * RefundChangeCaseV2.
 */
package com.melrefen.airlines.domain.book

import android.content.Context

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.model.flight.CabinInfos
import com.melrefen.airlines.repo.flight.MileChangeRepo
import com.melrefen.airlines.repo.request.RefundChangeRequest
import com.melrefen.airlines.ui.flight.bookmile.BookTicketEndorseInfo
import com.melrefen.airlines.ui.flight.bookmile.TicketProcessInfo
import com.melrefen.airlines.view.LoadingItemViewBinder

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class MileChangeRuleCase @Inject constructor(
    @ApplicationContext val context: Context,
    val refundChangeCase: RefundChangeCaseV2,
    val mileChangeRepo: MileChangeRepo,
    val dispatcherProvider: CoroutinesDispatcherProvider
) {

    /**
     * Emits one list for every result the repository flow produces, so a loading emission followed
     * by a success gives two lists in that order.
     */
    fun fromRemote(ticketProcessInfo: TicketProcessInfo): Flow<List<Any>> = flow {
        mileChangeRepo.refundChange(
            RefundChangeRequest(
                ticketProcessInfo.shoppingKey,
                ticketProcessInfo.goPPKey,
                ticketProcessInfo.rtPPKey,
                ticketProcessInfo.childNum,
                "all",
                ticketProcessInfo.ojKey
            )
        ).collect {
            when (it) {
                is Result.Success -> {
                    val rules =
                        it.data.data?.let { changeInfo ->
                            val cabins: List<CabinInfos> =
                                changeInfo.goCabinInfos + changeInfo.cabinInfos
                            applyRefundRules(cabins)
                        }
                    // Both missing response data (rules is null) and an empty rule list fall
                    // through to the endorsement texts.
                    if (rules?.isNotEmpty() == true) {
                        emit(rules)
                        // This only ends handling of the current result; collection of the
                        // repository flow continues.
                        return@collect
                    }
                    // No cabin rules: fall back to the additional endorsement texts
                    val changeFees =
                        it.data.data?.additionals?.map { item ->
                            BookTicketEndorseInfo(item.additional, item.title)
                        }.orEmpty()
                    // This emits an empty list when there are no additionals.
                    emit(changeFees)
                }

                is Result.Error -> {
                    // The message comes from errorMassage first, then the throwable's message, and
                    // is otherwise empty.
                    emit(
                        listOf(
                            LoadingItemViewBinder.Item()
                                .setState("state_done")
                                .setText(it.errorMassage ?: it.throwable?.message.orEmpty())
                        )
                    )
                }

                Result.Loading -> {
                    emit(
                        listOf(
                            LoadingItemViewBinder.Item()
                        )
                    )
                }
            }
        }
    }

    fun observeRules(ticketProcessInfo: TicketProcessInfo): Flow<List<Any>> {
        return flow {
            emitAll(
                fromRemote(ticketProcessInfo)
            )
        }.flowOn(dispatcherProvider.io)
    }

    fun applyRefundRules(cabinInfos: List<CabinInfos>): List<Any> {
        // Cabins without a refundChange are skipped rather than passed on as nulls.
        val refundChanges = cabinInfos.mapNotNull { it.refundChange }
        return refundChangeCase.buildRefundSections(refundChanges)
    }
}
