package com.melrefen.airlines.repo.response.calender

/**
 * The festival answer: the days to mark, shown only while [isShowFestival] is set.
 */
class FestivaLResult {
    var isShowFestival: Boolean = false
    var festivalList: List<Festival>? = null
}
