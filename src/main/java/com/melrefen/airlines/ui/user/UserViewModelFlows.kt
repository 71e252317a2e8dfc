package com.melrefen.airlines.ui.user

import com.melrefen.airlines.data.model.auth.LoginStatus
import com.melrefen.airlines.data.model.plus.PlusCard
import com.melrefen.airlines.data.model.plus.ShunxinNonHolderBenefitConfig
import com.melrefen.airlines.data.model.plus.ShunxinPointConfig
import com.melrefen.airlines.data.model.user.User
import com.melrefen.airlines.domain.plus.MembershipCardEntryConfig
import com.melrefen.airlines.repo.common.Event
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.home.UserInfoState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// The names UserViewModel gives its flow steps, joined to the step classes and functions that sit
// beside it (UserViewModelSpecialInlinedMapN, userViewModel*1).

/** The config-service CMS list, passed through unchanged. */
internal fun Flow<List<CmsInfo>>.configStateMapper(): Flow<List<CmsInfo>> =
    UserViewModelSpecialInlinedMap1(this)

/** The user-service CMS list, passed through unchanged. */
internal fun Flow<List<CmsInfo>>.userStateMapper(): Flow<List<CmsInfo>> =
    UserViewModelSpecialInlinedMap2(this)

/** Each navigation action wrapped in a one-shot Event. */
internal fun Flow<UserNavigationAction>.navigationActionMapper(): Flow<Event<out UserNavigationAction>> =
    UserViewModelSpecialInlinedMap3(this)

/** Whether the membership-card entry config is ready to show the cards. */
internal fun Flow<MembershipCardEntryConfig>.membershipCardShownMapper(): Flow<Boolean> =
    UserViewModelSpecialInlinedMap4(this)

internal fun shunxinCmsConfigTransform():
    suspend (Map<String, ShunxinPointConfig>?, ShunxinNonHolderBenefitConfig?) -> ShunxinCmsConfig =
    ::userViewModelShunxinCmsConfigFlow1

internal fun plusStateTransform(): suspend (PlusCard?, List<CmsInfo>?, LoginStatus, User?) -> PlusState =
    ::userViewModelPlusState1

internal fun membershipTabKeysTransform(): suspend (UserInfoState, MembershipCardEntryConfig) -> List<String> =
    ::userViewModelMembershipTabKeys1

/** The config-service CMS list narrowed to the myOrderModule entries (userViewModelTransform1). */
internal fun Flow<List<CmsInfo>>.selectedTabTransform(): Flow<List<CmsInfo>> =
    flow { this@selectedTabTransform.userViewModelTransform1(this) }

/** The user-service CMS list narrowed to the userRealName entries (userViewModelTransform2). */
internal fun shunxinCardsTransform(userStateFlow: Flow<List<CmsInfo>>): Flow<List<CmsInfo>> =
    flow { userStateFlow.userViewModelTransform2(this) }
