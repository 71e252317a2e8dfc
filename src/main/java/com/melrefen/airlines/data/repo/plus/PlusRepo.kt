/*
 * Fetches Plus membership cards, family members, a no-show record and a wallet balance from remote
 * sources, and stores them in a local data source that serves cached reads and observable flows.
 * The card list from fetchPlusCards drives the rest: findCurrentCard reads only that cached list,
 * so the family-list and no-show fetches need cards loaded first, or they clear their cache and
 * return empty results. Interface errors become empty cached values. Other failures either set a
 * loading flag or are rethrown, depending on the method.
 */
package com.melrefen.airlines.data.repo.plus

import com.melrefen.airlines.data.mappers.PlusCardToShunxinCardMapper
import com.melrefen.airlines.data.mappers.WalletResponseToShunxinWalletBalanceMapper
import com.melrefen.airlines.data.model.plus.PlusCard
import com.melrefen.airlines.data.model.plus.PlusFamilyMember
import com.melrefen.airlines.data.model.plus.PlusNoShowRecord
import com.melrefen.airlines.data.model.plus.ShunxinCard
import com.melrefen.airlines.data.model.plus.ShunxinWalletBalance
import com.melrefen.airlines.data.repo.order.GetWalletBalanceInfoDataSource
import com.zalnolia.hnairlib.data_repo.server_api.ApiGuestException
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.Source

import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import javax.inject.Inject

