/*
 * Chooses membership tab keys. Until the config is ready it returns the full MembershipTabKey.keys
 * list. After that it adds SHUNXIN and PLUS only when their entry is present and has content, then
 * adds GOLDEN.
 */
package com.melrefen.airlines.ui.user

import com.melrefen.airlines.domain.plus.MembershipCardEntryConfig
import com.melrefen.airlines.ui.home.UserInfoState

internal suspend fun userViewModelMembershipTabKeys1(
    state: UserInfoState,
    config: MembershipCardEntryConfig,
): List<String> {
    if (!config.ready) {
        return MembershipTabKey.keys
    }

    return buildList {
        val shunxinEntry = config.shunxin
        if (shunxinEntry?.hasContent(state.isShunxinCardResolved) == true) {
            add("SHUNXIN")
        }

        val plusEntry = config.plus
        if (plusEntry?.hasContent(state.isPlusCardResolved) == true) {
            add("PLUS")
        }

        // Added unconditionally, so a ready config never returns an empty list.
        add("GOLDEN")
    }
}
