/*
 * Fetches a news list from the HTTP repository and turns it into a flow of successful results,
 * dropping notices the user has already dismissed. invoke collects the repository's Resource flow
 * and reads a stored dismissed-notice id through getClosedNoticeId. filterNewerThan then keeps
 * only the items whose id is greater than that stored id.
 */
package com.melrefen.airlines.domain.message

import android.content.Context
import com.melrefen.airlines.base.Resource
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.repo.message.NewsListHttpRepo
import com.melrefen.airlines.repo.response.NewsItem
import com.melrefen.airlines.repo.response.NewsListInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@Suppress("DEPRECATION")
class ImportantNoticeCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val newsListRepo: NewsListHttpRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) {
    /**
     * Collectors only ever get Success. A failed fetch becomes an empty list, Loading emits
     * nothing, and flowOn moves the fetch and preferences read to io().
     */
    operator fun invoke(source: Source): Flow<Result.Success<List<NewsItem>>> = flow {
        // Each value the repository flow emits maps to at most one emission here, so a repository
        // that emits several results yields several lists, in the same order.
        newsListRepo.getNewsList("8", "roll", source).collect { news ->
            when (news) {
                is Resource.Success -> {
                    val response = news.data as ApiResponse<NewsListInfo>
                    val data = response.data?.newsTitleList ?: emptyList()
                    if (data.isNotEmpty()) {
                        // Only notices strictly newer than the dismissed one survive: with a
                        // stored id of 100 and items 99, 100 and 101, only 101 is emitted.
                        emit(Result.Success(filterNewerThan(data, getClosedNoticeId())))
                    } else {
                        emit(Result.Success(data))
                    }
                }

                is Resource.Loading -> {
                    //ignore loading state
                }

                else -> {
                    emit(Result.Success(emptyList()))
                }
            }
        }
    }.flowOn(dispatcherProvider.io())

    /**
     * Null when the key is missing or its value is not a whole number, which leaves the list
     * unfiltered.
     */
    private fun getClosedNoticeId(): Long? {
        return SharedPreferencesUtil.getString(
            context,
            "common_config", "key_closed_important_notice_id",
        )?.toLongOrNull()
    }

    private fun filterNewerThan(news: List<NewsItem>, id: Long?): List<NewsItem> {
        if (id == null) return news
        return news.filter {
            it.id.toLong() > id
        }
    }
}
