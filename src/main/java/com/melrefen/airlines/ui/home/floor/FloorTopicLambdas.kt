/*
 * Creates four composable lambdas once, from the floorTopicLambda functions, when the object
 * initializes, and exposes each through a getter.
 */
package com.melrefen.airlines.ui.home.floor

import androidx.compose.runtime.Composable

object FloorTopicLambdas {
    private var topicLambda1: @Composable () -> Unit = floorTopicLambda1()
    private var topicLambda2: @Composable () -> Unit = floorTopicLambda2()
    private var topicLambda3: @Composable () -> Unit = floorTopicLambda3()
    private var topicLambda4: @Composable () -> Unit = floorTopicLambda4()
    /**
     * Each getter returns the stored lambda, so callers share one instance rather than rebuilding
     * it.
     */
    val getTopicLambda1:@Composable () -> Unit get() = topicLambda1
    val getTopicLambda2:@Composable () -> Unit get() = topicLambda2
    val getTopicLambda3:@Composable () -> Unit get() = topicLambda3
    val getTopicLambda4:@Composable () -> Unit get() = topicLambda4
}
