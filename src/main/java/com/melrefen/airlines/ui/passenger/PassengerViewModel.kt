/*
 * Holds the passenger edit screen's state: the selected area code, nationality, issuing country
 * and top tip HTML, plus the passenger commit. Country selections come from caller defaults, from
 * the inherited country list or from OCR scan results, which PassengerScanMapper turns into fill
 * results. OCR is limited to the ID card and passport types. commitPassenger runs the update use
 * case in viewModelScope, drives loadingFlow through a counter and reports the outcome on
 * actionFlow, which the fragment collects. initSelectedAreaCode waits for the country list to
 * emit, so it can be called before the list has loaded.
 */
package com.melrefen.airlines.ui.passenger

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.api.model.passenger.EditPassengerIdCard
import com.melrefen.airlines.api.model.passenger.EditPassengerParam
import com.melrefen.airlines.common.ObservableLoadingCounter
import com.melrefen.airlines.data.exception.messageOrDefault
import com.melrefen.airlines.data.model.IdType
import com.melrefen.airlines.data.model.ocr.OcrRecognizeData
import com.melrefen.airlines.data.model.passenger.PassengerSource
import com.melrefen.airlines.domain.book.PassengerLongNameTipsConfigCase
import com.melrefen.airlines.domain.book.PassengerTopTipsConfigCase
import com.melrefen.airlines.domain.passenger.UpdatePassengerCase
import com.melrefen.airlines.ocr.OcrAvailability
import com.melrefen.airlines.repo.airport.BasicLocationRepo
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.QueryCountryInfo.CountryInfo
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Utils
import com.zalnolia.hnairlib.utils.removeDivAndParagraphTags
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PassengerViewModel @Inject constructor(
    repo: BasicLocationRepo,
    private val updatePassengerCase: UpdatePassengerCase,
    private val longNameTipsConfigCase: PassengerLongNameTipsConfigCase,
    private val topTipsConfigCase: PassengerTopTipsConfigCase,
    private val cmsManager: CmsManager
) : PassengerExtraInfoViewModel(repo) {

    // Waits once for the country list, then reports the area code of the matching country.
    private class FindCountryFromAreaCode(
        private val viewModel: PassengerViewModel,
        private val areaCode: String?,
        private val callback: (areaCode: String?) -> Unit
    ) : Observer<List<CountryInfo>?> {
        /**
         * The emitted list is ignored; the lookup reads countryListLiveData.value through
         * findCountryByAreaCode. Removing the observer first makes it run only once. When nothing
         * matches, the callback gets null.
         */
        override fun onChanged(value: List<CountryInfo>?) {
            viewModel.countryListLiveData.removeObserver(this)
            val findCountryInfo = viewModel.findCountryByAreaCode(areaCode)
            "find country($areaCode):${findCountryInfo?.name}"
            callback(findCountryInfo?.areaCode)
        }
    }

    /**
     * A callback that writes the resolved code into the area code LiveData. A null result clears
     * any earlier selection.
     */
    private class InitSelectedAreaCode(private val viewModel: PassengerViewModel) :
        ((String?) -> Unit) {
        override fun invoke(areaCode: String?) {
            viewModel.setSelectedAreaCode(areaCode)
        }
    }

    /**
     * Kept so that a new commit can cancel the one still running, so only the latest commit
     * reports a result.
     */
    private var commitJob: Job? = null
    private val loadingCounter = ObservableLoadingCounter()
    /**
     * Driven by loadingCounter; commitPassenger increments it once and decrements it once on each
     * exit path.
     */
    val loadingFlow = loadingCounter.observeLoadingState()

    /**
     * Built on first use from the CMS cache at that moment; later CMS changes do not reach this
     * mapper.
     */
    private val passengerScanMapper: PassengerScanMapper by lazy {
        PassengerScanMapper(getChineseNameParser())
    }

    /**
     * It has no replay, so a result emitted while no collector is active is not kept for a later
     * collector.
     */
    private val _actionFlow = MutableSharedFlow<PassengerAction>()
    val actionFlow = _actionFlow.asSharedFlow()

    /** Shows the fragment's loading dialog while a commit runs; returns when the flow ends. */
    internal suspend fun observeViewModelFlows(fragment: PassengerFragment) {
        loadingFlow.collect(LoadingStateCollector(fragment))
    }

    /** Hands commit results to the fragment; returns when the flow ends. */
    internal suspend fun observeActionFlow(fragment: PassengerFragment) {
        actionFlow.collect(ActionCollector(fragment))
    }

    /**
     * Each private mutable holder is exposed only as read-only LiveData through the property below
     * it.
     */
    private val _selectedAreaCode: MutableLiveData<String?> by lazy { MutableLiveData<String?>() }
    val areaCodeLive: LiveData<String?> by lazy { _selectedAreaCode }

    private val _selectedCountry: MutableLiveData<CountryInfo?> by lazy { MutableLiveData<CountryInfo?>() }
    val countryLive: LiveData<CountryInfo?> by lazy { _selectedCountry }

    private val _selectedIssueCountry: MutableLiveData<CountryInfo?> by lazy { MutableLiveData<CountryInfo?>() }
    val issueCountryLive: LiveData<CountryInfo?> by lazy { _selectedIssueCountry }

    private val _topTipHtml: MutableLiveData<String?> by lazy { MutableLiveData<String?>() }
    val topTipLive: LiveData<String?> by lazy { _topTipHtml }

    fun getChineseNameParser(): PassengerChineseNameParser {
        // Takes the first "tips2" CMS entry whose valValue is "fuxing", ignoring case. A null
        // valValue never matches, so null is passed on when no entry qualifies.
        val fuxingText = cmsManager.getCmsCache("tips2").firstOrNull { info ->
            info.valValue?.equals("fuxing", true) ?: false
        }
        return PassengerChineseNameParser.fromCmsInfo(fuxingText)
    }

    internal fun buildScanLaunchParams(
        supportedIdTypes: List<IdType>,
        editIdType: IdType?,
        restrictToPassport: Boolean
    ): PassengerScanLaunchParams? {
        // Unsupported types are dropped first, so a list without ID or passport disables scanning
        // by returning null.
        val scanIdTypes = filterIdTypes(supportedIdTypes)
        if (scanIdTypes.isEmpty()) return null

        val cardTypes = scanIdTypes.mapNotNull { idType ->
            when (idType) {
                IdType.ID -> "id_card"
                IdType.PassPort -> "pass_port"
                else -> null
            }
        }.toTypedArray()
        if (cardTypes.isEmpty()) return null

        // The type being edited wins, then a passport restriction, then ID over passport. For
        // example, supported [ID, PassPort], editIdType null and restrictToPassport true give
        // cardTypes ["id_card", "pass_port"] with default "pass_port".
        val defaultCardType = when {
            editIdType == IdType.PassPort -> "pass_port"
            editIdType == IdType.ID -> "id_card"
            restrictToPassport && scanIdTypes.contains(IdType.PassPort) -> "pass_port"
            scanIdTypes.contains(IdType.ID) -> "id_card"
            scanIdTypes.contains(IdType.PassPort) -> "pass_port"
            else -> null
        }

        return PassengerScanLaunchParams(cardTypes = cardTypes, defaultCardType = defaultCardType)
    }

    /**
     * Only a code that resolves overwrites a selection; an unknown code leaves the current
     * nationality or issuing country as it is.
     */
    fun applyScanResultCountries(result: PassengerScanFillResult) {
        resolveCountry(result.nationThreeCode)?.let(::setSelectedCountry)
        resolveCountry(result.issuingCountryThreeCode)?.let(::setSelectedIssueCountry)
    }

    internal fun canUseOcr(hasPermission: Boolean, allowOcr: Boolean, supportedIdTypes: List<IdType>): Boolean {
        // The plain flags are checked before the CMS switch, and the supported types are checked
        // last.
        if (!hasPermission || !allowOcr) return false
        if (!OcrAvailability.isOcrEnabled(cmsManager)) return false
        return filterIdTypes(supportedIdTypes).isNotEmpty()
    }

    internal fun matchScanResult(
        ocrResult: OcrRecognizeData,
        supportedIdTypes: List<IdType>
    ): PassengerScanFillResult? {
        val result = passengerScanMapper.toFillResult(ocrResult) ?: return null
        // A recognized document whose type the caller does not support is treated as no result.
        return if (result.idType in filterIdTypes(supportedIdTypes)) result else null
    }

    internal fun commitPassenger(
        passenger: EditPassengerParam,
        cards: List<EditPassengerIdCard>,
        resultPassengerSource: PassengerSource,
        productCode: String?
    ) {
        // Cancelling here throws CancellationException in the old job, whose catch branch balances
        // its loading count.
        commitJob?.cancel()
        commitJob = viewModelScope.launch {
            try {
                loadingCounter.increment()
                // This local shadows the parameter and holds the updated passenger that the use
                // case returns.
                val passenger = updatePassengerCase.executeSync(
                    UpdatePassengerCase.Params(
                        passenger,
                        cards,
                        resultPassengerSource,
                        productCode
                    )
                )
                _actionFlow.emit(PassengerAction.CommitSuccess(passenger))
                loadingCounter.decrement()
            } catch (e: CancellationException) {
                loadingCounter.decrement()
                throw e
            } catch (e: Throwable) {
                // The decrement comes before the emit, so the loading state clears even if the
                // emit suspends.
                loadingCounter.decrement()
                _actionFlow.emit(
                    PassengerAction.CommitError(
                        e.messageOrDefault(
                            Utils.getString(R.string.ticket_book__passenger_info__update_passenger_info_failed_text)
                        )
                    )
                )
            }
        }
    }

    private fun filterIdTypes(supportedIdTypes: List<IdType>): List<IdType> = supportedIdTypes.filter {
        it == IdType.ID || it == IdType.PassPort
    }

    fun initSelectedCountry(areaCode: String?, defaultCountry: CountryInfo?) {
        // Skipped once a nationality is set, so calling it again does not replace a choice already
        // made; the issuing country version always reselects.
        if (countryLive.value == null) {
            selectCountryWhenLoaded(areaCode, defaultCountry, ::setSelectedCountry)
        }
    }

    fun initSelectedIssueCountry(areaCode: String?, defaultCountry: CountryInfo?) {
        selectCountryWhenLoaded(areaCode, defaultCountry, ::setSelectedIssueCountry)
    }

    // Falls back to the built-in entries for China and the USA when the list has no match.
    private fun resolveCountry(threeCode: String?): CountryInfo? {
        // Locale.ROOT keeps the case mapping independent of the device locale, so "chn" also
        // matches "CHN".
        return findCountryByThreeCode(threeCode) ?: when (threeCode?.uppercase(Locale.ROOT)) {
            "CHN" -> CountryInfo.CN()
            "USA" -> CountryInfo.USA()
            else -> null
        }
    }

    fun setSelectedAreaCode(areaCode: String?) {
        _selectedAreaCode.value = areaCode
    }

    fun setSelectedCountry(country: CountryInfo?) {
        _selectedCountry.value = country
    }

    fun setSelectedIssueCountry(country: CountryInfo?) {
        _selectedIssueCountry.value = country
    }

    fun findCountryByAreaCode(areaCode: String?): CountryInfo? {
        // A null or blank code, or a list that has not loaded yet, gives null. Otherwise the first
        // entry whose areaCode matches, ignoring case, is returned.
        return if (areaCode.isNullOrBlank()) {
            null
        } else {
            countryListLiveData.value?.find { areaCode.equals(it.areaCode, true) }
        }
    }

    fun getTipsRichText(firstName: String?, middleName: String?, lastName: String?) =
        longNameTipsConfigCase.findTipByNames(firstName.orEmpty(), middleName, lastName)?.richText

    fun getTopTipHtml() =
        topTipsConfigCase.findTip("book_pass_top_tips")?.richText?.removeDivAndParagraphTags()

    fun initLongNameTipsConfig() {
        // runCatching drops any failure, which leaves topTipLive unchanged. If the long name
        // config fails to load, the top tips config is not loaded.
        viewModelScope.launch {
            runCatching {
                longNameTipsConfigCase.loadConfig("passangerEditLongName")
                topTipsConfigCase.loadConfig("book_pass_top_tips")
                // This step runs after the top tips config has loaded, so findTip can see it;
                // postValue also works off the main thread.
                _topTipHtml.postValue(getTopTipHtml())
            }
        }
    }

    fun initSelectedAreaCode(areaCode: String?) {
        // Each call adds a new observer, and each removes itself after its first update. If the
        // list already holds a value, observeForever delivers it at once.
        countryListLiveData.observeForever(FindCountryFromAreaCode(this, areaCode, InitSelectedAreaCode(this)))
    }
}
