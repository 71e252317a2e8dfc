/*
 * Holds trip screen data as LiveData: a hot destination city list read from saved preferences, and
 * the result of a fellow passenger query fetched through the repository. Each load method writes
 * into a private MutableLiveData. Views observe the read-only LiveData counterparts.
 */
package com.melrefen.airlines.ui.trips

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.data.common.ResultSubscriber
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.flight.FlightAlongPassengerRepo
import com.melrefen.airlines.repo.request.FlightAlongPsrRequest
import com.melrefen.airlines.repo.response.FlightAlongPsrResp
import com.melrefen.airlines.repo.response.QueryHotDestCityInfo
import com.melrefen.airlines.repo.response.QueryIncomingTripInfo
import com.zalnolia.hnairlib.common.ApiError
import com.zalnolia.hnairlib.wrap.GsonWrap
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import com.zalnolia.hnairlib.common.AppContext
import com.zalnolia.hnairlib.util.SharedPreferencesUtil

class TripsViewModel(
    private val passengerRepo: FlightAlongPassengerRepo,
    private val apiService: HnaApiService
) : BaseViewModel() {

    private val incomingTripInfo = MutableLiveData<QueryIncomingTripInfo>()
    private val hotDestCities = MutableLiveData<List<QueryHotDestCityInfo.ListItem>>()

    init {
        // Live data holders that nothing keeps or reads
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
    }

    private val alongPassengerResult = MutableLiveData<FlightAlongPsrResp>()
    /**
     * Read-only view of alongPassengerResult; it holds null after a failed query.
     */
    val alongPassengerResultView: LiveData<FlightAlongPsrResp> = alongPassengerResult

    fun loadHotDestCities() {
        // Reads the cached JSON text from the common_config preferences under the hot_city key.
        val cityStr =
            SharedPreferencesUtil.getString(
                AppContext.get(),
                "common_config",
                "hot_city",
                false
            )
        // A null or empty string leaves the previous city list unchanged instead of posting an
        // empty one.
        if (!TextUtils.isEmpty(cityStr)) {
            // The anonymous TypeToken keeps the List element type at runtime, which Gson needs in
            // order to build ListItem objects rather than maps. setValue means this method must be
            // called on the main thread.
            hotDestCities.setValue(
                GsonWrap.fromJson(
                    cityStr,
                    object : com.google.gson.reflect.TypeToken<List<QueryHotDestCityInfo.ListItem>>() {}.type
                )
            )
        }
    }


    fun queryAlongPassenger(request: FlightAlongPsrRequest) {
        // The query runs on the io scheduler and results arrive on the main thread, which setValue
        // requires.
        passengerRepo.queryAlongPassenger(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber(this@TripsViewModel) {
                override fun onHandledNext(t: Any?) {
                    // A null response is passed on as null.
                    alongPassengerResult.setValue(t as FlightAlongPsrResp?)
                }


                override fun onHandledError(ex: ApiError): Boolean {
                    // A failure posts null, so observers get the same value for an error as for a
                    // null response and must handle both.
                    alongPassengerResult.setValue(null)
                    return true
                }

            })
    }

    val incomingTripInfoView: LiveData<QueryIncomingTripInfo>
        get() = incomingTripInfo

}
