/*
 * Holds the state of a passenger's extra-info form: a country list and a US province list fetched
 * on demand, plus the chosen countries, provinces, residency city and phone area codes. Each list
 * is a LoadableLiveData whose load() override calls the matching loader. Each loader fetches
 * through BasicLocationRepo, delivers results on the main thread, and records Loading, Error or
 * Complete status. The init methods fill a selection only while it is still null: a blank code
 * applies the default at once, and any other code waits for the list's next value and looks the
 * code up. Selections are written through setters into private MutableLiveData and exposed
 * read-only.
 */
package com.melrefen.airlines.ui.passenger

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.common.DataStatus
import com.melrefen.airlines.common.LoadableLiveData
import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.repo.airport.BasicLocationRepo
import com.melrefen.airlines.repo.response.QueryCountryInfo
import com.melrefen.airlines.repo.response.QueryProvinceInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.android.schedulers.AndroidSchedulers

open class PassengerExtraInfoViewModel(val locationRepo: BasicLocationRepo) : BaseViewModel() {

    /**
     * 所有国家列表数据
     */
    private val countryListStatus: LoadableLiveData<List<QueryCountryInfo.CountryInfo>> by lazy {
        // Routing load() to loadCountryList means any load started by LoadableLiveData passes
        // through the same duplicate-request guard.
        object : LoadableLiveData<List<QueryCountryInfo.CountryInfo>>() {
            override fun load() {
                loadCountryList()
            }
        }
    }
    /**
     * Exposes the same object as read-only LiveData; reading this lazy property first creates
     * countryListStatus.
     */
    val countryListLiveData: LiveData<List<QueryCountryInfo.CountryInfo>> by lazy { countryListStatus }

    /**
     * 美国地区列表数据
     */
    private val usaProvinceListStatus: LoadableLiveData<List<QueryProvinceInfo.CityInfo>> by lazy {
        object : LoadableLiveData<List<QueryProvinceInfo.CityInfo>>() {
            override fun load() {
                loadUsaProvinceList()
            }
        }
    }
    val provinceListLiveData: LiveData<List<QueryProvinceInfo.CityInfo>> by lazy { usaProvinceListStatus }

    /* 居住地址的电话区号*/
    val residencyAreaCode: MutableLiveData<String> by lazy { MutableLiveData() }
    /**
     * Another name for the same writable instance as residencyAreaCode, not a copy or a read-only
     * view.
     */
    val residencyAreaCodeLazy: MutableLiveData<String> by lazy { residencyAreaCode }

    /* 选择国家*/
    private val selectedExtraCountry: MutableLiveData<QueryCountryInfo.CountryInfo> by lazy { MutableLiveData() }
    val extraCountryLiveData: LiveData<QueryCountryInfo.CountryInfo> by lazy { selectedExtraCountry }

    /* 紧急联系人电话区号*/
    val extraTelAreaCode: MutableLiveData<String> by lazy { MutableLiveData() }
    /**
     * Unlike the residency area code, this is a read-only view; writes go through extraTelAreaCode
     * or setExtraTelAreaCode.
     */
    val extraTelAreaCodeLiveData: LiveData<String> by lazy { extraTelAreaCode }

    /* 居住地址国家*/
    private val selectedExtraResidencyCountry: MutableLiveData<QueryCountryInfo.CountryInfo> by lazy { MutableLiveData() }
    val residencyCountryLiveData: LiveData<QueryCountryInfo.CountryInfo> by lazy { selectedExtraResidencyCountry }

    /* 紧急联系人省份*/
    private val selectedExtraProvince: MutableLiveData<QueryProvinceInfo.CityInfo> by lazy { MutableLiveData() }
    val extraProvinceLiveData: LiveData<QueryProvinceInfo.CityInfo> by lazy { selectedExtraProvince }
    /* 居住地址省份*/
    private val residencyProvince: MutableLiveData<QueryProvinceInfo.CityInfo> by lazy { MutableLiveData() }
    val residencyProvinceLiveData: LiveData<QueryProvinceInfo.CityInfo> by lazy { residencyProvince }
    /* 居住地址城市*/
    private val residencyCity: MutableLiveData<QueryProvinceInfo.CityInfo> by lazy { MutableLiveData() }
    val residencyCityLiveData: LiveData<QueryProvinceInfo.CityInfo> by lazy { residencyCity }

