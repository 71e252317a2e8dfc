package com.melrefen.airlines.repo.flight

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.base.coroutines.ControlledRunner2
import com.melrefen.airlines.model.flight.FlightResult

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * 积分查询管理器 - 基于 ControlledRunner2 实现
 *
 * ### 核心功能
 * - **请求等待与去重**：利用 [ControlledRunner2] 确保每个 searchKey 同一时间只有一个请求。
 * - **并发同步**：当 UI 层发起多次请求时，第一次请求执行 Flow 采集，后续请求等待结果。
 * - **流转终态**：使用 `.first { it !is Result.Loading }` 从 Flow 中精准提取最终结果。
 * - **生命周期管理**：支持取消特定 searchKey 或清理所有任务。
 */
@Singleton
class MileFlightQueryManager @Inject constructor() {

    /**
     * Calls with the same searchKey share one running task and its final result.
     */
    private val runner = ControlledRunner2<Result<FlightResult>>()

    /**
     * 获取全量查询结果（核心入口）
     * @param searchKey 航程标识
     * @param fetchBlock 具体业务逻辑，返回对应的结果数据 Flow
     */
    suspend fun getOrAwaitFullQuery(
        searchKey: String,
        fetchBlock: suspend () -> Flow<Result<FlightResult>>
    ): Result<FlightResult> {
        // 委托给 Runner 执行，它会自动处理并发判断、复用结果和等待逻辑
        return runner.joinPreviousOrRun(searchKey) {
            // 这里的 .first 是关键，它会消费 Flow 直到 Result 不是 Loading 为止
            fetchBlock().first { it !is Result.Loading }
        }
    }

    /**
     * 取消特定 searchKey 的查询
     */
    fun cancelPendingFullQuery(searchKey: String): Boolean {
        // Returns whatever the runner reports for this key; other keys keep running.
        return runner.cancel(searchKey)
    }

    /**
     * 清理所有正在执行中的任务
     */
    fun clearAllPendingQueries() {
        runner.cancelAll()
    }

    companion object {
        private const val TAG = "MileFlightQueryMgr"
    }
}
