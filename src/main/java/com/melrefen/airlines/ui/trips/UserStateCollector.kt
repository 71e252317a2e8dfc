/*
 * Builds a TripsUserState from each nullable User: it picks the tip text for having no trips, and
 * carries the verification flag and a fixed rule link.
 */
package com.melrefen.airlines.ui.trips

import com.melrefen.airlines.config.auto.TableConfigData
import com.melrefen.airlines.data.model.user.User
import com.zalnolia.melrefen.R
import kotlinx.coroutines.flow.FlowCollector

class UserStateCollector(
    private val collector: FlowCollector<TripsUserState>,
    private val viewModel: TripsViewModelV2
) : FlowCollector<User?> {
    override suspend fun emit(value: User?) {
        // A null user counts as not verified, because null is not equal to true.
        val isRealNameVerified: Boolean = value?.isRealName() == true
        val userType = value?.userType
        // A non-blank userType selects the string resource. A null user, or a null or blank type,
        // falls back to the flightIndexPageNoLoginText config model, which can itself be null.
        val noLoginNoReserveTip: String? = when {
            !userType.isNullOrBlank() -> viewModel.context.getString(R.string.flight__index__near_empty)
            else -> viewModel.configManager.loadTable(TableConfigData::class)
                ?.getModel("flightIndexPageNoLoginText")?.value
        }
        collector.emit(
            TripsUserState(
                userType = userType,
                noLoginNoReserveTip = noLoginNoReserveTip,
                mobileUrlFullRule = "https://m.airline.example/cms/journey/fx/fxzsxcfwsm/",
                isRealNameVerified = isRealNameVerified
            )
        )
    }
}
