/*
 * Builds a TripShownTipState from each nullable upstream string, using the
 * flightListPageNoEmptyText model as the hint and a fixed help link.
 */
package com.melrefen.airlines.ui.trips

import com.melrefen.airlines.config.auto.TableConfigData
import kotlinx.coroutines.flow.FlowCollector

class ShownTipCollector(
    private val collector: FlowCollector<TripShownTipState>,
    private val viewModel: TripsViewModelV2
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // The table is read on each emission; a missing table or model leaves the hint null.
        val hintText: String? = viewModel.configManager
            .loadTable(TableConfigData::class)
            ?.getModel("flightListPageNoEmptyText")?.value
        // Null or any non-matching value hides help and sets helpUrl to null.
        val isShowHintLayout: Boolean = value == "rtee"
        val titleUrl: String? =
            if (isShowHintLayout) "https://m.airline.example/cms/journey/fx/pend/" else null
        collector.emit(
            TripShownTipState(
                shownTip = hintText,
                showHelp = isShowHintLayout,
                helpUrl = titleUrl
            )
        )
    }
}
