/*
 * Backs the home "mine" page: it turns the user, points, config and membership-card flows from
 * many injected cases into one UserInfoState and a set of LiveData outputs. Most derived flows are
 * shared with stateIn(WhileSubscribed), so their upstream runs only while the page or another
 * collector observes them. The init block starts the cases and two long-running collectors, and
 * public refresh methods re-run the update cases whose results come back through those flows. The
 * selected membership tab is saved in UserPreferencesDataStore and kept valid against the
 * available tab keys. Page navigation goes out through a conflated channel.
 */
package com.melrefen.airlines.ui.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.common.ObservableLoadingCounter
import com.melrefen.airlines.customerservice.CustomerServiceCase
import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.data.model.plus.PlusCard
import com.melrefen.airlines.data.model.plus.ShunxinCard
import com.melrefen.airlines.data.model.plus.ShunxinWalletBalance
import com.melrefen.airlines.data.model.plus.countMembers
import com.melrefen.airlines.data.model.user.MemberPoint
import com.melrefen.airlines.data.repo.preferences.UserPreferencesDataStore
import com.melrefen.airlines.domain.auth.CheckPasswordCase
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.domain.config.ConfigServiceCase
import com.melrefen.airlines.domain.plus.FetchBookPlusSwitchCase
import com.melrefen.airlines.domain.plus.FylPlusConfigCase
import com.melrefen.airlines.domain.plus.LoadPlus666RelatedDataCase
import com.melrefen.airlines.domain.plus.MembershipCardEntryConfig
import com.melrefen.airlines.domain.plus.MembershipCardEntryConfigCase
import com.melrefen.airlines.domain.plus.MyTopBannerConfigCase
import com.melrefen.airlines.domain.plus.ObserveIsPlusUserCase
import com.melrefen.airlines.domain.plus.ObservePlusCardLoadFailedCase
import com.melrefen.airlines.domain.plus.ObservePlusFamilyListCase
import com.melrefen.airlines.domain.plus.ObservePlusNoShowRecordCase
import com.melrefen.airlines.domain.plus.ObserveShunxinCardLoadFailedCase
import com.melrefen.airlines.domain.plus.ObserveShunxinPlusCardCase
import com.melrefen.airlines.domain.plus.ObserveShunxinWalletBalanceCase
import com.melrefen.airlines.domain.plus.ShunxinBenefitConfigCase
import com.melrefen.airlines.domain.plus.ShunxinPointConfigCase
import com.melrefen.airlines.domain.plus.applyPointConfig
import com.melrefen.airlines.domain.plus.UpdatePlusCardsCase
import com.melrefen.airlines.domain.plus.UpdateShunxinWalletBalanceCase
import com.melrefen.airlines.domain.user.EyeStatusCase
import com.melrefen.airlines.domain.user.MenuListCase
import com.melrefen.airlines.domain.user.ObserveJpCardEntryCase
import com.melrefen.airlines.domain.user.ObserveUserCase
import com.melrefen.airlines.domain.user.ObserveUserMemberPointCase
import com.melrefen.airlines.domain.user.ObserveUserShowTagsCase
import com.melrefen.airlines.domain.user.UpdateUserCase
import com.melrefen.airlines.domain.user.UpdateUserMemberPointCase
import com.melrefen.airlines.domain.user.UpdateUserShowTagsCase
import com.melrefen.airlines.domain.user.UpdateUserTagsCase
import com.melrefen.airlines.domain.user.UserServiceCase
import com.melrefen.airlines.domain.user.MenuGroupCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.face.FaceStatusRepo
import com.melrefen.airlines.repo.request.ConfigRequest
import com.melrefen.airlines.repo.request.FaceStatusRequest
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.response.FaceStatusResponse
import com.melrefen.airlines.repo.user.UserManager
import com.melrefen.airlines.ui.face.constant.FaceSourceType
import com.melrefen.airlines.ui.home.UserInfoMenuState
import com.melrefen.airlines.ui.home.UserInfoState
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import com.zalnolia.hnairlib.utils.combineFourteen
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.threeten.bp.LocalTime
import rx.android.schedulers.AndroidSchedulers

/**
 * 首页我的
 */