@Singleton
class PlusRepo @Inject constructor(
    private val remoteDataSource: PlusRemoteDataSource,
    private val localDataSource: PlusLocalDataSource,
    private val walletBalanceInfoDataSource: GetWalletBalanceInfoDataSource,
    private val plusCardToShunxinCardMapper: PlusCardToShunxinCardMapper,
    private val walletBalanceMapper: WalletResponseToShunxinWalletBalanceMapper,
) {

    /**
     * Resets only the family list and the no-show record; the card list and the balance stay
     * cached.
     */
    suspend fun clearCache() {
        localDataSource.setNoShowList(emptyList())
        localDataSource.setNoShowRecord(null)
    }

    private fun filterAvailableCards(list: List<PlusCard>) = list.filter { it.isAvailable() }

    /**
     * 获取会员卡信息（本地数据有效时不请求）
     * @param source 服务端接口请求数据源
     */
    suspend fun fetchPlusCards(source: Source?) {
        // When the cached list is still fresh, no request is made and the existing list is kept.
        if (localDataSource.isListFresh()) return
        try {
            val cards = remoteDataSource.fetchPlusCards(source)
            localDataSource.updateRecordList(
                list = cards,
                loading = false,
                refreshTime = true
            )
        } catch (e: Throwable) {
            // Interface errors store an empty list and refresh the time, so the empty list then
            // counts as fresh. Any other failure leaves the cached list untouched.
            when (e) {
                is ApiThrowable, is ApiGuestException -> {
                    localDataSource.updateRecordList(
                        list = emptyList(),
                        loading = false,
                        refreshTime = true
                    )
                }

                else -> {
                    // Setting the flag to true after a non-interface failure lets
                    // shunxinCardLoadFailedFlow report a failure while no Shunxin card is cached.
                    localDataSource.setListLoading(true)
                }
            }
        }
    }

    /**
     * 接口返回错误时清空缓存并返回空列表，其他异常继续抛出
     */
    suspend fun fetchPlusFamilyList(source: Source?): List<PlusFamilyMember> {
        // With no available current card in the cached list, the stored family list is cleared and
        // no request is sent.
        val currentCard = findCurrentCard()
        if (currentCard == null) {
            localDataSource.setNoShowList(emptyList())
            return emptyList()
        }
        return try {
            val list = remoteDataSource.fetchPlusFamilyList(currentCard, source)
            localDataSource.setNoShowList(list)
            list
        } catch (e: Throwable) {
            // Any other throwable, including coroutine cancellation, propagates to the caller and
            // leaves the cache unchanged.
            when (e) {
                is ApiThrowable, is ApiGuestException -> {
                    localDataSource.setNoShowList(emptyList())
                    emptyList()
                }

                else -> throw e
            }
        }
    }

    /**
     * Follows the same steps as fetchPlusFamilyList, but for a single record, where null means
     * none.
     */
    suspend fun fetchPlusNoShowRecord(source: Source?): PlusNoShowRecord? {
        val plusCard = findCurrentCard()
        if (plusCard == null) {
            localDataSource.setNoShowRecord(null)
            return null
        }
        return try {
            val record = remoteDataSource.fetchPlusNoShowRecord(plusCard, source)
            localDataSource.setNoShowRecord(record)
            record
        } catch (e: Throwable) {
            when (e) {
                is ApiThrowable, is ApiGuestException -> {
                    localDataSource.setNoShowRecord(null)
                    null
                }

                else -> throw e
            }
        }
    }

    /**
     * 缓存有效时直接返回缓存数据
     */
    suspend fun fetchShunxinWalletBalance(
        source: Source?,
    ): ShunxinWalletBalance? {
        if (localDataSource.isBalanceFresh()) {
            return localDataSource.getBalance()
        }
        return try {
            // A response with null data maps to a null balance, and that null is still cached.
            val result = walletBalanceInfoDataSource.walletBalanceInfo(source).data?.let {
                walletBalanceMapper.map(it)
            }
            localDataSource.setBalance(result)
            result
        } catch (e: Throwable) {
            // Only ApiThrowable clears the balance. ApiGuestException and all other errors fall to
            // the else branch, which keeps and returns the previous cached balance.
            when (e) {
                is ApiThrowable -> {
                    localDataSource.setBalance(null)
                    null
                }

                else -> {
                    localDataSource.setBalanceLoading(true)
                    localDataSource.getBalance()
                }
            }
        }
    }

    /**
     * Returns the first cached card that is both available and current, or null. It reads only
     * local data.
     */
    fun findCurrentCard() = filterAvailableCards(localDataSource.getRecordList())
        .firstOrNull { it.isCurrent() && it.isAvailable() }

    /**
     * True exactly when findCurrentCard returns a card.
     */
    fun hasCurrentCard() = findCurrentCard()?.let {
        true
    } ?: false

    /**
     * Stays true after a card fetch fails with a non-interface error.
     */
    val plusCardsState
        get() = localDataSource.observeListLoading()

    val plusCardsFlow
        get() = localDataSource.observeRecordList().map { filterAvailableCards(it) }

    /**
     * Emits the list stored by fetchPlusFamilyList, the same source as getPlusFamilyListFlow.
     */
    val noShowRecordState
        get() = localDataSource.observeNoShowList()

    val shunxinWalletBalanceState
        get() = localDataSource.observeBalance()

    /**
     * Takes the first Shunxin card in list order and maps it, giving null when the list has none.
     */
    private fun List<PlusCard>.findShunxinCard() =
        firstOrNull { it.isShunxin() }?.let { plusCardToShunxinCardMapper.map(it) }

    val shunxinCardFlow: Flow<ShunxinCard?>
        get() = localDataSource.observeRecordList().map { it.findShunxinCard() }
    /**
     * combine emits only after both flows have emitted, then re-evaluates whenever either one
     * changes. For example, a loading flag of true with a cached list that holds no Shunxin card
     * gives true.
     */
    val shunxinCardLoadFailedFlow: Flow<Boolean>
        get() = localDataSource.observeListLoading().combine(localDataSource.observeRecordList()) { isLoading, list ->
            isLoading && list.findShunxinCard() == null
        }
    /**
     * Emits the cached balance, from the same source as shunxinWalletBalanceState.
     */
    val loadFailedState
        get() = localDataSource.observeBalance()

    /** The Plus family members of the current card, as last fetched. */
    fun getPlusFamilyListFlow(): Flow<List<PlusFamilyMember>> = localDataSource.observeNoShowList()

    /** The no-show record of the current card, as last fetched. */
    fun getNoShowRecordFlow(): Flow<PlusNoShowRecord?> = localDataSource.observeNoShowRecord()

    /** The Shunxin wallet balance, as last fetched. */
    fun getShunxinWalletBalanceFlow(): Flow<ShunxinWalletBalance?> = localDataSource.observeBalance()

    companion object
}
