/*
 * Kotlin extension shortcuts on Context for finding its Activity and getting a LayoutInflater.
 */
@file:JvmName("ContextUtilsKt")

package com.zalnolia.hnairlib.utils

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater

fun Context.findActivity(): Activity? = ContextUtils.findActivity(this)

fun Context.inflaterFrom(): LayoutInflater = LayoutInflater.from(this)
