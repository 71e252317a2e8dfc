/*
 * Drives the main screen's startup work and tab state. preloadData starts several content-service
 * and config queries and writes their results to shared preferences or to LiveData; refresh
 * repeats only the two list syncs. Content lists arrive as LiveData observed forever, and each
 * emission is moved to an io thread, then sorted or stored. routeOnStart restores or fetches a
 * language choice, then shows the guide or asks for the start ad, reporting the outcome through
 * uiEvents. Tab requests and the tab actually shown travel through two separate LiveData.
 */
package com.melrefen.airlines.business.main

import android.graphics.Bitmap
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.melrefen.airlines.badge.BadgeGroup
import com.melrefen.airlines.domain.badge.BadgeManager
import com.melrefen.airlines.common.AppSubscriber
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.request.ConfigRequest
import com.melrefen.airlines.repo.response.CmsAdvInfo
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.response.CmsServiceItem
import com.melrefen.airlines.repo.response.QueryLanInfo
import com.melrefen.airlines.repo.user.UserManager
import com.hwangjr.rxbus.RxBus
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.business.ticket_book.select_list.presenter.LanguageInfoRequester
import com.zalnolia.melrefen.business.ticket_book.select_list.LanguageInfoCallback
import com.zalnolia.melrefen.business.ticket_book.ticket_process.presenter.InsurancePricePresenter
import com.zalnolia.melrefen.cms.CmsRequestManager
import com.zalnolia.melrefen.cordova.plugin.util.ScreenCapture
import com.zalnolia.melrefen.main.mvp_presenter.QueryStartAdPresenter
import com.zalnolia.melrefen.main.welcome.WelcomeGuideFragment
import com.zalnolia.hnairlib.common.AppContext
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.Source
import com.zalnolia.hnairlib.utils.BitmapLoader
import com.zalnolia.hnairlib.util.CollectionUtil
import com.zalnolia.hnairlib.utils.DateUtils
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import com.zalnolia.hnairlib.utils.NetworkUtils
import com.zalnolia.hnairlib.util.ScreenUtil
import com.zalnolia.hnairlib.wrap.GsonWrap
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Main view model.
 */
