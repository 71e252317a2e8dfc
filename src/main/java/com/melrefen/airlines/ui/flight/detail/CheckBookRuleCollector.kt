/*
 * Turns each result of the booking-rule check flow into navigation events on the view model.
 * Loading, error and success results drive a spinner, an error message or the booking step. A
 * BooleanRef shared with the caller records whether Loading was emitted, so HideLoading is sent at
 * most once per Loading. A passing check books the item at once; a failing one picks a dialog by
 * result subtype.
 */
package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.domain.flight.CheckBookRuleCase
import com.melrefen.airlines.ui.flight.result.FlightPriceItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * The loading ref is mutated here, so whoever created it sees the current spinner state after
 * collection.
 */
class CheckBookRuleCollector(
    private val loading: Ref.BooleanRef,
    private val model: FlightDetailViewModel,
    private val item: FlightPriceItem,
) : FlowCollector<Result<CheckBookRuleCase.CheckBookBaseResult>> {

    override suspend fun emit(result: Result<CheckBookRuleCase.CheckBookBaseResult>) {
        when (result) {
            is Result.Error -> {
                // HideLoading is sent only if a Loading came first, and the flag is cleared so a
                // later result does not hide it again.
                if (loading.element) {
                    model.navigationFlow.emit(FlightDetailNavigationAction.HideLoading)
                    loading.element = false
                }
                // An error with a null message only hides the spinner; no error event is emitted.
                result.errorMassage?.let {
                    model.navigationFlow.emit(FlightDetailNavigationAction.ShowError(it))
                }
            }

            is Result.Success -> {
                if (loading.element) {
                    model.navigationFlow.emit(FlightDetailNavigationAction.HideLoading)
                    loading.element = false
                }
                handleSuccess(result.data)
            }

            Result.Loading -> {
                loading.element = true
                model.navigationFlow.emit(FlightDetailNavigationAction.Loading)
            }

            else -> Unit
        }
    }

    /**
     * If pass is true, the subtype is ignored and booking proceeds through the view model's
     * bookNow.
     */
    private suspend fun handleSuccess(data: CheckBookRuleCase.CheckBookBaseResult) {
        if (data.pass) {
            model.bookNow(item)
        } else when (data) {
            is CheckBookRuleCase.CheckDkhBookTipResult -> {
                model.navigationFlow.emit(
                    FlightDetailNavigationAction.ShowDkhBookTipDialog(
                        item.copy(
                            isDkhTip = true
                        )
                    )
                )
            }

            is CheckBookRuleCase.CheckPlusMemberResult -> {
                // In each dialog branch a null tip means nothing is emitted, so a failed check can
                // end silently.
                data.buyMemberTip?.let {
                    model.navigationFlow.emit(FlightDetailNavigationAction.ShowPlusMemberDialog(it))
                }
            }

            is CheckBookRuleCase.CheckBookRuleResult -> {
                data.realNameTip?.let {
                    model.navigationFlow.emit(FlightDetailNavigationAction.ShowRealNameDialog(it))
                }
            }

            is CheckBookRuleCase.CheckPlusMemberSatisResult -> {
                data.buyMemberTip?.let {
                    model.navigationFlow.emit(
                        FlightDetailNavigationAction.ShowPlusMemberSatisDialog(
                            it
                        )
                    )
                }
            }

            is CheckBookRuleCase.CheckDefaultBookResult -> {
                data.defaultBookTip?.let {
                    model.navigationFlow.emit(FlightDetailNavigationAction.ShowDefaultBookTipDialog(it))
                }
            }

            is CheckBookRuleCase.CheckStudentsBookResult -> {
                data.studentsTip?.let {
                    model.navigationFlow.emit(FlightDetailNavigationAction.ShowStudentsBookDialog(it))
                }
            }

            else -> Unit
        }
    }
}
