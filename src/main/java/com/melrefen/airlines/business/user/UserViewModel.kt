/*
 * Backs the user-centre screen by turning user data, login status and locally cached config into
 * LiveData for the view. Login-status changes drive memberState through memberAuthChecker, and
 * memberState is combined with the user flow to produce the member number the screen shows.
 * loadMenus reads cached JSON from shared preferences, builds the grid and a sectioned list, then
 * starts the VIP slider request. checkMemberState and checkPassword move memberState forward or
 * report through a conflated event channel that the view reads as vipEvents.
 */
package com.melrefen.airlines.business.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.melrefen.airlines.business.login.domains.LoginDomain
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.common.DefaultSubscriber
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.repo.common.Event
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.repo.login.model.LoginStatus
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.response.CmsServiceItem
import com.melrefen.airlines.repo.user.UserManager
import com.melrefen.airlines.repo.user.model.User
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.cms.CmsRequestManager
import com.zalnolia.melrefen.config.auto.TableFactory
import com.zalnolia.melrefen.config.auto.TableFuncAllEnum
import com.zalnolia.melrefen.config.auto.TableFuncAllEnumEnum
import com.zalnolia.melrefen.config.auto.TableMessageCustomerServiceFunc
import com.zalnolia.hnairlib.common.AppContext
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.util.CollectionUtil
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import com.zalnolia.hnairlib.wrap.GsonWrap
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserViewModel(
    private val userManager: UserManager,
    private val memberAuthChecker: MemberAuthChecker,
    private val loginDomain: LoginDomain,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : BaseViewModel() {

    /** User info */
    val user = userManager.user.asLiveData()
    /**
     * Both are passed straight through from userManager, so the view observes the manager's own
     * streams.
     */
    val loginStatus = userManager.loginStatus
    val memberPoint = userManager.memberPoint

    private val _menuGrid = MutableLiveData<List<CmsServiceItem>>()
    val menuGrid: LiveData<List<CmsServiceItem>> = _menuGrid

    private val _menuList = MutableLiveData<List<CmsServiceItem>>()
    val menuList: LiveData<List<CmsServiceItem>> = _menuList

    private val _serviceItems = MutableLiveData<List<CmsServiceItem>>()
    private val serviceItems: LiveData<List<CmsServiceItem>> = _serviceItems

    private val _otherItems = MutableLiveData<List<CmsServiceItem>>()
    private val otherItems: LiveData<List<CmsServiceItem>> = _otherItems

    /** 会员 VIP slider */
    private val _cmsInfos = MutableLiveData<List<CmsInfo>>()
    /**
     * Set only by subscribeVipSlider; an empty or null list from the request is stored as null
     * rather than an empty list.
     */
    val cmsInfos: LiveData<List<CmsInfo>> = _cmsInfos

    /**
     * Holds null when the customer-service row is missing or its isShow flag is not 1, so
     * observers must handle null.
     */
    private val _customerService = MutableLiveData<CustomerServiceEntry>()
    val customerService: LiveData<CustomerServiceEntry> = _customerService

    /** 事件 */
    private val events = Channel<ViewEvent>(Channel.CONFLATED)
    /**
     * Because the channel is conflated, only the newest unread event is kept if several are
     * offered before the view collects. Each event is received once, and wrapping it in Event lets
     * the observer mark it handled.
     */
    val vipEvents: LiveData<Event<ViewEvent>> =
        events.receiveAsFlow().map { Event(it) }.asLiveData()

    /** View state */
    private val memberState = MutableStateFlow<MemberState>(MemberState.Guest)
    /**
     * Starts as Guest. It is written by the login-status collector in init, by checkMemberState
     * and by checkPassword.
     */
    val memberStateLive = memberState.asLiveData()

    /**
     * combine emits only after both sources have emitted. memberState emits at once, so the first
     * value waits for the user flow. If the user result is not Success, cid is null and so is the
     * member number.
     */
    val memberNo: LiveData<String?> = memberState.combine(
        user.asFlow()
    ) { member, user ->
        val cid = user.let { (it as? Result.Success<User>)?.data?.cidText() }

        when {
            // When logged in, replaceRange(5, 9) swaps indices 5 to 8 for asterisks, turning
            // "1234567890" into "12345****0". This needs cid to be at least nine characters long.
            // In any other state the text is shown unmasked.
            member == MemberState.LoggedIn -> {
                if (cid == null) {
                    null
                } else {
                    // Mask characters 6-9 of the member number
                    cid.replaceRange(5, 9, "****")
                }
            }
            else -> cid
        }
    }.asLiveData()

    init {
        // The config tables are read on the computation dispatcher, so results are published with
        // postValue rather than by setting value.
        viewModelScope.launch(dispatcherProvider.computation) {
            val table = TableFactory.getsInstance()
                .getTable(TableMessageCustomerServiceFunc::class.java) as? TableMessageCustomerServiceFunc

            // The same F_CUSTOM_SERVICE index keys both tables: this one decides visibility, title
            // and image, and the second supplies the function list.
            val customerServiceDisplay = table?.getModel(TableFuncAllEnumEnum.F_CUSTOM_SERVICE.index)
            if (customerServiceDisplay == null || customerServiceDisplay.isShow != 1) {
                _customerService.postValue(null)
            } else {
                val table2 = TableFactory.getsInstance().getTable(TableFuncAllEnum::class.java) as? TableFuncAllEnum
                val customFuncs = table2?.getModel(TableFuncAllEnumEnum.F_CUSTOM_SERVICE.index)

                _customerService.postValue(
                    CustomerServiceEntry(
                        customerServiceDisplay.title,
                        customerServiceDisplay.imgUrl,
                        customFuncs
                    )
                )
            }
        }

        viewModelScope.launch {
            // Each login-status emission recomputes the state. Guest resets it, and any other
            // status asks the checker for the next state after Guest with silently set to true.
            userManager.loginStatusFlow.collect { loginStatus ->
                if(loginStatus == LoginStatus.Guest) {
                    memberState.value = MemberState.Guest
                } else {
                    memberState.value = memberAuthChecker.nextState(MemberState.Guest, silently = true)
                }
            }
        }
    }

    /**
     * Either asks the view for a password through an event or advances memberState directly. It
     * never does both.
     */
    fun checkMemberState() {
        val currentMemberState = memberState.value
        if(memberAuthChecker.isPasswordRequired(currentMemberState)) {
            events.offer(ViewEvent.PasswordRequired)
        } else {
            memberAuthChecker.nextState(currentMemberState).let { memberState.value = it }
        }
    }

    fun refreshUserInfo() {
        userManager.refreshUserInfo()
    }

    /**
     * The two coroutines run independently, so the grid and the list can arrive in either order.
     */
    fun loadMenus() {
        // 会员功能
        viewModelScope.launch(dispatcherProvider.io) {
            // Shared preferences are read on the io dispatcher, and the JSON is then parsed after
            // switching to computation.
            val grids = SharedPreferencesUtil.getString(AppContext.getContext(), "common_config", "hna_cms_service_user_icon")

            withContext(dispatcherProvider.computation) {
                // A missing preference leaves menuGrid unchanged instead of clearing it.
                if (grids != null) {
                    _menuGrid.postValue(
                        GsonWrap.fromJson(grids, object : TypeToken<ArrayList<CmsServiceItem?>?>() {}.type, false)
                            as List<CmsServiceItem>?
                    )
                }
            }
        }

        // 功能
        viewModelScope.launch(dispatcherProvider.io) {
            val typeToken = object : TypeToken<ArrayList<CmsServiceItem>>() {
            }.type

            // Builds one flat list in which each non-empty section follows a header item whose
            // itemType is 1. The section order is common, activity, member, other. For example,
            // two common items, no activities, one member item and no others give header, c1, c2,
            // header, m1, which is five entries.
            val tempLists = ArrayList<CmsServiceItem>()
            val commonJson = SharedPreferencesUtil.getString(AppContext.getContext(), "common_config", "hna_cms_service_user")
            // Each list defaults to an empty ArrayList, so a missing preference key simply skips
            // that section.
            var commonList: ArrayList<CmsServiceItem>? = ArrayList()
            if (commonJson != null) {
                commonList = GsonWrap.fromJson(commonJson, typeToken, false) as ArrayList<CmsServiceItem>?
            }

            val activityJson = SharedPreferencesUtil.getString(AppContext.getContext(), "common_config", "hna_cms_service_activity")
            var SpecialActivities: ArrayList<CmsServiceItem>? = ArrayList()
            if (activityJson != null) {
                SpecialActivities = GsonWrap.fromJson(activityJson, typeToken, false) as ArrayList<CmsServiceItem>?
            }

            val memberJson = SharedPreferencesUtil.getString(AppContext.getContext(), "common_config", "hna_cms_service_member")
            var MemberList: ArrayList<CmsServiceItem>? = ArrayList()
            if (memberJson != null) {
                MemberList = GsonWrap.fromJson(memberJson, typeToken, false) as ArrayList<CmsServiceItem>?
            }

            val otherJson = SharedPreferencesUtil.getString(AppContext.getContext(), "common_config", "hna_cms_service_other")
            var OtherList: ArrayList<CmsServiceItem>? = ArrayList()
            if (otherJson != null) {
                OtherList = GsonWrap.fromJson(otherJson, typeToken, false) as ArrayList<CmsServiceItem>?
            }

            val item = CmsServiceItem()
            if (commonList!!.size > 0) {
                item.itemType = 1
                item.name = "常用信息"
                tempLists.add(item)
                tempLists.addAll(commonList)
            }
            if (SpecialActivities!!.size > 0) {
                val activityItem = CmsServiceItem()
                activityItem.itemType = 1
                activityItem.name = "优惠活动"
                tempLists.add(activityItem)
                tempLists.addAll(SpecialActivities)
            }
            if (MemberList!!.size > 0) {
                val memberItem = CmsServiceItem()
                memberItem.itemType = 1
                // This header's text comes from a string resource, while the other three headers
                // use fixed text.
                memberItem.name = AppContext.getContext().getString(R.string.user_center__jp_tab__text)
                tempLists.add(memberItem)
                tempLists.addAll(MemberList)
            }
            if (OtherList!!.size > 0) {
                val otherItem = CmsServiceItem()
                otherItem.itemType = 1
                otherItem.name = "其他功能"
                tempLists.add(otherItem)
                tempLists.addAll(OtherList)
            }
            // postValue is used because this coroutine runs on the io dispatcher.
            _menuList.postValue(tempLists)

            // The slider request starts only after the menu list has been posted, and only through
            // this call.
            subscribeVipSlider()
        }
    }

    /**
     * Check member password.
     *
     * @param passwrod The member password.
     */
    fun checkPassword(passwrod: String) {
        // Events map the flow's stages: Loading, Failure for an ApiThrowable, and PasswordRequired
        // for any other error so the view prompts again.
        viewModelScope.launch {
            loginDomain.checkPassword(passwrod).collect { result ->
                when (result) {
                    is Result.Loading -> events.offer(ViewEvent.Loading)
                    is Result.Error -> {
                        val err = result.throwable
                        if (err is ApiThrowable) {
                            events.offer(ViewEvent.Failure(err))
                        } else {
                            events.offer(ViewEvent.PasswordRequired)
                        }
                    }

                    is Result.Success -> {
                        // On success the state advances from its current value first, and Success
                        // is then emitted, so observers of memberStateLive see the new state.
                        memberAuthChecker.nextState(memberState.value).run {
                            memberState.value = this
                        }

                        events.offer(ViewEvent.Success)
                    }
                }
            }
        }
    }

    private fun subscribeVipSlider() {
        // When loadCms returns null, nothing is subscribed and cmsInfos keeps its previous value.
        CmsRequestManager.loadCms(AppComponent.cmsRepository(), "vipslider")?.subscribe(object :
            DefaultSubscriber<Any?>() {
            override fun onNext(result: Any?) {
                // onNext receives a LiveData of slider items. Observing it forever copies each
                // later emission into _cmsInfos and turns empty lists into null.
                val result = result as MutableLiveData<List<CmsInfo>>?
                result?.observeForever { dataList: List<CmsInfo>? ->
                    if (!CollectionUtil.isEmpty(dataList)) {
                        _cmsInfos.value = dataList
                    } else {
                        _cmsInfos.value = null
                    }
                }
            }
        })
    }
}
