/*
 * Turns a post-way load result into states, marking each entry equal to the chosen way as
 * selected.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.model.book.PostWay

/**
 * 邮寄方式加载结果映射
 */
internal suspend fun mapPostWays(
  result: Result<List<PostWay>>?,
  way: PostWay?
): List<PostWayState> {
  // Error, Loading, null and other results all give an empty list, so options appear only on
  // Success.
  return when (result) {
    is Result.Error -> listOf()
    Result.Loading -> listOf()
    is Result.Success -> result.data.map { PostWayState(it, it == way) }
    else -> listOf()
  }
}