class MainViewModel(
    private val userManager: UserManager,
    private val badgeManager: BadgeManager
) : BaseViewModel() {

    /**
     * Written only by CmsAdvObserver when an NPS_POP entry arrives: true when its switchOn equals
     * "1" ignoring case, otherwise false. It stays false until such an entry is seen, and with
     * several such entries the last one processed wins.
     */
    var dataReady = false
        private set

    init {
        RxBus.get().a(this)
    }

    /**
     * Carries SelectLanEvent, LugInfo and SplashEvent to the screen. Every write uses setValue, so
     * each writer must already be on the main thread.
     */
    private val uiEvents = MutableLiveData<UiEvent>()
    val uiEventsLive: LiveData<UiEvent> = uiEvents

    /**
     * Holds requests to switch tabs, which is separate from currentTab below; that one records
     * which tab is actually shown.
     */
    private val tabSelection = MutableLiveData<MainTab>()
    val tabSelectionLive: LiveData<MainTab> = tabSelection

    /**
     * Starts at HOME before any tab is reported.
     */
    private val currentTab = MutableLiveData<MainTab>(MainTab.HOME)
    val currentTabLive: LiveData<MainTab> = currentTab

    /**
     * Filled from the cached JSON in routeOnStart or by LanSelectCallback after a network query.
     * handleLanInfo reacts to it only once routeOnStart has registered that observer.
     */
    private val lanInfo = MutableLiveData<QueryLanInfo>()
    /**
     * Written with postValue because the mall-service sync runs on an io thread.
     */
    private val serviceItems = MutableLiveData<List<CmsServiceItem>>()
    val serviceItemsLive: LiveData<List<CmsServiceItem>> = serviceItems

    /**
     * Can be posted as null when no entry in the latest list has the USER_PLUS_MEMBER type.
     */
    private val plusMemberItem = MutableLiveData<CmsServiceItem>()
    private val plusMemberItemLive: LiveData<CmsServiceItem> = plusMemberItem

    /**
     * Set by SplashObserver, whose delivery preloadData moves to the main thread.
     */
    private val splashInfo = MutableLiveData<CmsInfo>()
    val splashInfoLive: LiveData<CmsInfo> = splashInfo

    /**
     * Both counts come from badgeManager streams turned into LiveData. They are collected while
     * the LiveData has active observers.
     */
    val tripBadgeCount: LiveData<Int> = badgeManager.observeCount(BadgeGroup.TripTab).asLiveData()
    val userBadgeCount: LiveData<Int> = badgeManager.observeCount(BadgeGroup.UserTab).asLiveData()

    /**
     * Starts the requests without waiting for any of them, so results arrive in no fixed order.
     * The GDPR and icon config responses are each held back 1000 ms after they arrive.
     */
    fun preloadData() {
        syncMallServices()
        syncSubTypes()
        CmsRequestManager.queryCms(AppComponent.repository(), "recommend")?.subscribe(CmsAdvObserver(this))
        // No observeOn here, so GdprObserver runs on the thread delay emits on. It only writes
        // preferences and touches no LiveData.
        AppComponent.repository().queryConfig(ConfigRequest.create2("gdprQuery"), Source.START)
            .delay(1000, TimeUnit.MILLISECONDS)
            .subscribe(GdprObserver())

        // The switch to the main thread is required because SplashObserver updates splashInfo with
        // a direct setValue.
        AppComponent.repository().queryConfig(ConfigRequest.create2("icon"), Source.START)
            .delay(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SplashObserver("icon", this))

        // Analytics SDK setup runs on a plain background thread so it stays off the caller's
        // thread. It sets manual page collection and turns logging on.
        thread {
            UMConfigure.init(AppContext.get(), UMConfigure.DEVICE_TYPE_PHONE, null)
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL)
            UMConfigure.setLogEnabled(true)
        }
    }

    /**
     * Repeats only the mall-service and sub-type syncs. The ad query, the two config queries and
     * the analytics setup are not run again.
     */
    fun refresh() {
        syncMallServices()
        syncSubTypes()
    }

    /**
     * Main-thread only, because setValue is used.
     */
    fun selectTab(tab: MainTab) {
        tabSelection.value = tab
    }

    /**
     * Main-thread only, because setValue is used.
     */
    fun setCurrentTab(tab: MainTab) {
        currentTab.value = tab
    }

    /**
     * 商品服务
     */
    private fun syncMallServices() {
        // queryCms may return null, and then nothing is subscribed. Otherwise the emitted object
        // is treated as a LiveData list and observed forever, so every later list it emits is
        // sorted again.
        CmsRequestManager.queryCms(AppComponent.repository(), "mallService")?.subscribe(object : AppSubscriber() {

            override fun onNext(o: Any?) {
                (o as MutableLiveData<List<CmsInfo>>?)?.observeForever { syncServiceItems(it) }
            }

            // Each emission of the list takes its own trip through this method.
            private fun syncServiceItems(cmsList: List<CmsInfo>?) {
                // The empty string is a dummy value whose only job is to carry the work onto an io
                // thread. The list itself comes in from the enclosing parameter.
                Observable.just("")
                    .observeOn(Schedulers.io())
                    .subscribe(object : AppSubscriber() {

                        override fun onNext(o: Any?) {
                            // A null or empty list writes nothing and posts no event, so the
                            // previously stored buckets stay as they were.
                            if (!CollectionUtil.isEmpty(cmsList)) {
                                val travelInfoList = mutableListOf<CmsServiceItem>()
                                val userIconList = mutableListOf<CmsServiceItem>()
                                val userList = mutableListOf<CmsServiceItem>()
                                val activityList = mutableListOf<CmsServiceItem>()
                                val otherList = mutableListOf<CmsServiceItem>()
                                val memberList = mutableListOf<CmsServiceItem>()
                                var plusMemberItem: CmsServiceItem? = null
                                val userRealNameList = mutableListOf<CmsServiceItem>()
                                cmsList?.forEach {
                                    // Serializing each CmsInfo to JSON and reading it back maps it
                                    // into a CmsServiceItem field by field. The blank item created
                                    // first is thrown away.
                                    var cmsserviceItem = CmsServiceItem()
                                    cmsserviceItem =
                                        GsonWrap.fromJson(
                                            GsonWrap.toJson(it, false),
                                            CmsServiceItem::class.java
                                        )

                                    with(cmsserviceItem) {
                                        // Types are compared ignoring case, and the first matching
                                        // branch wins. An entry whose type matches no branch is
                                        // dropped. If two entries carry USER_PLUS_MEMBER, the
                                        // second replaces the first.
                                        when {
                                            CmsServiceItem.Type.TRAVEL_INFO.equals(type, true) -> travelInfoList.add(cmsserviceItem)
                                            CmsServiceItem.Type.USER.equals(type, true) -> userList.add(cmsserviceItem)
                                            CmsServiceItem.Type.ACTIVITY.equals(type, true) -> activityList.add(cmsserviceItem)
                                            CmsServiceItem.Type.MEMBER.equals(type, true) -> memberList.add(cmsserviceItem)
                                            CmsServiceItem.Type.OTHER.equals(type, true) -> otherList.add(cmsserviceItem)
                                            CmsServiceItem.Type.USER_ICON.equals(type, true) -> userIconList.add(cmsserviceItem)
                                            CmsServiceItem.Type.USER_PLUS_MEMBER.equals(type, true) -> plusMemberItem = cmsserviceItem
                                            CmsServiceItem.Type.USER_REAL_NAME.equals(type, true) -> userRealNameList.add(cmsserviceItem)
                                        }
                                    }
                                }


                                // Each bucket is saved as JSON under its own key in common_config.
                                // An empty bucket is still written, which replaces what an earlier
                                // sync stored under that key.
                                SharedPreferencesUtil.putString(
                                    AppContext.get(),
                                    "common_config",
                                    "hna_cms_service_travel_Info",
                                    GsonWrap.toJson(travelInfoList, false)
                                )
                                SharedPreferencesUtil.putString(
                                    AppContext.get(),
                                    "common_config",
                                    "hna_cms_service_user_icon",
                                    GsonWrap.toJson(userIconList, false)
                                )
                                SharedPreferencesUtil.putString(
                                    AppContext.get(),
                                    "common_config",
                                    "hna_cms_service_user",
                                    GsonWrap.toJson(userList, false)
                                )
                                SharedPreferencesUtil.putString(
                                    AppContext.get(),
                                    "common_config",
                                    "hna_cms_service_activity",
                                    GsonWrap.toJson(activityList, false)
                                )
                                SharedPreferencesUtil.putString(
                                    AppContext.get(),
                                    "common_config",
                                    "hna_cms_service_member",
                                    GsonWrap.toJson(memberList, false)
                                )
                                SharedPreferencesUtil.putString(
                                    AppContext.get(),
                                    "common_config",
                                    "hna_cms_service_other",
                                    GsonWrap.toJson(otherList, false)
                                )

                                // Written even when no entry matched, so the stored value then
                                // reflects the missing item.
                                SharedPreferencesUtil.putString(
                                    AppContext.get(),
                                    "common_config",
                                    "hna_cms_service_user_plus_member",
                                    GsonWrap.toJson(plusMemberItem, false)
                                )
                                // The qualifier is needed because the local plusMemberItem shadows
                                // the LiveData field of the same name.
                                this@MainViewModel.plusMemberItem.postValue(plusMemberItem)

                                SharedPreferencesUtil.putString(
                                    AppContext.get(),
                                    "common_config",
                                    "hna_cms_service_user_real_name",
                                    GsonWrap.toJson(userRealNameList, false)
                                )
                                // postValue is required here because this code runs on the io
                                // thread.
                                serviceItems.postValue(userRealNameList)
                                // Posted after every bucket is saved, so a listener reading the
                                // preferences on this event sees the new lists.
                                RxBus.get().post("EVENT_CMS_SERVICE_UPDATE_TAG", "")
                            }
                        }

                    })
            }
        })
    }

    /**
     * Keeps a reference to the view model only so it can set dataReady.
     */
    private class CmsAdvObserver(private val model: MainViewModel) : AppSubscriber() {

        override fun onNext(o: Any?) {
            (o as MutableLiveData<List<CmsInfo>>?)?.observeForever { saveAdImages(it) }
        }

        private fun saveAdImages(cmsList: List<CmsInfo>?) {
            Observable.just("")
                .observeOn(Schedulers.io())
                .subscribe(object : AppSubscriber() {

                    override fun onNext(o: Any?) {
                        if (!CollectionUtil.isEmpty(cmsList)) {
                            cmsList?.forEach {
                                // The screen level picks the image variant: 0 gives img, 1 gives
                                // img2, 2 gives img3, 3 gives img4, and any other level falls back
                                // to img. For example, level 2 downloads img3.
                                val width = ScreenUtil.getScreenLevel(AppContext.get())
                                var img = it.img
                                img = when (width) {
                                    0 -> it.img
                                    1 -> it.img2
                                    2 -> it.img3
                                    3 -> it.img4
                                    else -> it.img
                                }
                                when {
                                    // Compared with ==, which is case-sensitive, unlike the
                                    // NPS_POP branch below. When the download returns no bitmap,
                                    // nothing is saved to the file.
                                    CmsAdvInfo.Type.SCREEN_SHOT == it.type -> {
                                        val fileName = ScreenCapture.SCREENSHOT_BUTTOMPIC_PATH
                                        var bitmap: Bitmap?
                                        bitmap = BitmapLoader.load(img)
                                        bitmap?.let { image ->
                                            ScreenCapture.savePic(image, fileName)
                                        }
                                    }
                                    // The title and detail are stored even when the image fails to
                                    // download.
                                    CmsAdvInfo.Type.CHECKINSURANCE == it.type -> {
                                        val fileName = InsurancePricePresenter.chinaPicPath
                                        var bitmap: Bitmap?
                                        bitmap = BitmapLoader.load(img)
                                        bitmap?.let { image ->
                                            ScreenCapture.savePic(image, fileName)
                                        }
                                        SharedPreferencesUtil.putString(
                                            AppContext.get(),
                                            "common_config",
                                            "key_insurance_title",
                                            it.title
                                        )
                                        SharedPreferencesUtil.putString(
                                            AppContext.get(),
                                            "common_config",
                                            "key_insurance_desc",
                                            it.detail
                                        )
                                    }
                                    // Handles the international entry the same way as the branch
                                    // above, but with its own file path and its own _inter
                                    // preference keys.
                                    CmsAdvInfo.Type.CHECKINSURANCE_INTER == it.type -> {
                                        val fileName = InsurancePricePresenter.internationPicPath
                                        var bitmap: Bitmap?
                                        bitmap = BitmapLoader.load(img)
                                        bitmap?.let { image ->
                                            ScreenCapture.savePic(image, fileName)
                                        }
                                        SharedPreferencesUtil.putString(
                                            AppContext.get(),
                                            "common_config",
                                            "key_insurance_title_inter",
                                            it.title
                                        )
                                        SharedPreferencesUtil.putString(
                                            AppContext.get(),
                                            "common_config",
                                            "key_insurance_desc_inter",
                                            it.detail
                                        )
                                    }
                                    // Unlike the three image branches, this one ignores case when
                                    // matching the type.
                                    CmsAdvInfo.Type.NPS_POP.equals(it.type, true) -> model.dataReady = it.switchOn.equals("1", true)
                                }
                            }
                        }
                    }
                })
        }

    }

    /**
     * Looks through the entries stored under key and picks the welcome or splash entry whose time
     * window contains the server's systemTime.
     */
    class SplashObserver(private val key: String, private val model: MainViewModel) :
        CommonHandleSubscriber() {

        override fun onHandledNext(o: Any) {
            // The response is a map from config name to a list of entries. A missing key or an
            // empty list changes nothing.
            val info = (o as Map<String, List<CmsInfo>>)[key]
            if (!info.isNullOrEmpty()) {
                var welcomeItem = CmsInfo()
                // Each entry whose window strictly contains systemTime replaces the earlier pick,
                // so the last match in the list wins. Entries missing a begin or end are skipped.
                // Example: begin 10:00:00, end 12:00:00 and a systemTime of 11:00 select the item,
                // but a systemTime of exactly 10:00:00 does not.
                for (item in info) {
                    val title = item.name
                    val endTime = item.end
                    val beginTime = item.begin
                    val systemTime = item.systemTime
                    val leadValue = item.valValue
                    if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(
                            endTime
                        )
                    ) {
                        var dBegintime = DateUtils.parse(beginTime.toString(), "yyyy-MM-dd HH:mm:ss")
                        var dEndtime = DateUtils.parse(endTime.toString(), "yyyy-MM-dd HH:mm:ss")
                        // Both bounds are exclusive. systemTime is compared with the parsed times
                        // in epoch milliseconds.
                        if (systemTime > dBegintime.time && systemTime < dEndtime.time
                        ) {
                            welcomeItem = item
                        }
                    }
                }
                //如果未设置ID则为欢迎页
                if (TextUtils.isEmpty(welcomeItem.id)) {
                    // This check also catches a matched item that has no id, and it overwrites
                    // that item's own valValue.
                    welcomeItem.valValue = "com.zalnolia.melrefen.main.SplashActivity"
                }
                // Updated whenever the list has entries, even if no window matched.
                model.splashInfo.value = welcomeItem
            }
        }

        override fun onHandledError(e: Throwable?): Boolean {
            return true
        }

    }

    /**
     * Saves the fetched language info into lanInfo and also caches its JSON under hna_lan, so the
     * next start reads it from the cache instead of the network.
     */
    private class LanSelectCallback(private val model: MainViewModel) : LanguageInfoCallback {

        /**
         * A null result is still set into lanInfo, so handleLanInfo runs and finds no match, but
         * nothing is cached.
         */
        override fun onSelectLanInfoSucceed(info: QueryLanInfo?) {
            model.lanInfo.setValue(info)
            info?.let {
                val json = GsonWrap.toJson(info, false)
                SharedPreferencesUtil.putString(
                    AppContext.get(),
                    "Cordova.KeyValueStorePlugin",
                    "hna_lan",
                    json,
                    true
                )
            }
        }

        /**
         * On failure lanInfo is never set, so handleLanInfo never runs and no language event is
         * sent.
         */
        override fun onSelectLanInfoFailed(throwable: ApiThrowable?) {
        }

    }

    /**
     * Stores the whole sub-type list unchanged as one JSON string. As with the mall services, each
     * emission of the returned LiveData is handled again on an io thread.
     */
    private fun syncSubTypes() {
        CmsRequestManager.queryCms(AppComponent.repository(), "subType")?.subscribe(object : AppSubscriber() {

            override fun onNext(o: Any?) {
                (o as MutableLiveData<List<CmsInfo>>?)?.observeForever { syncSubTypeList(it) }
            }

            private fun syncSubTypeList(cmsList: List<CmsInfo>?) {
                Observable.just("")
                    .observeOn(Schedulers.io())
                    .subscribe(object : AppSubscriber() {

                        override fun onNext(o: Any?) {
                            // A null or empty list leaves the stored sub-types as they were.
                            if (!CollectionUtil.isEmpty(cmsList)) {
                                cmsList?.let {
                                    SharedPreferencesUtil.putString(
                                        AppContext.get(),
                                        "common_config",
                                        "hna_cms_service_sub_type",
                                        GsonWrap.toJson(it, false)
                                    )
                                }
                            }
                        }

                    })

            }

        })
    }

    /**
     * Only the first entry under gdprQuery is read. Its title is compared with the stored title to
     * decide whether the GDPR switch is set.
     */
    private class GdprObserver : CommonHandleSubscriber() {

        override fun onHandledNext(o: Any) {
            val info = (o as Map<String, List<CmsInfo>>)["gdprQuery"]
            if (!info.isNullOrEmpty()) {
                val data = info[0]
                val newTitle = data.title
                // The switch is set to "true" only when a stored title exists and the new title is
                // non-null and different. For example, stored "A" with new "B" gives true; a new
                // null title gives false.
                val oldTitle = SharedPreferencesUtil.getString(
                    AppContext.get(), "GDPR_RECORD_FILE", "GDPR_RECORD_TITLE"
                )
                if (oldTitle == null) {
                    //第一次下载后不做任何弹框处理
                    SharedPreferencesUtil.putString(
                        AppContext.get(), "GDPR_RECORD_FILE", "GDPR_RECORD_SWITCH",
                        "false"
                    )
                } else if (newTitle != null && newTitle != oldTitle) {
                    //newValue不与value 需要弹框
                    SharedPreferencesUtil.putString(
                        AppContext.get(), "GDPR_RECORD_FILE", "GDPR_RECORD_SWITCH",
                        "true"
                    )
                } else {
                    //不需要弹框
                    SharedPreferencesUtil.putString(
                        AppContext.get(), "GDPR_RECORD_FILE", "GDPR_RECORD_SWITCH",
                        "false"
                    )
                }
                // The title is overwritten on every non-empty response, so a second response with
                // the same title sets the switch back to "false".
                SharedPreferencesUtil.putString(
                    AppContext.get(), "GDPR_RECORD_FILE", "GDPR_RECORD_TITLE",
                    newTitle
                )
            }
        }

        override fun onHandledError(e: Throwable?): Boolean {
            return true
        }

    }

    override fun onCleared() {
        super.onCleared()
        RxBus.get().b(this)
    }

    /**
     * Restores the chosen or matching language, then shows the guide or the start ad.
     */
    fun routeOnStart() {
        // The language step runs only when a network connection is present. A saved explicit
        // choice wins and is sent right away; otherwise the cached or fetched list is matched
        // against the device locale.
        if (NetworkUtils.isConnected(AppContext.get())) {
            val storeLan =
                SharedPreferencesUtil.getString(
                    AppContext.get(),
                    "Cordova.KeyValueStorePlugin",
                    "hna_lan_select",
                    true
                )
            if (!TextUtils.isEmpty(storeLan)) {
                val info =
                    GsonWrap.fromJson(storeLan, QueryLanInfo.LanInfoItem::class.java)
                uiEvents.value = SelectLanEvent(info)
            } else {
                var qlInfo: QueryLanInfo?
                val info =
                    SharedPreferencesUtil.getString(
                        AppContext.get(),
                        "Cordova.KeyValueStorePlugin",
                        "hna_lan",
                        true
                    )
                // Reads the language list cached by LanSelectCallback on an earlier start.
                qlInfo = if (!TextUtils.isEmpty(info)) {
                    GsonWrap.fromJson(info, QueryLanInfo::class.java)
                } else {
                    null
                }
                if (qlInfo != null) {
                    //从缓存中读取
                    lanInfo.value = qlInfo
                } else {
                    //从网络读取
                    val lanRequester =
                        LanguageInfoRequester()
                    // The callback fills lanInfo later, which then reaches handleLanInfo through
                    // the observer added below.
                    lanRequester.setCallback(LanSelectCallback(this))
                    lanRequester.query(Source.START)
                }
                // Added after the cached value may already be set, and LiveData hands an existing
                // value to a new observer, so the cached path still reaches handleLanInfo.
                lanInfo.observeForever(::handleLanInfo)
            }
        }

        // The guide is shown only when it is due and the device is offline. In every other case
        // the start ad is requested; for example, a first launch while online goes to the start
        // ad.
        if (WelcomeGuideFragment.shouldShowGuide() &&
            !NetworkUtils.isConnected(AppContext.get())
        ) {
            uiEvents.value = LugInfo
        } else {
            QueryStartAdPresenter.showStartAd(::handleSplashInfo)
        }
    }

    /**
     * Finds the first language entry whose area matches the device country and whose language
     * matches the device language, both ignoring case. Only the part before the first "-" is
     * compared: an entry with zh-Hans and area CN matches a zh_CN device.
     */
    private fun handleLanInfo(info: QueryLanInfo?) {
        var lanItem: QueryLanInfo.LanInfoItem? = null
        info?.countryLanguageList?.let { countryLanguageList ->
            val deviceLanguage = Locale.getDefault()
            outer@ for (countryLanguageListItemItem in countryLanguageList) {
                // Null country entries, and entries without a language list, are skipped.
                val languageUrlList = countryLanguageListItemItem?.languageUrlList ?: continue
                for (lanInfoItem in languageUrlList) {
                    var language = lanInfoItem.deviceLanguage
                    if (language != null && language.contains("-")) {
                        language = language.split("-".toRegex()).toTypedArray()[0]
                    }
                    // An entry with a null deviceLanguage can never match, because equals against
                    // null is false.
                    if (deviceLanguage.country.equals(lanInfoItem.deviceArea, ignoreCase = true) &&
                        deviceLanguage.language
                            .equals(language, ignoreCase = true)
                    ) {
                        lanItem = lanInfoItem
                        break@outer
                    }
                }
            }
        }
        if (null != lanItem) {
            // A matched entry raises SelectLanEvent only when its countryLanguage differs from the
            // home__index__cn string resource.
            if (!AppContext.get().getString(R.string.home__index__cn).equals(lanItem?.countryLanguage)) {
                uiEvents.value = SelectLanEvent(lanItem!!)
            }
        } else {
            uiEvents.value
        }
    }

    /**
     * A null start ad produces no event.
     */
    private fun handleSplashInfo(info: CmsInfo?) {
        info?.let {
            uiEvents.value = SplashEvent(it)
        }
    }

}