@HiltViewModel
class UserViewModel @Inject constructor(
    configServiceCase: ConfigServiceCase,
    userServiceCase: UserServiceCase,
    menuGroupCase: MenuGroupCase,
    menuListCase: MenuListCase,
    customerServiceCase: CustomerServiceCase,
    private val userManager: UserManager,
    internal val eyeStatusCase: EyeStatusCase,
    private val checkPasswordCase: CheckPasswordCase,
    private val faceStatusRepo: FaceStatusRepo,
    observeUserCase: ObserveUserCase,
    private val updateUserCase: UpdateUserCase,
    observeUserShowTagsCase: ObserveUserShowTagsCase,
    private val updateUserShowTagsCase: UpdateUserShowTagsCase,
    private val updateUserTagsCase: UpdateUserTagsCase,
    observeUserMemberPointCase: ObserveUserMemberPointCase,
    private val updateUserMemberPointCase: UpdateUserMemberPointCase,
    private val observeJpCardEntryCase: ObserveJpCardEntryCase,
    internal val cmsManager: CmsManager,
    private val updatePlusCardsCase: UpdatePlusCardsCase,
    private val loadPlus666RelatedDataCase: LoadPlus666RelatedDataCase,
    internal val updateShunxinWalletBalanceCase: UpdateShunxinWalletBalanceCase,
    fetchBookPlusSwitchCase: FetchBookPlusSwitchCase,
    fylPlusConfigCase: FylPlusConfigCase,
    myTopBannerConfigCase: MyTopBannerConfigCase,
    private val observeIsPlusUserCase: ObserveIsPlusUserCase,
    observePlusCardLoadFailedCase: ObservePlusCardLoadFailedCase,
    observeShunxinPlusCardCase: ObserveShunxinPlusCardCase,
    observeShunxinCardLoadFailedCase: ObserveShunxinCardLoadFailedCase,
    observeShunxinWalletBalanceCase: ObserveShunxinWalletBalanceCase,
    observePlusFamilyListCase: ObservePlusFamilyListCase,
    observePlusNoShowRecordCase: ObservePlusNoShowRecordCase,
    shunxinPointConfigCase: ShunxinPointConfigCase,
    shunxinBenefitConfigCase: ShunxinBenefitConfigCase,
    membershipCardEntryConfigCase: MembershipCardEntryConfigCase,
    internal val userPreferencesDataStore: UserPreferencesDataStore,
) :
    BaseViewModel() {

    private val loadingCounter = ObservableLoadingCounter()

    // Holds the tab until initializeMembershipTab replaces it with the saved value, so early
    // collectors briefly see "SHUNXIN" even when another tab was saved.
    internal val selectedTabState = MutableStateFlow("SHUNXIN")
    val selectedTabFlow: StateFlow<String> = selectedTabState
    val selectedTabLiveData = selectedTabFlow.asLiveData()

    // Starts as an empty list, so menus and user-icon lookups find nothing until the config
    // service emits.
    private val configStateFlow = configServiceCase.resultFlow.configStateMapper()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), listOf())

    private val userStateFlow = userServiceCase.resultFlow.userStateMapper()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    private val userFlow = observeUserCase.resultFlow
    val userLiveData = userFlow.asLiveData()
    val loginStatusLiveData = userManager.loginStatusFlow.asLiveData()

    private val memberPointLiveData = observeUserMemberPointCase.resultFlow.asLiveData()

    private val tabLiveData =
        configStateFlow.selectedTabTransform()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), listOf())
            .asLiveData()

    val customerServiceLiveData = customerServiceCase.customerServiceFlow
        .stateIn(viewModelScope, started = SharingStarted.WhileSubscribed(), initialValue = null)
        .asLiveData()

    /**
     * 页面事件
     */
    internal val navigationChannel =
        Channel<UserNavigationAction>(capacity = Channel.CONFLATED)
    // The channel is CONFLATED, so trySend never suspends and an unreceived action is replaced by
    // a newer one. Each action is delivered once to one collector; it is not replayed to a new
    // observer.
    val navigationActionsLiveData =
        navigationChannel.receiveAsFlow().navigationActionMapper().asLiveData()

    private val eyeStatusFlowLiveData = eyeStatusCase.eyeStatus.asLiveData()
    val eyeStatusLiveData = configStateFlow.asLiveData()

    /**
     * 顶部banner
     */
    val topBannerLiveData =
        myTopBannerConfigCase.resultFlow
            .stateIn(
                viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = null,
            )
            .asLiveData()

    /**
     * 菜单列表
     */
    val menuListLiveData =
        menuListCase(configStateFlow).asLiveData()


    private val plusStateFlow = observeIsPlusUserCase.resultFlow
    private val plusCardLoadFailedFlow = observePlusCardLoadFailedCase.resultFlow
    private val shunxinCardFlow = observeShunxinPlusCardCase.resultFlow
    private val shunxinCardLoadFailedFlow = observeShunxinCardLoadFailedCase.resultFlow
    private val shunxinWalletBalanceFlow = observeShunxinWalletBalanceCase.resultFlow
    private val shunxinPointConfigFlow = shunxinPointConfigCase.resultFlow
    private val shunxinBenefitConfigFlow = shunxinBenefitConfigCase.resultFlow
    // combine waits for both config flows before its first emission, so the Shunxin config, and
    // everything built from it, appears only once both point and benefit configs are available.
    private val shunxinCmsConfigFlow = combine(
        shunxinPointConfigFlow,
        shunxinBenefitConfigFlow,
        shunxinCmsConfigTransform(),
    )
    private val fetchBookPlusSwitchFlow = fetchBookPlusSwitchCase.resultFlow
    private val fylPlusConfigFlow = fylPlusConfigCase.resultFlow

    // Emits only after all four sources have emitted once, then again whenever any one of them
    // changes.
    val plusStateLiveData = combine(
        plusStateFlow,
        fetchBookPlusSwitchFlow,
        userManager.loginStatusFlow,
        observeUserCase.resultFlow,
        plusStateTransform(),
    ).asLiveData()


    val showTagsLiveData = observeUserShowTagsCase.resultFlow.asLiveData()

    // Written only from the face-status subscriber on the main thread, so observers receive either
    // the latest Success or the latest Error.
    private val faceStatusMutableLiveData = MutableLiveData<Result<FaceStatusResponse>>()
    val faceStatusLiveData: LiveData<Result<FaceStatusResponse>> = faceStatusMutableLiveData

    private val mutableMessageLiveData = MutableLiveData<Any>()

    // Stays null until getAllMenuTips finds a "tips" entry whose valValue is "member_rank_info"; a
    // failed request leaves it unchanged.
    private val memberRankInfoState = MutableStateFlow<CmsInfo?>(null)

    private val jpCardEntryFlow = observeJpCardEntryCase.resultFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    // The default-constructed config is the value seen before the case emits.
    private val membershipCardEntryConfigFlow =
        membershipCardEntryConfigCase.resultFlow
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                MembershipCardEntryConfig(),
            )

    private val membershipCardShownFlow =
        membershipCardEntryConfigFlow.membershipCardShownMapper()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    // The user value is not passed on. Its emission only triggers a rebuild, and
    // createUserInfoState reads the user fields from userManager instead. The family count is the
    // list size, and the no-show total is null when there is no record.
    private val userInfoStateFlow = combineFourteen(
        observeUserCase.resultFlow,
        configStateFlow,
        observeUserMemberPointCase.resultFlow,
        memberRankInfoState,
        eyeStatusCase.eyeStatus,
        plusStateFlow,
        plusCardLoadFailedFlow,
        shunxinCardFlow,
        shunxinCardLoadFailedFlow,
        shunxinCmsConfigFlow,
        shunxinWalletBalanceFlow,
        fylPlusConfigFlow,
        observePlusFamilyListCase.resultFlow,
        observePlusNoShowRecordCase.resultFlow,
    ) { user, configList, memberPoint, memberRank, eyeStatus, plusCard, plusCardLoadFailed, shunxinCard, shunxinCardLoadFailed, shunxinConfig, shunxinWalletBalance, fylConfig, plusFamilyList, plusNoShowState ->
        createUserInfoState(
            configList = configList,
            memberPoint = memberPoint,
            memberRankInfo = memberRank,
            eyeStatus = eyeStatus,
            plusCard = plusCard,
            plusCardLoadFailed = plusCardLoadFailed,
            shunxinCard = shunxinCard,
            shunxinCardLoadFailed = shunxinCardLoadFailed,
            shunxinConfig = shunxinConfig,
            shunxinWalletBalance = shunxinWalletBalance,
            fylConfig = fylConfig,
            plusFamilyCount = plusFamilyList.size,
            plusInvitationPendingNum = plusFamilyList.countMembers(),
            plusNoShowTotal = plusNoShowState?.total,
        )
    }

    // distinctUntilChanged stops equal key lists from re-emitting, so correctSelectedMembershipTab
    // re-evaluates only when the set of tabs changes. MembershipTabKey.keys is the value until the
    // first emission.
    val membershipTabKeysFlow = combine(
        userInfoStateFlow,
        membershipCardEntryConfigFlow,
        membershipTabKeysTransform(),
    )
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), MembershipTabKey.keys)

    // Overlays the parts of the state that come from sources outside the fourteen-way combine: the
    // matched JP card entry, which depends on the member level and the experience-card flag, plus
    // the card-entry configs and the tab keys.
    val membershipTabStateFlow = combine(
        userInfoStateFlow,
        jpCardEntryFlow,
        membershipCardEntryConfigFlow,
        membershipTabKeysFlow,
    ) { userInfoState, jpCardEntryState, membershipCardEntryConfig, membershipTabKeys ->
        userInfoState.copy(
            jpCardEntryService = observeJpCardEntryCase.matchEntry(
                entry = jpCardEntryState,
                jpCardType = userInfoState.memberLevel,
                isLeisureArchivesEnable = userInfoState.isExperienceCard,
            ),
            shunxinCardEntry = membershipCardEntryConfig.shunxin,
            plusCardEntry = membershipCardEntryConfig.plus,
            membershipTabKeys = membershipTabKeys,
        )
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), UserInfoState.DEFAULT)

    val shunxinCardsLiveData =
        shunxinCardsTransform(
            userStateFlow = userStateFlow,
        )
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())
            .asLiveData()

    // The order matters for the collectors: the tab is initialised, observers are started, and the
    // cases are then submitted so their flows start producing. correctSelectedMembershipTab runs
    // last and keeps collecting for the lifetime of viewModelScope.
    init {
        // These two submissions feed configStateFlow and userStateFlow.
        configServiceCase.submitParams(Unit)
        userServiceCase.submitParams(Unit)
        getAllMenuTips()
        initializeMembershipTab()
        viewModelScope.launch {
            // Runs as long as viewModelScope is active; UserStateObserver receives this view model
            // to act on user changes.
            UserStateObserver(
                observeUser = observeUserCase,
                model = this@UserViewModel,
            ).observe()
        }
        viewModelScope.launch {
            // Every userTags emission is handed to UserTagsCollector for as long as viewModelScope
            // lives.
            userManager.userTags.collect(UserTagsCollector(this@UserViewModel))
        }
        // The flows from the cases submitted below feed userInfoStateFlow. Until each has emitted,
        // membershipTabStateFlow stays at UserInfoState.DEFAULT.
        observeUserCase.submitParams(Unit)
        observeUserShowTagsCase.submitParams(Unit)
        observeUserMemberPointCase.submitParams(Unit)
        observeIsPlusUserCase.submitParams(Unit)
        observePlusCardLoadFailedCase.submitParams(Unit)
        observePlusFamilyListCase.submitParams(Unit)
        observePlusNoShowRecordCase.submitParams(Unit)
        observeShunxinPlusCardCase.submitParams(Unit)
        observeShunxinCardLoadFailedCase.submitParams(Unit)
        observeShunxinWalletBalanceCase.submitParams(Unit)
        shunxinPointConfigCase.submitParams(Unit)
        shunxinBenefitConfigCase.submitParams(Unit)
        fylPlusConfigCase.submitParams(Unit)
        myTopBannerConfigCase.submitParams(Unit)
        observeJpCardEntryCase.submitParams(Unit)
        membershipCardEntryConfigCase.submitParams(Unit)
        // The book-plus switch case is passed in because the constructor keeps it only as a
        // parameter, not a property.
        fetchBookPlusSwitch(fetchBookPlusSwitchCase)
        correctSelectedMembershipTab()
    }


    // collect() with no action only drives the "mallService" fetch flow to completion; the emitted
    // values are ignored here.
    internal fun loadConfigService() {
        viewModelScope.launch {
            cmsManager.fetchConfig("mallService")
                .collect()
        }
    }

    // Every user-derived field is read from userManager at call time, so the values reflect the
    // user at the moment any of the fourteen sources emits.
    private fun createUserInfoState(
        configList: List<CmsInfo>,
        memberPoint: MemberPoint?,
        memberRankInfo: CmsInfo?,
        eyeStatus: EyeStatus,
        plusCard: PlusCard?,
        plusCardLoadFailed: Boolean,
        shunxinCard: ShunxinCard?,
        shunxinCardLoadFailed: Boolean,
        shunxinConfig: ShunxinCmsConfig,
        shunxinWalletBalance: ShunxinWalletBalance?,
        fylConfig: List<CmsInfo>?,
        plusFamilyCount: Int,
        plusInvitationPendingNum: Int,
        plusNoShowTotal: Int?,
    ): UserInfoState {
        // The type is compared case-insensitively, so "userIcon" and "USERICON" both match. Among
        // the matches, the first item with a given valValue is chosen for each service.
        val userIconConfigList =
            configList.filter { item -> "userIcon".equals(item.type, true) }
        val memberService = userIconConfigList.firstOrNull { item -> item.valValue == "VIP_DOC" }
        val clubService =
            userIconConfigList.firstOrNull { item -> item.valValue == "jinpeng_club" }
        val plusService =
            userIconConfigList.firstOrNull { item -> item.valValue == "plus_member" }
        // When a Plus card exists, the item is chosen by CmsHelper.matchesPlusCard with the card
        // type. Otherwise the fallback item is "ffhy_benefit_666". With no fyl config the result
        // is null.
        val fylService = fylConfig?.firstOrNull { item ->
            if (plusCard != null) {
                CmsHelper.matchesPlusCard(item, plusCard.type)
            } else {
                item.valValue == "ffhy_benefit_666"
            }
        }
        // The nameEn field is "last/first", with empty parts for missing names, so a user with no
        // English name gives "/". A null user or balance makes points the text "null", because
        // toString is called on a nullable value.
        return UserInfoState(
            isLogin = userManager.isLogin(),
            isLiteUser = userManager.isLiteUser,
            isRealName = userManager.isRealName,
            greeting = greeting,
            name = userManager.user()?.fullName.orEmpty(),
            nameEn = "${userManager.user()?.lastNameEn.orEmpty()}/${userManager.user()?.firstNameEn.orEmpty()}",
            memberNo = userManager.user()?.memberNo,
            memberLevel = userManager.user()?.showMemberLevel,
            showMemberEndDate = userManager.user()?.showMemberEndDate
                ?.let {
                    // The end date arrives in ISO form and is shown in slash form. An unparsable
                    // value becomes null instead of throwing.
                    HnaDateTimeFormatter.parseLocalDateOrNull(
                        it,
                        HnaDateTimeFormatter.isoDateFormat,
                    )
                }
                ?.format(HnaDateTimeFormatter.slashDateFormat),
            isExperienceCard = userManager.user()?.isExperienceCard == true,
            ucUserId = userManager.user()?.userId?.takeIf { it.isNotBlank() },
            memberService = memberService,
            clubService = clubService,
            plusService = plusService,
            fylService = fylService,
            memberRankInfo = memberRankInfo,
            memberPoint = memberPoint,
            fromType = "USER",
            accountExpireDate = userManager.user()?.accountExpireDate
                ?.let {
                    // The account expiry is parsed with the US date format, unlike the member end
                    // date above, then shown in the same slash form.
                    HnaDateTimeFormatter.parseLocalDateOrNull(
                        it,
                        HnaDateTimeFormatter.usDateFormat,
                    )
                }
                ?.format(HnaDateTimeFormatter.slashDateFormat),
            menuState = UserInfoMenuState(
                isLogin = userManager.isLogin(),
                points = userManager.user()?.accountBalance.toString(),
            ),
            plusCard = plusCard,
            isPlusCardLoadFailed = plusCardLoadFailed,
            plusFamilyMemberCount = plusFamilyCount,
            plusInvitationPendingNum = plusInvitationPendingNum,
            plusNoShowTotal = plusNoShowTotal,
            shunxinCard = shunxinCard?.applyPointConfig(
                configMap = shunxinConfig.pointConfigMap,
                balance = shunxinWalletBalance,
            ),
            isShunxinCardLoadFailed = shunxinCardLoadFailed,
            shunxinNonHolderBenefit = shunxinConfig.nonHolderBenefit,
            eyeStatus = eyeStatus,
        )
    }

    // Recomputed from the device clock on every read, but the UI sees a new value only when
    // createUserInfoState rebuilds the state.
    val greeting: String
        get() {
            val localTime = LocalTime.now()
            // isBefore is strict, so each boundary hour belongs to the later greeting. For
            // example, 04:59 gives 晚上好, 05:00 gives 早上好, 13:59 gives 中午好 and 14:00 gives 下午好.
            // Times before 05:00 and from 18:00 on share 晚上好.
            return when {
                localTime.isBefore(LocalTime.of(5, 0)) -> "晚上好"
                localTime.isBefore(LocalTime.of(9, 0)) -> "早上好"
                localTime.isBefore(LocalTime.of(11, 0)) -> "上午好"
                localTime.isBefore(LocalTime.of(14, 0)) -> "中午好"
                localTime.isBefore(LocalTime.of(18, 0)) -> "下午好"
                else -> "晚上好"
            }
        }

    fun getAllMenuTips() {
        // An Rx call observed on the main thread, so memberRankInfoState is written from the main
        // thread.
        cmsManager.getCms(
            request = ConfigRequest.create2(
                "tips",
            ),
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CommonHandleSubscriber<Map<String, List<CmsInfo>>?>() {
                override fun onHandledNext(result: Map<String, List<CmsInfo>>?) {
                    val tips = result?.get("tips")
                    // Every matching entry is assigned in turn, so if several match, the last one
                    // in the list wins.
                    tips?.forEach {
                        if ("member_rank_info" == it.valValue) {
                            memberRankInfoState.value = it
                        }
                    }
                }

                // Errors produce no state change; the member rank info keeps its previous value.
                override fun onHandledError(e: Throwable): Boolean {
                    return true
                }
            })
    }


    // A failed preference read is caught and treated as no saved tab, giving "SHUNXIN". The
    // Shunxin supplement load starts only when that tab ends up selected.
    fun initializeMembershipTab() {
        viewModelScope.launch {
            val savedTab = runCatching { userPreferencesDataStore.getMembershipTab() }.getOrNull()
            selectedTabState.value = savedTab ?: "SHUNXIN"
            if (selectedTabState.value == "SHUNXIN") {
                loadShunxinSupplementData()
            }
        }
    }

    internal fun loadShunxinSupplementData() {
        viewModelScope.launch {
            loadShunxinSupplementDataInternal()
        }
    }

    // firstOrNull waits for the card flow's first value. With no Shunxin card, only the "ffhy"
    // config is fetched and the launcher is skipped.
    private suspend fun loadShunxinSupplementDataInternal() {
        if (shunxinCardFlow.firstOrNull() == null) {
            cmsManager.fetchConfig(cmsName = "ffhy").collect()
            return
        }
        // coroutineScope makes this function suspend until every child the launcher starts has
        // finished, which lets updatePlusCards run it in sequence after the card refresh.
        coroutineScope {
            ShunxinSupplementLauncher(this@UserViewModel)(this)
        }
    }

    /**
     * 点击眼睛
     */
    fun onClickEyeButton() {
        // The current status decides the path: if opening needs a prompt, the password dialog is
        // requested and no status change is made here.
        val status = eyeStatusCase.eyeStatus.value
        val needCheckPassword = eyeStatusCase.needsOpenPrompt(status)
        if (needCheckPassword) {
            navigationChannel.trySend(UserNavigationAction.OpenCheckPasswordDialog)
            return
        }
        viewModelScope.launch {
            // A failed status update is caught and dropped, so the eye status simply stays as it
            // was.
            runCatching {
                eyeStatusCase.executeSync(EyeStatusCase.Params(status))
            }
        }
    }

    // Each call launches its own coroutine, so the five refreshes run concurrently, not one after
    // another.
    fun refreshAll() {
        updateUserInfo()
        updateUserMemberPoint()
        updatePlusCards()
        updateUserTags()
        loadConfigService()
    }

    fun requestFaceStatus(type: FaceSourceType, source: String) {
        // The source argument is not used in the request; only the type is sent.
        faceStatusRepo.requestFaceStatus(FaceStatusRequest(type))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CommonHandleSubscriber<ApiResponse<FaceStatusResponse>>(this@UserViewModel) {
                override fun onHandledError(e: Throwable): Boolean {
                    faceStatusMutableLiveData.value =
                        Result.Error(throwable = e)
                    return true
                }

                // A response with null data leaves faceStatusLiveData unchanged, so observers get
                // neither Success nor Error.
                override fun onHandledNext(result: ApiResponse<FaceStatusResponse>) {
                    result.data?.let {
                        faceStatusMutableLiveData.value = Result.Success(it)
                    }
                }
            })
    }

    /**
     * 保存并切换选中的会员页签
     */
    fun updateMembershipTab(tabName: String) {
        // The save and the state change share one runCatching, so if saving throws, the selected
        // tab is not changed.
        viewModelScope.launch {
            runCatching {
                userPreferencesDataStore.saveMembershipTab(tabName)
                selectedTabState.value = tabName
            }
        }
        // This starts right away without waiting for the save, so the supplement load can begin
        // before selectedTabState holds the new tab.
        if (tabName == "SHUNXIN") {
            loadShunxinSupplementData()
        }
    }

    fun updatePlusCards() {
        // The steps run in sequence in one coroutine. The card update is awaited and its failure
        // ignored, then the Plus 666 data loads, then the Shunxin supplement runs inline when that
        // tab is selected.
        viewModelScope.launch {
            runCatching {
                updatePlusCardsCase.executeAndAwait(
                    UpdatePlusCardsCase.Params(Source.USER),
                )
            }
            loadPlus666RelatedData()
            if (selectedTabState.value == "SHUNXIN") {
                loadShunxinSupplementDataInternal()
            }
        }
    }

    private suspend fun loadPlus666RelatedData() {
        // Logged-out users skip this load entirely, and a failure of the load itself is caught and
        // dropped.
        if (!userManager.isLogin()) {
            return
        }
        runCatching {
            loadPlus666RelatedDataCase.executeAndAwait(
                LoadPlus666RelatedDataCase.Params(source = Source.USER),
            )
        }
    }

    /** 刷新用户信息 (the mine tab on becoming visible, and after a mini program returns). */
    fun refreshUserInfo() {
        updateUserInfo()
    }

    /** 刷新配置: the config-service menus and the "tips" entries. */
    fun refreshCmsData() {
        loadConfigService()
        getAllMenuTips()
    }

    /** 刷新会员数据: member points, Plus cards and member tags. */
    fun refreshMemberData() {
        updateUserMemberPoint()
        updatePlusCards()
        updateUserTags()
    }

    /**
     * 刷新用户信息
     */
    private fun updateUserInfo() {
        // Collecting the case flow runs the update; the refreshed user then reaches this model
        // through observeUserCase.
        viewModelScope.launch {
            updateUserCase.invokeAsFlow(
                UpdateUserCase.Params(
                    source = Source.USER,
                ),
            ).collect()
        }
    }

    /**
     * 刷新用户相关信息
     */
    fun updateUserMemberPoint() {
        viewModelScope.launch {
            updateUserMemberPointCase.invokeAsFlow(UpdateUserMemberPointCase.Params(Source.USER))
                .collect()
        }
    }

    /**
     * 刷新用户相关信息
     */
    fun updateUserShowTags() {
        viewModelScope.launch {
            updateUserShowTagsCase.invokeAsFlow(UpdateUserShowTagsCase.Params(Source.USER)).collect()
        }
    }

    /**
     * 刷新会员标签
     */
    fun updateUserTags() {
        viewModelScope.launch {
            updateUserTagsCase.invokeAsFlow(UpdateUserTagsCase.Params(Source.USER)).collect()
        }
    }

    /**
     * 校验密码
     */
    fun checkPassword(password: String) {
        viewModelScope.launch {
            // Each result of the password check goes to PasswordCheckCollector, which works on
            // this view model.
            checkPasswordCase.checkPassword(password).collect(PasswordCheckCollector(this@UserViewModel))
        }
    }

    // Re-evaluates the tab whenever the selection, the available keys or the card-shown flag
    // changes. Because collection lasts for viewModelScope, the three upstream shared flows stay
    // subscribed while it runs.
    fun correctSelectedMembershipTab() {
        viewModelScope.launch {
            combine(
                selectedTabState,
                membershipTabKeysFlow,
                membershipCardShownFlow,
                MembershipTabTransform()::invoke,
            )
                .collect(MembershipTabCollector(this@UserViewModel))
        }
    }

    fun fetchBookPlusSwitch(fetchBookPlusSwitchCase: FetchBookPlusSwitchCase) {
        viewModelScope.launch {
            // The "ffhy" config fetch is collected to completion before the switch case is
            // submitted, so the switch case always starts after that fetch has finished.
            cmsManager.fetchConfig("ffhy").collect()
            fetchBookPlusSwitchCase.submitParams(Unit)
        }
    }
}
