/*
 * Loads pages of messages and marks all messages read, exposing the latest result through a
 * read-only StateFlow that starts as null. loadNewestMessage turns a page number into an offset
 * and collects the query flow. It wraps each emission in MessagePlugin.ResultInfo and sets status
 * 1 when paging info is present, or 2 when it is not.
 */
package com.melrefen.airlines.ui.message

import androidx.lifecycle.viewModelScope

import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.domain.message.QueryAllMessageCase
import com.melrefen.airlines.domain.message.SetAllMessageReadCase
import com.melrefen.airlines.h5.plugin.MessagePlugin

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class NewsTravelViewModel @Inject constructor(
    private val queryAllMessageCase: QueryAllMessageCase,
    private val setAllMessageReadCase: SetAllMessageReadCase
) : BaseViewModel() {

    private val messageState = MutableStateFlow<MessagePlugin.ResultInfo?>(null)
    internal val messages: StateFlow<MessagePlugin.ResultInfo?> = messageState.asStateFlow()

    /**
     * page is 1-based. Example: page 3 with pageSize 20 gives offset 40, and page 1 gives offset
     * 0.
     */
    fun loadNewestMessage(page: Int, pageSize: Int, timeStamp: Long) {
        viewModelScope.launch {
            // 第一个参数为偏移量：(页码 - 1) * 每页条数
            queryAllMessageCase(
                QueryAllMessageCase.Params(
                    (page - 1) * pageSize,
                    timeStamp,
                    pageSize
                )
            ).collect {
                val resultInfo = MessagePlugin.ResultInfo(it)
                val pageInfo = resultInfo.pageInfo
                if (pageInfo != null) {
                    pageInfo.pageSize = pageSize
                    // currentPage is set to 1 whatever page was requested.
                    pageInfo.currentPage = 1
                    resultInfo.status = 1
                } else {
                    resultInfo.status = 2
                }
                messageState.value = resultInfo
            }
        }
    }

    fun setMessageRead() {
        viewModelScope.launch {
            // The empty collect only drives the flow; its results are ignored.
            setAllMessageReadCase(Any()).collect { }
        }
    }

}
