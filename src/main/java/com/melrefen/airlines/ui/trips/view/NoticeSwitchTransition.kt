/*
 * Describes how one notice replaces another: the incoming notice slides up from below while fading
 * in, and the outgoing one slides up and away while fading out. Both the slides and the fades last
 * 400 ms.
 */
package com.melrefen.airlines.ui.trips.view

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.with

@OptIn(ExperimentalAnimationApi::class)
internal object NoticeSwitchTransition : (AnimatedContentTransitionScope<Int>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<Int>): ContentTransform {
        // Each offset lambda receives the content's full height, so identity starts the new notice
        // one height below and negation ends the old one one height above, e.g. 48 and -48.
        return slideInVertically(
            animationSpec = tween(
                durationMillis = 400,
            ),
            initialOffsetY = NoticeIndexIdentity,
        ).plus(fadeIn(animationSpec = tween(durationMillis = 400))) with slideOutVertically(
            animationSpec = tween(
                durationMillis = 400,
            ),
            targetOffsetY = NoticeIndexNegation,
        ).plus(fadeOut(animationSpec = tween(durationMillis = 400)))
    }
}
