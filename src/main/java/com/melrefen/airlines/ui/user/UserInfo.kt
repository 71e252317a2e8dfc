/*
 * Renders the logged-in user's membership area. UserInfoSection emits nothing when state.isLogin
 * is false; otherwise it adds top padding and full width to the modifier and delegates to
 * UserInfoDualCard. The dual card turns state.membershipTabKeys into display tabs via
 * filterTabItems, resolves the selected key with fallbacks, and passes it to MembershipTabBar,
 * whose content slot picks the Shunxin, Plus or Golden card. The selection is not stored here:
 * changes go out through onMembershipTabChange, so the caller must feed the new key back as
 * selectedMembershipTab. showByState masks numeric text for the eye toggle.
 */
package com.melrefen.airlines.ui.user

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melrefen.airlines.ui.home.UserInfoState

/**
 * 用户信息卡片（tab + 内容）。
 *
 * @param onEyeClick 金卡卡片上眼睛图标的点击回调。
 * @param selectedMembershipTab 当前选中 tab（key，如 SHUNXIN/GOLDEN/PLUS）；不在 tab 列表中时选中第一个 tab。
 * @param onMembershipTabChange tab 切换回调 (key)。
 */
@Composable
fun UserInfoDualCard(
    modifier: Modifier = Modifier,
    state: UserInfoState = UserInfoState.DEFAULT,
    onEyeClick: (() -> Unit)? = null,
    selectedMembershipTab: String = "SHUNXIN",
    onMembershipTabChange: ((String) -> Unit)? = null,
) {
    // 后台 tab 列表转换为显示用的 tab
    val displayTabs = filterTabItems(state.membershipTabKeys)

    // 选中的 tab 不在列表中时回退到第一个显示 tab，列表为空时为顺鑫
    val selectedKey = displayTabs.firstOrNull { it.key == selectedMembershipTab }?.key
        ?: displayTabs.firstOrNull()?.key
        ?: "SHUNXIN"
    // Only GOLDEN and PLUS map to their own enum values. Any other key, including the SHUNXIN
    // fallback, renders the Shunxin card.
    val enumSelectedTab = when (selectedKey) {
        "GOLDEN" -> MembershipTab.GOLDEN
        "PLUS" -> MembershipTab.PLUS
        else -> MembershipTab.SHUNXIN
    }

    MembershipTabBar(
        selectedTab = selectedKey,
        onTabSelected = remember(onMembershipTabChange) {
            { key: String ->
                onMembershipTabChange?.invoke(key)
            }
        },
        modifier = modifier,
        tabs = displayTabs
    ) {
        when (enumSelectedTab) {
            MembershipTab.SHUNXIN -> ShunxinMembershipCard(
                state = state,
            )

            MembershipTab.PLUS -> {
                // A tab click on the Plus card asks the caller for GOLDEN directly, without going
                // through the tab bar. The trailing false is passed by position.
                PlusMembershipCard(
                    state = state,
                    onTabClick = remember(onMembershipTabChange) {
                        {
                            // 通知外部切换到金卡 tab
                            onMembershipTabChange?.invoke("GOLDEN")
                        }
                    },
                    false,
                )
            }

            MembershipTab.GOLDEN -> {
                // Lite users get the lite golden card, which receives no eye callback.
                if (state.isLiteUser) {
                    GoldenMembershipCardLite(
                        state = state,
                    )
                } else {
                    GoldenMembershipCard(
                        state = state,
                        onEyeClick,
                    )
                }
            }

        }
    }
}

/**
 * 用户信息区域容器。
 *
 * 未登录时直接隐藏（return），登录后按后台 tab 渲染卡片。
 *
 * @param onEyeClick 金卡卡片上眼睛图标的点击回调。
 * @param selectedMembershipTab 当前选中 tab（key，如 SHUNXIN/GOLDEN/PLUS）。用于 tab 切换。
 * @param onMembershipTabChange tab 切换回调 (key)。
 */
@Composable
fun UserInfoSection(
    modifier: Modifier = Modifier,
    state: UserInfoState = UserInfoState.DEFAULT,
    onEyeClick: (() -> Unit)? = null,
    selectedMembershipTab: String = "SHUNXIN",
    onMembershipTabChange: ((String) -> Unit)? = null,
) {
    // 未登录直接隐藏整个区域，不参与测量
    if (!state.isLogin) return
    UserInfoDualCard(
        modifier = modifier
            .padding(top = 5.dp)
            .fillMaxWidth(),
        state = state,
        onEyeClick = onEyeClick,
        selectedMembershipTab = selectedMembershipTab,
        onMembershipTabChange = onMembershipTabChange
    )
}

/**
 * 根据状态隐藏数值类区域的文案。
 *
 * - [EyeStatus.Open]  显示
 * - [EyeStatus.Close] 用 * 隐藏（超过 6 位时保留首尾各 3 位）
 * - [EyeStatus.Hide] 原样返回
 */
internal fun String?.showByState(status: EyeStatus): String? = when (status) {
    EyeStatus.Open -> this
    EyeStatus.Close -> {
        if (this == null) {
            null
        } else {
            // Text of 6 characters or fewer is fully starred. For example, "1234567890" (10
            // characters) keeps 3 at each end with 4 stars: "123****890".
            if (this.length <= 6) "*".repeat(this.length)
            else this.take(3) + "*".repeat(this.length - 6) + this.takeLast(3)
        }
    }

    EyeStatus.Hide -> this
}
