/*
 * Chooses which use case supplies a passenger list from PassengerConfig flags, runs it, and wraps
 * each returned item in PassengerInfoWrapper. loadPassengers checks isEnabled and then isEditable;
 * otherwise it hands off to loadFamilyOrBeneficiaryList, which checks isRequired.
 * loadPassengerForCash instead reads a comma-separated source list from config.title. It starts
 * one concurrent fetch for each recognised source and joins the results in the order the sources
 * are listed.
 */
package com.melrefen.airlines.ui.passenger

import com.melrefen.airlines.data.model.passenger.PassengerSource
import com.melrefen.airlines.domain.passenger.GetBeneficiaryListCase
import com.melrefen.airlines.domain.passenger.GetFamilyPassengerCase
import com.melrefen.airlines.domain.passenger.GetFamilyPassengerListCase
import com.melrefen.airlines.domain.passenger.GetPassengerListCase
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import javax.inject.Inject

/**
 * 乘机人列表管理(提供乘机人列表获取的各种情况源)
 */
class PassengerManager @Inject constructor(
    private val passengerListCase: GetPassengerListCase,
    private val familyPassengerListCase: GetFamilyPassengerListCase,
    private val beneficiaryListCase: GetBeneficiaryListCase,
    private val familyPassengerCase: GetFamilyPassengerCase,
) {
    companion object {
        /**
         * Used by loadPassengerForCash when config.title is null or blank, so both the combined
         * and the beneficiary fetches run.
         */
        const val DEFAULT_SOURCES = "normal,beneficiary"
    }

    /**
     * 获取受益人乘机人列表
     */
    suspend fun getBeneficiaryList(config: PassengerConfig): List<PassengerInfoWrapper> {
        // config.isEnabled is the only value passed to the beneficiary use case.
        return beneficiaryListCase.executeSync(
            GetBeneficiaryListCase.Params(
                config.isEnabled
            )
        ).map { PassengerInfoWrapper(it) }
    }


    /**
     * 获取家庭乘机人
     */
    suspend fun getFamilyPassengerList(): List<PassengerInfoWrapper> {
        return familyPassengerCase.executeSync(Unit)
            .map { PassengerInfoWrapper(it) }
    }

    /**
     * 获取组合乘机人列表
     */
    suspend fun getPassengerList(): List<PassengerInfoWrapper> {
        // The source is fixed to COMBINE, so no config is needed.
        return passengerListCase.executeSync(
            GetPassengerListCase.Params(PassengerSource.COMBINE)
        ).map { PassengerInfoWrapper(it) }
    }

    /**
     * 获取家庭乘机人列表
     */
    suspend fun getPlusFamilyPassengerList(config: PassengerConfig): List<PassengerInfoWrapper> {
        // config.tip is the only value passed to the family list use case.
        return familyPassengerListCase.executeSync(GetFamilyPassengerListCase.Params(config.tip))
            .map { PassengerInfoWrapper(it) }
    }

    /**
     * 根据不同配置获取对应的乘机人列表
     */
    suspend fun loadPassengers(
        config: PassengerConfig
    ): List<PassengerInfoWrapper> {
        // Example: isEnabled=true and isEditable=false gives getPassengerList. isEnabled=false and
        // isRequired=true gives getFamilyPassengerList. isRequired is read only when isEnabled is
        // false.
        return when {
            config.isEnabled -> if (config.isEditable)
                getPlusFamilyPassengerList(config)
            else getPassengerList()
            else -> loadFamilyOrBeneficiaryList(config)
        }
    }

    /**
     * 获取家庭乘机人或受益人乘机人
     */
    suspend fun loadFamilyOrBeneficiaryList(
        config: PassengerConfig
    ): List<PassengerInfoWrapper> {
        return if (config.isRequired) getFamilyPassengerList()
        else getBeneficiaryList(config)
    }

    /**
     * 获取乘机人列表
     * - `normal` 组合乘机人
     * - `beneficiary` 受益人
     * @param config 获取不同的乘机人sources配置
     */
    internal suspend fun loadPassengerForCash(config: PassengerConfig): List<Any> = coroutineScope {
        // A title holding only whitespace also falls back to DEFAULT_SOURCES.
        val sourceArray = config.title?.takeIf { it.isNotBlank() }
            ?: DEFAULT_SOURCES
        // Entries are not trimmed, so "normal, beneficiary" gives " beneficiary", which matches no
        // branch and is skipped. A repeated entry such as "normal,normal" starts two fetches and
        // adds their results twice.
        val sources = sourceArray.split(",")
        val apis = mutableListOf<Deferred<List<Any>>>()
        sources.forEach {
            when (it) {
                "normal" -> {
                    apis.add(async {
                        // A failure in one fetch becomes an empty list, so it does not end the
                        // coroutineScope or drop the other sources' results.
                        runCatching { getPassengerList() }.getOrDefault(emptyList())
                    })
                }
                "beneficiary" -> {
                    apis.add(async {
                        runCatching { getBeneficiaryList(config) }.getOrDefault(emptyList<Any>())
                    })
                }
            }
        }
        val list = mutableListOf<Any>()
        // The fetches run concurrently, but awaiting in insertion order keeps the results in the
        // order the sources were listed.
        apis.forEach {
            val result = it.await()
            if (result.isNotEmpty()) {
                list.addAll(result)
            }
        }
        // Empty when no listed source is recognised or every fetch fails or returns nothing.
        list
    }
}
