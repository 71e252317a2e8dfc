/*
 * Turns each nullable string from upstream into a TripShownTipState that pairs the hint text from
 * a config table with a help link.
 */
package com.melrefen.airlines.ui.trips

import com.melrefen.airlines.config.auto.TableConfigData
import kotlinx.coroutines.flow.FlowCollector

class NonScheduleTipCollector(
    private val collector: FlowCollector<TripShownTipState>,
    private val viewModel: TripsViewModelV2
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // The table is loaded again on every emission; if the table or the model is missing, the
        // hint is null.
        val hintText: String? = viewModel.configManager
            .loadTable(TableConfigData::class)
            ?.getModel("flightNonSchedulePageNoEmptyText")?.value
        // Only an exact match shows help; null or any other value gives showHelp false and a null
        // helpUrl.
        val isShowHintLayout: Boolean = value == "rtee"
        val titleUrl: String? =
            if (isShowHintLayout) "https://m.airline.example/cms/journey/fx/open/list/" else null
        collector.emit(
            TripShownTipState(
                shownTip = hintText,
                showHelp = isShowHintLayout,
                helpUrl = titleUrl
            )
        )
    }
}