    /**
     * 获取全部国家列表
     */
    fun loadCountryList() {
        // A fetch starts only while no list is held and the status is not loading, so repeated
        // calls do not send duplicate requests. A response that yielded null leaves the value
        // null, so a later call can fetch again.
        if (countryListStatus.value == null && !countryListStatus.isLoading()) {
            countryListStatus.setStatus(DataStatus.Loading)
            locationRepo.queryCountry(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CommonHandleSubscriber<ApiResponse<QueryCountryInfo>>(this) {
                    // Only the status changes; the list value is untouched and stays null if
                    // nothing arrived.
                    override fun onHandledError(e: Throwable): Boolean {
                        countryListStatus.setStatus(DataStatus.Error)
                        return true
                    }

                    override fun onHandledCompleted() {
                        // The base completion handling runs before the status becomes Complete.
                        super.onHandledCompleted()
                        countryListStatus.setStatus(DataStatus.Complete)
                    }

                    override fun onHandledNext(response: ApiResponse<QueryCountryInfo>) {
                        // If data or showObj is missing, the safe calls store null, and observers
                        // receive null rather than an empty list.
                        countryListStatus.value = response.data?.showObj?.countryList
                    }


                })
        }
    }

    /**
     * 获取美国省份列表
     */
    fun loadUsaProvinceList() {
        // Same once-only guard as the country list, applied to the US province list.
        if (usaProvinceListStatus.value == null && !usaProvinceListStatus.isLoading()) {
            usaProvinceListStatus.setStatus(DataStatus.Loading)
            locationRepo.queryUsCity(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CommonHandleSubscriber<ApiResponse<QueryProvinceInfo>>(this) {
                    override fun onHandledError(e: Throwable): Boolean {
                        usaProvinceListStatus.setStatus(DataStatus.Error)
                        return true
                    }

                    override fun onHandledCompleted() {
                        super.onHandledCompleted()
                        usaProvinceListStatus.setStatus(DataStatus.Complete)
                    }

                    override fun onHandledNext(response: ApiResponse<QueryProvinceInfo>) {
                        // The response's cityList is what fills the province list.
                        usaProvinceListStatus.value = response.data?.showObj?.cityList
                    }
                })
        }
    }

    /**
     * The argument is named province but is stored as the residency city.
     */
    fun setResidencyCity(province: QueryProvinceInfo.CityInfo?) {
        residencyCity.value = province
    }

    fun setSelectedExtraCountry(country: QueryCountryInfo.CountryInfo?) {
        selectedExtraCountry.value = country
    }

    fun setSelectedExtraProvince(city: QueryProvinceInfo.CityInfo?) {
        selectedExtraProvince.value = city
    }

    fun setSelectedExtraResidencyCountry(country: QueryCountryInfo.CountryInfo?) {
        selectedExtraResidencyCountry.value = country
    }

    fun setSelectedExtraResidencyProvince(city: QueryProvinceInfo.CityInfo?) {
        residencyProvince.value = city
    }

    fun setExtraTelAreaCode(code: String?) {
        extraTelAreaCode.value = code
    }

    /**
     * Matches case-insensitively against either code or name and returns the first hit, so "us"
     * matches a country whose code is "US". Returns null for blank input, for a list not yet
     * loaded, or when nothing matches.
     */
    fun findCountryByCodeOrName(codeOrName: String?): QueryCountryInfo.CountryInfo? {
        if (!codeOrName.isNullOrBlank()) {
            val country = countryListLiveData.value?.firstOrNull {
                codeOrName.equals(it.code, true) || codeOrName.equals(it.name, true)
            }
            return country
        }
        return null
    }

    /**
     * Same lookup as above, but only against threeCode, case-insensitively.
     */
    fun findCountryByThreeCode(threeCode: String?): QueryCountryInfo.CountryInfo? {
        if (!threeCode.isNullOrBlank()) {
            val value = countryListLiveData.value?.firstOrNull {
                threeCode.equals(it.threeCode, true)
            }
            return value
        }
        return null
    }

