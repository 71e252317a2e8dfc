package com.melrefen.airlines.ui.message

import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.data.model.message.NewsTitle
import com.melrefen.airlines.repo.message.NewsRepo
import com.melrefen.airlines.repo.request.NewsListRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The notice list of the message centre, read page by page from the news service.
 */
@HiltViewModel
class NewsViewModel @Inject constructor(
    private val newsRepo: NewsRepo,
) : BaseViewModel() {

    /** One loaded page: [titles] is null when the request failed. */
    class NoticePage(val page: Int, val titles: List<NewsTitle>?)

    private val noticePageState = MutableStateFlow<NoticePage?>(null)

    /** Null until the first page arrives. */
    val noticePages: StateFlow<NoticePage?> = noticePageState.asStateFlow()

    fun loadNotices(page: Int, pageSize: Int) {
        viewModelScope.launch {
            val titles = runCatching {
                // The repo keeps the read state of known notices and stores the first page.
                val response = newsRepo.queryNewsListByPage(
                    NewsListRequest(page = page, pageSize = pageSize, categoryCode = CATEGORY_NOTICE)
                )
                response.data?.newsTitleList.orEmpty().map { item ->
                    NewsTitle(item.id, item.titleName, item.createTime, item.isUnRead, CATEGORY_NOTICE)
                }
            }.getOrNull()
            noticePageState.value = NoticePage(page, titles)
        }
    }

    companion object {
        /** The news category of the notices (公告). */
        const val CATEGORY_NOTICE = "notice"
    }
}
