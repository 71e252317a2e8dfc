/*
 * Bridges a Fragment's view to Compose. UserUI finds the ComposeView in the created view and sets
 * UserContent bound to the view model as its content. The view-model overload collects
 * membershipTabStateFlow and selectedTabFlow through rememberStateWithLifecycle. It sends eye
 * clicks and tab changes back to the view model, then delegates to the stateless overload, which
 * shows UserInfoSection only when the user is logged in.
 */
package com.melrefen.airlines.ui.user

import android.os.Bundle
import android.view.View
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.zalnolia.melrefen.R
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.melrefen.airlines.ui.compose.rememberStateWithLifecycle
import com.melrefen.airlines.ui.home.UserInfoState

class UserUI(
    private val fragment: Fragment, private val viewModel: UserViewModel,
) {
    /**
     * Assigned only in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var composeView: ComposeView
    fun onViewCreated(view: View, bundle: Bundle?) {
        // The cast throws if the id is absent from this view or the view is not a ComposeView.
        composeView = (view.findViewById(R.id.userMemberComposeView)) as ComposeView
        composeView.setContent {
            UserContent(
                modifier = Modifier,
                userViewModel = viewModel
            )
        }
    }
}

@Composable
fun UserContent(
    
        modifier: Modifier = Modifier,
        userInfoState: UserInfoState = UserInfoState.DEFAULT,
        onEyeClick: (() -> Unit)? = null,
        selectedMembershipTab: String = "SHUNXIN",
        onMembershipTabChange: ((String) -> Unit)? = null

) {
    // 只有登录状态显示 UserInfoSection
    if (userInfoState.isLogin) {
        UserInfoSection(
            modifier = modifier,
            state = userInfoState,
            onEyeClick = onEyeClick,
            selectedMembershipTab = selectedMembershipTab,
            onMembershipTabChange = onMembershipTabChange

        )
    }
}

@Composable
fun UserContent(
    modifier: Modifier = Modifier,
    userViewModel: UserViewModel
) {
    // Reading each State's value during composition subscribes this scope, so a new emission from
    // either flow recomposes it with fresh arguments.
    val userInfo = rememberStateWithLifecycle(userViewModel.membershipTabStateFlow)
    val selectedMembershipTab = rememberStateWithLifecycle(userViewModel.selectedTabFlow)
    // modifier is not passed on; the inner content uses its default modifier
    UserContent(
        userInfoState = readUserInfoState(userInfo),
        onEyeClick = { userViewModel.onClickEyeButton() },
        selectedMembershipTab = readStateString(selectedMembershipTab),
        onMembershipTabChange = { tabName -> userViewModel.updateMembershipTab(tabName) }


    )
}

fun readUserInfoState(state: State<UserInfoState>): UserInfoState {
    return state.value
}

fun readStateString(state: State<String>): String {
    return state.value
}
