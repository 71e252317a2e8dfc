package com.melrefen.airlines.ui.home.floor

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.M
import androidx.compose.animation.R
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.with

@OptIn(ExperimentalAnimationApi::class)
internal object UserInfoCardTransition :
    (AnimatedContentScope<Int>) -> ContentTransform {
    /**
     * p1 is not read, so every state change gets the same transform. The enter side (offset
     * UserInfoCardEnterOffset, plus fade in) and the exit side (offset UserInfoCardExitOffset,
     * plus fade out) use offsets of opposite sign.
     */
    override fun invoke(p1: AnimatedContentScope<Int>): ContentTransform {
        return (M(initialOffsetX = UserInfoCardEnterOffset) + fadeIn())
            .with(R(targetOffsetX = UserInfoCardExitOffset) + fadeOut())
    }
}
