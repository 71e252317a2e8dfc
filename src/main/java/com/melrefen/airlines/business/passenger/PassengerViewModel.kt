/*
 * Holds the lookup state for the passenger editor: a lazily loaded country list, a lazily loaded
 * US province list, and five nullable selections, each exposed as read-only LiveData over a
 * private mutable source. The two list loaders call back into the companion's load functions.
 * These fetch from the location repository, switch to the main thread, and write the result and a
 * DataStatus into the loader. The init functions turn a stored code into a selection: a blank code
 * picks a default at once, and any other code registers a one-shot observer that waits for the
 * matching list and then searches it. Saving passes the passenger data through to the edit
 * repository and unwraps the stored passenger from the reply.
 */
package com.melrefen.airlines.business.passenger

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.common.DataStatus
import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.repo.remote.BasicLocationRepo
import com.melrefen.airlines.repo.remote.EditPassengerRepo
import com.melrefen.airlines.repo.request.AddOrUpdateFavoritePassengerRequest.AddOrUpdateFavorPassengerInfo
import com.melrefen.airlines.repo.response.QueryFavoritePassengerInfo.FavorPassengerInfo
import com.melrefen.airlines.repo.request.AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo
import com.melrefen.airlines.repo.response.AddOrUpdateFavoritePassengerInfo
import com.melrefen.airlines.repo.response.QueryCountryInfo
import com.melrefen.airlines.repo.response.QueryCountryInfo.CountryInfo
import com.melrefen.airlines.repo.response.QueryProvinceInfo
import com.melrefen.airlines.repo.response.QueryProvinceInfo.CityInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class PassengerViewModel(private val passengerRepo: EditPassengerRepo, private val locationRepo: BasicLocationRepo) : BaseViewModel() {
    /**
     * Each property's generated getter is renamed so it does not clash with the explicit getX
     * function of the same name below, which would otherwise compile to the same JVM signature.
     */
    @get:JvmName("countryListLoaderLazy")
    private val countryListLoader by lazy{CountryListLoader(this)}

    /**
     * Live data containing the list of [QueryCountryInfo.CountryInfo]s available to select, or
     * `null` if the list has not yet been loaded.
     */
    @get:JvmName("countryListLazy")
    private val countryList: LiveData<List<CountryInfo>?> by lazy {countryListLoader}

    /**
     * Lazy, so the province loader is only built when a province lookup or load first reaches it.
     */
    @get:JvmName("usaProvinceListLoaderLazy")
    private val usaProvinceListLoader by lazy{UsaProvinceListLoader(this)}

    /**
     * Live data containing the list of [QueryProvinceInfo.CityInfo]s available to select, or
     * `null` if the list has not yet been loaded.
     */
    @get:JvmName("usaProvinceListLazy")
    private val usaProvinceList: LiveData<List<CityInfo>?> by lazy{usaProvinceListLoader}

    /** Mutable live data containing the selected [QueryCountryInfo.CountryInfo], or `null` if none selected. */
    @get:JvmName("selectedIssueCountrySourceLazy")
    private val selectedIssueCountrySource by lazy {MutableLiveData<CountryInfo?>()}
    /** Read-only view of [selectedIssueCountrySource]. */
    @get:JvmName("selectedIssueCountryLazy")
    private val selectedIssueCountry: LiveData<CountryInfo?> by lazy {selectedIssueCountrySource}

    /** Mutable live data containing the selected [QueryCountryInfo.CountryInfo], or `null` if none selected. */
    @get:JvmName("selectedCountrySourceLazy")
    private val selectedCountrySource by lazy {MutableLiveData<CountryInfo?>()}
    /** Read-only view of [selectedCountrySource]. */
    @get:JvmName("selectedCountryLazy")
    private val selectedCountry: LiveData<CountryInfo?> by lazy {selectedCountrySource}

    /** Mutable live data containing the selected [QueryCountryInfo.CountryInfo], or `null` if none selected. */
    @get:JvmName("selectedExtraAreaCodeSourceLazy")
    private val selectedExtraAreaCodeSource by lazy {MutableLiveData<CountryInfo?>()}
    /** Read-only view of [selectedExtraAreaCodeSource]. */
    @get:JvmName("selectedExtraAreaCodeLazy")
    private val selectedExtraAreaCode: LiveData<CountryInfo?> by lazy {selectedExtraAreaCodeSource}

    /** Mutable live data containing the selected [QueryCountryInfo.CountryInfo], or `null` if none selected. */
    @get:JvmName("selectedExtraCountrySourceLazy")
    private val selectedExtraCountrySource by lazy {MutableLiveData<CountryInfo?>()}
    /** Read-only view of [selectedExtraCountrySource]. */
    @get:JvmName("selectedExtraCountryLazy")
    private val selectedExtraCountry: LiveData<CountryInfo?> by lazy {selectedExtraCountrySource}

    /** Mutable live data containing the selected [QueryProvinceInfo.CityInfo], or `null` if none selected. */
    @get:JvmName("selectedExtraProvinceSourceLazy")
    private val selectedExtraProvinceSource by lazy {MutableLiveData<CityInfo?>()}
    /** Read-only view of [selectedExtraProvinceSource]. */
    @get:JvmName("selectedExtraProvinceLazy")
    private val selectedExtraProvince: LiveData<CityInfo?> by lazy {selectedExtraProvinceSource}

    /**
     * These getters are private, but the companion object is nested in this class and can still
     * call them; its load and lookup functions use them to write loader values and statuses.
     */
    private fun getCountryListLoader() = countryListLoader
    /**
     * Returns the loader object itself, typed as LiveData, so callers can observe the country list
     * but cannot set it.
     */
    fun getCountryList() = countryList

    private fun getUsaProvinceListLoader() = usaProvinceListLoader
    /**
     * Private, so inside this class only initSelectedExtraProvince and findProvinceByCode read the
     * province list.
     */
    private fun getUsaProvinceList() = usaProvinceList

    private fun getSelectedIssueCountrySource() = selectedIssueCountrySource
    fun getSelectedIssueCountry() = selectedIssueCountry

    private fun getSelectedCountrySource() = selectedCountrySource
    fun getSelectedCountry() = selectedCountry

    private fun getSelectedExtraAreaCodeSource() = selectedExtraAreaCodeSource
    fun getSelectedExtraAreaCode() = selectedExtraAreaCode

    private fun getSelectedExtraCountrySource() = selectedExtraCountrySource
    fun getSelectedExtraCountry() = selectedExtraCountry

    private fun getSelectedExtraProvinceSource() = selectedExtraProvinceSource
    fun getSelectedExtraProvince() = selectedExtraProvince


    /**
     * Returns the repository's observable as is, with no scheduler or mapping applied;
     * savePassenger builds on it.
     */
    fun updateFavoritePassenger(info: AddOrUpdateFavorPassengerInfo, cardList: List<FavorPassengerCardInfo>): Observable<ApiResponse<AddOrUpdateFavoritePassengerInfo>>{
        return passengerRepo.update(info, cardList)
    }

    /** Saves the passenger and emits the passenger as the server stored it; a reply without one fails. */
    fun savePassenger(info: AddOrUpdateFavorPassengerInfo, cardList: List<FavorPassengerCardInfo>): Observable<FavorPassengerInfo> =
        updateFavoritePassenger(info, cardList).map { response ->
            response.data?.passenger ?: throw IllegalStateException("no passenger in the save reply")
        }

    /**
     * Unlike the other init functions, this one does not check for an existing selection, so each
     * call replaces it; a blank code clears it to null because the default passed is null.
     */
    fun initSelectedIssueCountry(code: String?) {
        selectCountry(this, code, null, ::setSelectedIssueCountry)
    }


    fun setSelectedIssueCountry(info: CountryInfo?) {
        getSelectedIssueCountrySource().value = info
    }

    /**
     * Only fills in a country that has not been chosen yet, so an existing pick survives later
     * calls; with no pick and a blank code, it sets null.
     */
    fun initSelectedCountry(code: String?) {
        if (getSelectedCountry().value == null) {
            selectCountry(this, code, null, ::setSelectedCountry)
        }
    }

    fun setSelectedCountry(info: CountryInfo?) {
        getSelectedCountrySource().value = info
    }


    fun setSelectedExtraAreaCode(info: CountryInfo?) {
        getSelectedExtraAreaCodeSource().value = info
    }

    fun setSelectedExtraCountry(info: CountryInfo?) {
        getSelectedExtraCountrySource().value = info
    }

    fun setSelectedExtraProvince(info: CityInfo?) {
        getSelectedExtraProvinceSource().value = info
    }

    /**
     * The functions take the model explicitly and are JvmStatic, so the loaders and Java callers
     * can invoke them as static methods on PassengerViewModel.
     */
    companion object {
        // 拓展选项
        @JvmStatic
        fun initSelectedExtraAreaCode(model: PassengerViewModel, code: String?) {
            // The CN entry is used only for a blank code; a code that matches no area code yields
            // null, not this default.
            val default = CountryInfo.CN()
            // An existing selection is kept, and neither the default nor a lookup overwrites it.
            if (model.getSelectedExtraAreaCode().value != null) {
                return
            }
            val setSelectedValue: (CountryInfo?) -> Unit = model::setSelectedExtraAreaCode
            if (code.isNullOrBlank()) {
                setSelectedValue(default)
                return
            }

            // 等到有国家名单后，按照区号设置
            model.getCountryList().observeForever(object : Observer<Any?> {
                override fun onChanged(value: Any?) {
                    model.getCountryList().removeObserver(this)
                    // The search reads the list from the model and ignores the value parameter; it
                    // compares area codes ignoring case, and a null list gives a null selection.
                    setSelectedValue(findCountryByAreaCode(model, code))
                }
            })
        }

        @JvmStatic
        fun initSelectedExtraCountry(model: PassengerViewModel, code: String?) {
            // USA is used only for a blank code; a code that matches nothing gives null through
            // selectCountry.
            val default = CountryInfo.USA()
            if (model.getSelectedExtraCountry().value != null) {
                return
            }
            selectCountry(model, code, default, model::setSelectedExtraCountry)
        }

        @JvmStatic
        fun initSelectedExtraProvince(model: PassengerViewModel, code: String?) {
            if (model.getSelectedExtraProvince().value != null) {
                return
            }
            val setSelectedValue: (CityInfo?) -> Unit = model::setSelectedExtraProvince
            if (code.isNullOrBlank()) {
                // There is no province default, so a blank code leaves the selection null.
                setSelectedValue(null)
                return
            }

            // 等到有省份名单后，按照 code 设置
            model.getUsaProvinceList().observeForever(object : Observer<Any?> {
                override fun onChanged(value: Any?) {
                    model.getUsaProvinceList().removeObserver(this)
                    setSelectedValue(findProvinceByCode(model, code))
                }
            })
        }



        // 选择一个行政地点
        private fun selectCountry(model: PassengerViewModel, code: String?, default: CountryInfo?, setSelectedValue: (CountryInfo?) -> Unit) {
            // Example: a code of "" or "  " sets the default straight away without touching the
            // list; any other code waits for the country list to emit.
            if (code.isNullOrBlank()) {
                setSelectedValue(default)
                return
            }

            // 等到有国家名单后，按照 code 设置
            model.getCountryList().observeForever(object : Observer<Any?> {
                override fun onChanged(value: Any?) {
                    model.getCountryList().removeObserver(this)
                    // The result may be null when nothing matches, and it replaces whatever
                    // selection the setter's source held.
                    setSelectedValue(findCountryByCodeOrName(model, code))
                }
            })
        }

        /**
         * Compares ignoring case and checks the code before the name on each entry, returning the
         * first entry in list order; a null list gives null. Example: "ab" matches an entry whose
         * code is "AB", and also an entry whose name is "Ab".
         */
        private fun findCountryByCodeOrName(model: PassengerViewModel, code: String?): CountryInfo? {
            if (code.isNullOrBlank()) {
                return null
            }
            return model.getCountryList().value?.find { country ->
                code.equals(country.code, true) || code.equals(country.name, true)
            }

        }
        /**
         * Matches only on areaCode, ignoring case, and returns the first hit in list order or
         * null.
         */
        private fun findCountryByAreaCode(model: PassengerViewModel, code: String?): CountryInfo? {
            if (code.isNullOrBlank()) {
                return null
            }
            return model.getCountryList().value?.find { country ->
                code.equals(country.areaCode, true)
            }
        }

        /**
         * Matches only on the province code, ignoring case; a null or unloaded province list gives
         * null.
         */
        private fun findProvinceByCode(model: PassengerViewModel, code: String?): CityInfo? {
            if (code.isNullOrBlank()) {
                return null
            }
            return model.getUsaProvinceList().value?.find {province ->
                code.equals(province.code, true)
            }
        }



        @JvmStatic
        fun loadCountryList(model: PassengerViewModel) {
            // Skips the request when a list is already held or isLoading reports true, so repeated
            // load calls do not pile up queries; a null list does not satisfy the first condition,
            // so it does not block a new request on its own.
            if (model.getCountryListLoader().value != null || model.getCountryListLoader().isLoading()) {
                return
            }
            // Marked before the query is issued, so the status already shows Loading while the
            // request is in flight.
            model.getCountryListLoader().setStatus(DataStatus.Loading)

            // observeOn moves the callbacks to the main thread, which LiveData's value setter
            // requires.
            model.locationRepo.queryCountry(false)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : CommonHandleSubscriber<ApiResponse<QueryCountryInfo>>(model) {
                        override fun onHandledNext(responses: ApiResponse<QueryCountryInfo>) {
                            // Stores the list, or null when the reply lacks data, showObj or the
                            // list. Setting even null notifies observers, so any waiting lookup
                            // runs and resolves to null.
                            model.getCountryListLoader().value = responses.data?.showObj?.countryList
                        }

                        override fun onHandledError(e: Throwable?): Boolean {
                            // Only the status changes; the value is not set, so lookups waiting on
                            // the list are not notified.
                            model.getCountryListLoader().setStatus(DataStatus.Error)
                            return true
                        }

                        override fun onHandledCompleted() {
                            // Runs the base completion handling before marking the loader
                            // Complete.
                            super.onHandledCompleted()
                            model.getCountryListLoader().setStatus(DataStatus.Complete)
                        }

                    } )
        }


        @JvmStatic
        fun loadUsaProvinceList(model: PassengerViewModel) {
            // Same guard as for countries: an existing province list or an ongoing load stops a
            // second request.
            if (model.getUsaProvinceListLoader().value != null || model.getUsaProvinceListLoader().isLoading()) {
                return
            }
            model.getUsaProvinceListLoader().setStatus(DataStatus.Loading)

            // Fetches the US province list and, as with countries, moves results to the main
            // thread before touching the loader.
            model.locationRepo.queryUsCity(false)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : CommonHandleSubscriber<ApiResponse<QueryProvinceInfo>>(model) {
                        override fun onHandledNext(responses: ApiResponse<QueryProvinceInfo>) {
                            // A reply without data, showObj or cityList stores null, which still
                            // wakes any waiting province lookup.
                            model.getUsaProvinceListLoader().value = responses.data?.showObj?.cityList
                        }

                        override fun onHandledError(e: Throwable?): Boolean {
                            // Marks the province loader failed without setting a value, so pending
                            // province lookups keep waiting.
                            model.getUsaProvinceListLoader().setStatus(DataStatus.Error)
                            return true
                        }

                        override fun onHandledCompleted() {
                            super.onHandledCompleted()
                            model.getUsaProvinceListLoader().setStatus(DataStatus.Complete)
                        }

                    } )
        }
    }
}