    /**
     * Searches the US province list and returns the first entry whose code matches, ignoring case.
     */
    fun findCityByCode(code: String?): QueryProvinceInfo.CityInfo? {
        if (!code.isNullOrBlank()) {
            val country = provinceListLiveData.value?.firstOrNull {
                code.equals(it.code, true)
            }
            return country
        }
        return null
    }

    internal fun selectCountryWhenLoaded(
        code: String?,
        defaultCountry: QueryCountryInfo.CountryInfo?,
        c: (QueryCountryInfo.CountryInfo?) -> Unit
    ) {
        // A blank code calls back right away, on the caller's thread, with the default, which may
        // itself be null.
        if (code.isNullOrBlank()) {
            c(defaultCountry)
        } else {
            // The observer removes itself before looking the code up, so the callback fires
            // exactly once. If the first value it sees is null, as after a failed load, the
            // callback receives null.
            val observer = object : Observer<List<QueryCountryInfo.CountryInfo>?> {
                override fun onChanged(value: List<QueryCountryInfo.CountryInfo>?) {
                    countryListLiveData.removeObserver(this)
                    val country = findCountryByCodeOrName(code)
                    c(country)
                }
            }
            // LiveData sends an already-set value to a new observer, so with a loaded list the
            // callback runs at once; otherwise it runs on the first value set. observeForever must
            // be called on the main thread.
            countryListLiveData.observeForever(observer)
        }
    }

    private fun selectProvinceWhenLoaded(
        code: String?,
        defaultProvince: QueryProvinceInfo.CityInfo?,
        c: (QueryProvinceInfo.CityInfo?) -> Unit
    ) {
        // A blank code calls back right away with the default, which the init methods pass as null
        // unless given.
        if (code.isNullOrBlank()) {
            c(defaultProvince)
        } else {
            val observer = object : Observer<List<QueryProvinceInfo.CityInfo>?> {
                override fun onChanged(value: List<QueryProvinceInfo.CityInfo>?) {
                    provinceListLiveData.removeObserver(this)
                    val province = findCityByCode(code)
                    c(province)
                }
            }
            // The same one-shot wait as the country version, keyed on the province list.
            provinceListLiveData.observeForever(observer)
        }
    }

    fun initSelectedExtraCountry(
        countryCode: String?,
        defaultCountry: QueryCountryInfo.CountryInfo? = QueryCountryInfo.CountryInfo.USA()
    ) {
        // Runs only while no country is chosen, so a later init cannot overwrite the user's pick.
        // The check happens now, not when the callback fires.
        if (extraCountryLiveData.value == null) {
            selectCountryWhenLoaded(countryCode, defaultCountry, this::setSelectedExtraCountry)
        }
    }

    fun initSelectedExtraProvince(
        provinceCode: String?,
        defaultProvince: QueryProvinceInfo.CityInfo? = null
    ) {
        // With the default default of null, a blank code stores null and leaves the province
        // unselected.
        if (extraProvinceLiveData.value == null) {
            selectProvinceWhenLoaded(
                provinceCode,
                defaultProvince,
                this::setSelectedExtraProvince
            )
        }
    }

    fun initSelectedResidencyExtraCountry(
        countryCode: String?,
        defaultCountry: QueryCountryInfo.CountryInfo? = QueryCountryInfo.CountryInfo.CN()
    ) {
        // Same guard as the other country, but this one falls back to CN instead of USA.
        if (residencyCountryLiveData.value == null) {
            selectCountryWhenLoaded(
                countryCode,
                defaultCountry,
                this::setSelectedExtraResidencyCountry
            )
        }
    }

    fun initSelectedExtraResidencyProvince(
        provinceCode: String?,
        defaultProvince: QueryProvinceInfo.CityInfo? = null
    ) {
        // Fills the residency province only while it is still unset. Lookups go through the US
        // province list.
        if (residencyProvinceLiveData.value == null) {
            selectProvinceWhenLoaded(
                provinceCode,
                defaultProvince,
                this::setSelectedExtraResidencyProvince
            )
        }
    }

}
