/*
 * Keeps the Plus card list, wallet balance and no-show data in memory as StateFlows. Setters push
 * new values to any observer. Fetch timestamps for the list and the balance let callers skip a
 * refetch within a one-minute window. The loading flags suppress that check while a request is in
 * flight. reset returns everything to the empty, never-fetched state.
 */
package com.melrefen.airlines.data.repo.plus

import com.melrefen.airlines.data.model.plus.PlusCard
import com.melrefen.airlines.data.model.plus.PlusFamilyMember
import com.melrefen.airlines.data.model.plus.PlusNoShowRecord
import com.melrefen.airlines.data.model.plus.ShunxinWalletBalance
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Plus业务本地数据源
 *
 * 主要功能：
 * 1. 提供 Plus 相关 StateFlow
 * 2. 负责 Plus 相关数据的本地存储和管理
 * 3. 提供 Plus 相关数据刷新时间的管理
 *
 */
@Singleton
class PlusLocalDataSource @Inject constructor() {

    /**
     * Each flow is exposed read-only through the observe functions, so only this class's setters
     * can change the values.
     */
    private val recordList = MutableStateFlow<List<PlusCard>>(emptyList())
    private val listLoading = MutableStateFlow(false)
    private val balance = MutableStateFlow<ShunxinWalletBalance?>(null)
    private val balanceLoading = MutableStateFlow(false)
    private val noShowList = MutableStateFlow<List<PlusFamilyMember>>(emptyList())
    private val noShowRecord = MutableStateFlow<PlusNoShowRecord?>(null)

    /**
     * 0L means never fetched. The freshness checks treat it as stale, and reset writes it back.
     */
    private var listFetchedAt: Long = 0L
    private var balanceFetchedAt: Long = 0L

    companion object {
        /** 数据新鲜度过期时间（毫秒） */
        private const val FRESH_DURATION_MS = 60_000L // 1分钟
    }


    fun observeRecordList(): StateFlow<List<PlusCard>> = recordList.asStateFlow()
    fun observeListLoading(): StateFlow<Boolean> = listLoading.asStateFlow()
    fun observeNoShowList(): StateFlow<List<PlusFamilyMember>> = noShowList.asStateFlow()
    fun observeNoShowRecord(): StateFlow<PlusNoShowRecord?> = noShowRecord.asStateFlow()
    fun observeBalance(): StateFlow<ShunxinWalletBalance?> = balance.asStateFlow()

    /**
     * The list and its loading flag are written together. Only refreshTime=true stamps
     * listFetchedAt, so publishing placeholder or cached data does not make the list count as
     * fresh.
     */
    fun updateRecordList(
        list: List<PlusCard>,
        loading: Boolean,
        refreshTime: Boolean
    ) {
        this.recordList.value = list
        this.listLoading.value = loading
        if (refreshTime) {
            listFetchedAt = System.currentTimeMillis()
        }
    }

    fun setListLoading(loading: Boolean) {
        this.listLoading.value = loading
    }

    fun setNoShowList(list: List<PlusFamilyMember>) {
        this.noShowList.value = list
    }

    fun setNoShowRecord(record: PlusNoShowRecord?) {
        this.noShowRecord.value = record
    }

    fun getRecordList(): List<PlusCard> = recordList.value


    fun getBalance(): ShunxinWalletBalance? = balance.value

    /**
     * Any call counts as a completed fetch, even one passing null. It stamps the time and clears
     * balanceLoading, so isBalanceFresh can return true right afterwards.
     */
    fun setBalance(balance: ShunxinWalletBalance?) {
        this.balance.value = balance
        this.balanceFetchedAt = System.currentTimeMillis()
        this.balanceLoading.value = false
    }

    fun setBalanceLoading(loading: Boolean) {
        this.balanceLoading.value = loading
    }

    fun isBalanceFresh(): Boolean {
        // Loading 中不做裁决
        if (balanceLoading.value) return false
        // 从未成功拉取过，视为不新鲜
        if (balanceFetchedAt <= 0L) return false
        val now = System.currentTimeMillis()
        // The comparison is strictly less than. Fetched at 1,000,000 ms, the balance is fresh at
        // 1,059,999 (59,999 < 60,000) and stale at 1,060,000.
        return (now - balanceFetchedAt) < FRESH_DURATION_MS
    }

    /**
     * 判断列表数据是否新鲜（未过期）
     * Loading 中不做裁决
     * 从未成功拉取过，视为不新鲜
     */
    fun isListFresh(): Boolean {
        // This is the same rule as isBalanceFresh, applied to listLoading and listFetchedAt.
        if (listLoading.value) return false
        if (listFetchedAt <= 0L) return false
        val now = System.currentTimeMillis()
        return (now - listFetchedAt) < FRESH_DURATION_MS
    }


    /**
     * 重置所有状态
     */
    fun reset() {
        recordList.value = emptyList()
        listLoading.value = false
        balance.value = null
        balanceLoading.value = false
        noShowList.value = emptyList()
        noShowRecord.value = null
        // Zeroing both timestamps makes both freshness checks return false until the next stamped
        // update.
        listFetchedAt = 0L
        balanceFetchedAt = 0L
    }
}
