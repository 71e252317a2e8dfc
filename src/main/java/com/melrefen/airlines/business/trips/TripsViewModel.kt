/*
 * Holds the incoming trip and the hot destination cities as LiveData. The incoming trip is fetched
 * through the incoming trip manager only when the user is logged in and the network is available.
 * Hot cities arrive either from a bus event or from a JSON cache in shared preferences. The view
 * model registers on the bus when created and unregisters in onCleared, so bus delivery stops once
 * it is cleared.
 */
package com.melrefen.airlines.business.trips

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melrefen.airlines.domain.badge.BadgeKey
import com.melrefen.airlines.domain.badge.BadgeManager
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.repo.response.QueryHotDestCityInfo
import com.melrefen.airlines.repo.response.QueryIncomingTripInfo
import com.melrefen.airlines.repo.user.UserManager
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.zalnolia.melrefen.common.IncomingTripManager
import com.zalnolia.hnairlib.common.AppContext
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import com.zalnolia.hnairlib.utils.NetworkUtil
import com.zalnolia.hnairlib.wrap.GsonWrap

class TripsViewModel(
    private val userManager: UserManager,
    private val badgeManager: BadgeManager
) : BaseViewModel() {

    /**
     * This runs before the LiveData property initializers below, because Kotlin initializes
     * members in declaration order.
     */
    init {
        RxBus.get().register(this)
    }

    private val incomingTripData = MutableLiveData<QueryIncomingTripInfo>()
    val incomingTrip: LiveData<QueryIncomingTripInfo> = incomingTripData
    private val hotDestCitiesData: MutableLiveData<List<QueryHotDestCityInfo.ListItem>> =
        MutableLiveData()
    val hotDestCities: LiveData<List<QueryHotDestCityInfo.ListItem>> = hotDestCitiesData

    fun loadIncomingTrip() {
        if (userManager.isLogin() &&
            NetworkUtil.isNetworkAvailable(AppContext.getContext())
        ) {
            // This callback owns all updates to the trip state.
            IncomingTripManager.callback = object : IncomingTripManager.Callback {
                override fun onResult(
                    isUpdate: Boolean,
                    incomingTrip: QueryIncomingTripInfo?
                ) {
                    // Only an update that carries a trip is shown, and it sets the Trip badge to
                    // 1. postValue is used because the callback may run on any thread.
                    if (isUpdate && incomingTrip != null) {
                        incomingTripData.postValue(incomingTrip)
                        badgeManager.setBadges(BadgeKey.Trip, 1)
                    } else {
                        // 未获取到值, 若上次有数据则删除
                        incomingTripData.postValue(null)
                        IncomingTripManager.release()
                    }
                }
            }
            IncomingTripManager.fetch()
            IncomingTripManager.callback = EmptyIncomingTripCallback()
            IncomingTripManager.release()
        }
    }

    @Subscribe(
        tags = [Tag("BookHomeFragment.HOT_CITY_DATA_EVENT")]
    )
    /**
     * Receives the hot-city list posted on the bus under this tag. Because it sets value directly,
     * it must run on the main thread.
     */
    fun onUpdateHotDestCities(data: ArrayList<QueryHotDestCityInfo.ListItem>) {
        hotDestCitiesData.value = data
    }

    /**
     * Unregisters here so events stop reaching a cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        RxBus.get().unregister(this)
    }

    /**
     * Reads the JSON cached under hot_city in the common_config preferences.
     */
    fun loadHotCitiesFromCache() {
        val hotCityCache = SharedPreferencesUtil.getString(
            AppContext.getContext(), "common_config", "hot_city"
        )
        // A null or empty cache leaves the current list unchanged. Otherwise the JSON is parsed
        // with HotCitiesTypeToken and published synchronously.
        if (!TextUtils.isEmpty(hotCityCache)) {
            val hotCities: List<QueryHotDestCityInfo.ListItem> =
                GsonWrap.fromJson(hotCityCache, HotCitiesTypeToken())
            hotDestCitiesData.value = hotCities
        }
    }
}
