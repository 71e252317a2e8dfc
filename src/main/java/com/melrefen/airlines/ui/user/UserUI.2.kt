package com.melrefen.airlines.ui.user

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.melrefen.airlines.ui.compose.rememberStateWithLifecycle
import com.melrefen.airlines.ui.home.UserInfoState

/**
 * Stateless overload: state comes in as plain values and events go out through nullable callbacks,
 * so it can be shown with defaults and no view model.
 */
@Composable
fun UserContent(
    
        modifier: Modifier = Modifier,
        userInfoState: UserInfoState = UserInfoState.default,
        onEyeClick: (() -> Unit)? = null,
        selectedMembershipTab: String = "SHUNXIN",
        onMembershipTabChange: ((String) -> Unit)? = null

) {
    // 只有登录状态显示 UserInfoSection
    if (userInfoState.isLogin) {
        UserInfoSection(
            modifier = modifier,
            userInfoState = userInfoState,
            onEyeClick = onEyeClick,
            selectedMembershipTab = selectedMembershipTab,
            onMembershipTabChange = onMembershipTabChange

        )
    }
}

/**
 * Stateful overload: feeds the view model's state into the stateless overload and routes eye
 * clicks and tab changes back to the view model.
 */
@Composable
fun UserContent(
    modifier: Modifier = Modifier,
    userViewModel: UserViewModel
) {
    val userInfo = rememberStateWithLifecycle(userViewModel.userInfo)
    val selectedMembershipTab = rememberStateWithLifecycle(userViewModel.selectedMembershipTab)
    // modifier is not passed on; the inner content uses its default modifier
    UserContent(
        userInfoState = readUserInfoState(userInfo),
        onEyeClick = { userViewModel.onClickEyeButton() },
        selectedMembershipTab = readStateString(selectedMembershipTab),
        onMembershipTabChange = { tabName -> userViewModel.updateMembershipTab(tabName) }


    )
}

/**
 * Reading State.value during composition subscribes the caller, so it recomposes whenever this
 * state changes.
 */
fun readUserInfoState(state: State<UserInfoState>): UserInfoState {
    return state.value
}

fun readStateString(state: State<String>): String {
    return state.value
}
