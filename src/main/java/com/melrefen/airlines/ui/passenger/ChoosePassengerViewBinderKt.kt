/*
 * Classifies an adapter position by whether its neighbouring items share its Java class, treating
 * each unbroken run of one class as a group, and sets the matching rounded background drawable.
 * For items [A, A, B], position 0 is FIRST, position 1 is LAST and position 2 is SINGLE.
 */
@file:JvmName("ChoosePassengerViewBinderKt")

package com.melrefen.airlines.ui.passenger

import android.view.View
import com.drakeet.multitype.ItemViewBinder
import com.zalnolia.melrefen.R

/**
 * SINGLE is tested first because a single item also passes both the first and the last tests.
 */
fun ItemViewBinder<*, *>.positionInGroup(position: Int) = when {
  isSingleInGroup(position) -> ItemPositionInGroup.SINGLE
  isFirstInGroup(position) -> ItemPositionInGroup.FIRST
  isLastInGroup(position) -> ItemPositionInGroup.LAST
  else -> ItemPositionInGroup.MIDDLE
}

/**
 * The position 0 branch comes first so that index position - 1 is never read out of range.
 */
fun ItemViewBinder<*, *>.isFirstInGroup(position: Int) = when {
  position == 0 -> true
  adapter.items[position].javaClass != adapter.items[position - 1].javaClass -> true
  else -> false
}

/**
 * The last-index check likewise keeps current + 1 within the list.
 */
fun ItemViewBinder<*, *>.isLastInGroup(current: Int) = when {
  current == adapter.itemCount - 1 -> true
  adapter.items[current].javaClass != adapter.items[current + 1].javaClass -> true
  else -> false
}

fun ItemViewBinder<*, *>.isSingleInGroup(current: Int): Boolean {
  return isFirstInGroup(current) && isLastInGroup(current)
}

fun ItemViewBinder<*, *>.applyGroupBackground(position: Int, itemView: View) {
  val background = when (positionInGroup(position)) {
    ItemPositionInGroup.SINGLE -> R.drawable.bg_list_single_item
    ItemPositionInGroup.FIRST -> R.drawable.bg_list_first_item
    ItemPositionInGroup.MIDDLE -> R.drawable.bg_list_middle_item
    ItemPositionInGroup.LAST -> R.drawable.bg_list_last_item
  }
  itemView.setBackgroundResource(background)
}
