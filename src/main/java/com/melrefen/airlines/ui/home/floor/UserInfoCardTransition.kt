package com.melrefen.airlines.ui.home.floor

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith

@OptIn(ExperimentalAnimationApi::class)
internal object UserInfoCardTransition :
    (AnimatedContentTransitionScope<Int>) -> ContentTransform {
    /**
     * The scope is not read, so every state change gets the same transform. The enter side (offset
     * UserInfoCardEnterOffset, plus fade in) and the exit side (offset UserInfoCardExitOffset,
     * plus fade out) use offsets of opposite sign.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<Int>): ContentTransform {
        return (slideInHorizontally(initialOffsetX = UserInfoCardEnterOffset) + fadeIn())
            .togetherWith(slideOutHorizontally(targetOffsetX = UserInfoCardExitOffset) + fadeOut())
    }
}
