/*
 * Base for message fragments, each of which must support marking all messages read.
 */
package com.melrefen.airlines.ui.message

import androidx.compose.runtime.internal.StabilityInferred

import com.melrefen.airlines.common.BaseAppFragment

@StabilityInferred(0)
abstract class MessageBaseFragment : BaseAppFragment() {

    abstract fun setAllMessageRead()
}
