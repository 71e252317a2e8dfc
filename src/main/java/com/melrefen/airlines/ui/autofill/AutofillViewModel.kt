/*
 * Turns pasted SMS text into a coupon through the injected parse use case and exposes the result
 * as Compose state. parseSms shows a loading state, runs the use case in viewModelScope, then sets
 * either the first coupon found or an error message; reset returns to the empty state, and
 * clearResult drops only the error.
 */
package com.melrefen.airlines.ui.autofill

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.data.exception.messageOrDefault
import com.melrefen.airlines.domain.coupon.ParseSmsCouponCase
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class AutofillViewModel @Inject constructor(
    private val useCase: ParseSmsCouponCase
) : ViewModel() {

    val state: MutableState<AutofillState> = mutableStateOf(AutofillState.Empty)

    fun parseSms(sms: String) {
        state.value = AutofillState(isLoading = true)
        viewModelScope.launch {
            try {
                val coupons = useCase.executeSync(ParseSmsCouponCase.Params(sms))
                // Only the first parsed coupon is kept, and an empty list is reported as an error.
                val coupon = coupons.firstOrNull()
                state.value = AutofillState(
                    isLoading = false,
                    smsCoupon = coupon,
                    error = if (coupon == null) "智能识别失败，请尝试直接输入" else null
                )
            } catch (throwable: Throwable) {
                state.value = AutofillState(
                    isLoading = false,
                    smsCoupon = null,
                    error = throwable.messageOrDefault("智能识别失败，请尝试直接输入")
                )
            }
        }
    }

    fun reset() {
        state.value = AutofillState.Empty
    }

    fun clearResult() {
        // Keeps any coupon and loading flag already set and drops just the error.
        state.value = state.value.copy(
            error = null
        )
    }
}
