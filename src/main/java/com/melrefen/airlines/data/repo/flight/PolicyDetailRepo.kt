/*
 * Fetches a policy's detail text from the flight API and exposes each query as a flow of loading,
 * timeout, success and error events. Non-empty results are cached by policy id, so a cache hit
 * emits Success at once and ends the flow. On a miss the fetch runs in the application scope
 * rather than the collector's, so after the wait limit the flow emits TimedOut while the fetch
 * continues and can still fill the cache.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.api.FlightApiService
import com.melrefen.airlines.api.model.mile.PolicyDetailQueryRequest
import com.melrefen.airlines.base.cache.TimeLruCache
import com.melrefen.airlines.data.withRetry
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withTimeoutOrNull
import retrofit2.HttpException
import com.melrefen.airlines.api.ApplicationScope

@Singleton
class PolicyDetailRepo @Inject constructor(
    private val apiService: FlightApiService,
    @ApplicationScope private val scope: CoroutineScope,
) {
    sealed class QueryEvent {
        object Loading : QueryEvent()
        object TimedOut : QueryEvent()
        data class Success(val detail: String) : QueryEvent()
        data class Error(val throwable: Throwable) : QueryEvent()
    }

    private val cache = TimeLruCache<String, String>(
        20,
        TimeUnit.MINUTES.toMillis(5)
    )

    private suspend fun loadAndCache(policyId: String): String {
        val detail = withRetry {
            val response = apiService.policyDetailQuery(PolicyDetailQueryRequest(policyId))
            if (!response.isSuccessful) throw HttpException(response)
            val body = response.body() ?: throw HttpException(response)
            if (!body.isSuccess) throw ApiThrowable(body)
            val data = body.data ?: throw ApiThrowable(body, "", null)
            data.policyDetail.orEmpty()
        }
        // An empty detail is returned but not cached, so the next query fetches again.
        if (detail.isNotEmpty()) {
            cache.put(policyId, detail)
        }
        return detail
    }

    /**
     * 若 [waitMs] 毫秒内未拿到结果则 emit [QueryEvent.TimedOut]，
     * 底层请求不会被取消，而是转入后台等待结果写入缓存。
     * 对于有可用缓存的情况会立刻触发 emit [QueryEvent.Success]。
     */
    fun queryPolicyDetail(policyId: String, waitMs: Long): Flow<QueryEvent> = flow {
        cache.get(policyId)?.let {
            emit(QueryEvent.Success(it))
            return@flow
        }

        emit(QueryEvent.Loading)
        // runCatching makes the deferred complete with a Result instead of failing, so a fetch
        // error reaches this flow as Error and does not fail the shared scope.
        val deferred = scope.async { runCatching { loadAndCache(policyId) } }
        try {
            // Only the await is bounded; the timeout returns null without cancelling the deferred,
            // and a completed fetch always yields a non-null Result.
            val result = withTimeoutOrNull(waitMs) { deferred.await() }
            when {
                result == null -> emit(QueryEvent.TimedOut)
                result.isSuccess -> emit(QueryEvent.Success(result.getOrThrow()))
                else -> emit(QueryEvent.Error(result.exceptionOrNull()!!))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            emit(QueryEvent.Error(e))
        }
    }
}
