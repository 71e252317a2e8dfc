/*
 * Carries the paging counts for a news list; every field may be null.
 */
package com.melrefen.airlines.data.model.message

data class NewsNewsListPage(val total:Int?,val pageSize:Int?,val currentPage:Int?,val pageCount:Int?)
