/*
 * Searches the locally stored airports for a typed keyword and turns the matches into a list of
 * AirportNode. doWork strips spaces and loads every local airport from AirportRepo. It narrows
 * them with filterAirports, hands the matches to AirportTreeCase to build a tree for the chosen
 * SearchType, and lets NearbyAirportCase produce the final nodes from that tree plus the full
 * airport list. filterAirports runs a fixed chain of matching passes chosen by the keyword's
 * script and length, so the order of its result reflects match priority. The repository work runs
 * on the IO dispatcher.
 */
package com.melrefen.airlines.domain.airport

import android.database.sqlite.SQLiteException
import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.data.model.airport.AirportNode
import com.melrefen.airlines.data.repo.airport.AirportRepo
import com.melrefen.airlines.domain.SuspendingWorkUseCase
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * 搜索机场
 * 按条件搜索本地航站信息，并将结果处理为 AirportNode 列表返回
 *
 * Params:
 *   keyword: 关键词，可为汉字、拼音、简写、机场三字代码或城市三字代码
 *
 * result: 匹配结果节点列表
 */
class SearchAirportCase @Inject constructor(
    private val airportRepo: AirportRepo,
    private val airportTreeCase: AirportTreeCase,
    private val nearbyAirportCase: NearbyAirportCase
) : SuspendingWorkUseCase<SearchAirportCase.Params, List<AirportNode>>() {

    /**
     * When inner is true, airports flagged inter are dropped before any pass can match them.
     * searchType only reaches the tree builder, and nearbyConfigs only reaches the nearby-node
     * builder.
     */
    data class Params(
        val keyword: String,
        val inner: Boolean,
        val searchType: SearchType,
        val nearbyConfigs: List<NearbyAirportConfig>
    )

    /**
     * Selects how AirportTreeCase builds its tree; filterAirports never reads it.
     */
    enum class SearchType {
        DEFAULT,
        SEARCH_AIRPORT
    }

    /**
     * Input that is blank after space removal returns an empty list without touching the
     * repository. Otherwise the steps run in this order because each one consumes the previous
     * result.
     */
    override suspend fun doWork(params: Params): List<AirportNode> {
        return withContext(Dispatchers.IO) {
            try {
                // Only the literal space character is removed, so "b j" searches as "bj", while
                // tabs and other whitespace stay in the keyword.
                val keyword = params.keyword.replace(spaceRegex, "")
                if (keyword.isBlank()) {
                    emptyList()
                } else {
                    // The complete list is kept, not just the matches, because the nearby-airport
                    // step receives it too.
                    val airports = airportRepo.loadLocalAirports()

                    val searchedAirports = filterAirports(keyword, airports, params.inner)

                    // 筛选附近机场
                    val searchedAirportTree =
                        airportTreeCase.buildAirportTree(searchedAirports, params.searchType)

                    // This call's return value is the use case's result, and the keyword passed
                    // here is the space-stripped one.
                    nearbyAirportCase.buildNearbyAirportNodes(
                        keyword,
                        searchedAirportTree,
                        airports,
                        params.nearbyConfigs,
                        params.inner
                    )
                }
            } catch (e: SQLiteException) {
                // Rethrows as a new SQLiteException whose message carries the unstripped keyword
                // and whose cause is the original, so callers still catch the same type.
                throw SQLiteException("Error while searching database with query: ${params.keyword}", e)
            }
        }
    }

    companion object {
        //中文汉字
        private val chineseRegex = Regex("[\\u4e00-\\u9fa5]+")

        /**
         * A single space literal, not a whitespace class.
         */
        private val spaceRegex = Regex(" ")

        /**
         * Runs passes in priority order, and each pass tests only the airports that earlier passes
         * did not match. Every airport therefore appears at most once, and stronger matches come
         * first. An empty keyword enters no branch and yields an empty list.
         */
        fun filterAirports(
            keyword: String,
            airports: List<Airport>,
            inner: Boolean
        ): List<Airport> {
            // result collects matches across passes, while remain and tempForS take turns holding
            // the airports not yet matched.
            val result = mutableListOf<Airport>()
            val remain = mutableListOf<Airport>()
            val tempForS = mutableListOf<Airport>()
            // matches needs the whole keyword to be Chinese characters, so mixed input such as a
            // Chinese word plus a letter falls to the length-based branches.
            when {
                //按汉字检索
                keyword.matches(chineseRegex) -> {
                    airports.forEach {
                        // Skipped airports are also kept out of remain, so later passes never see
                        // them, which is why several later passes carry no inner check.
                        if (inner && it.inter) return@forEach
                        if (it.city.lowercase(Locale.ROOT)
                                .contains(keyword.lowercase(Locale.ROOT))
                            || it.cityNickName?.lowercase(Locale.ROOT)
                                ?.contains(keyword.lowercase(Locale.ROOT)) == true
                        ) {
                            result.add(it)
                        } else {
                            remain.add(it)
                        }
                    }
                    // Airports whose city did not match are tried against name and displayName, so
                    // a city hit always precedes a name hit.
                    remain.forEach {
                        if (inner && it.inter) return@forEach
                        if (it.name?.lowercase(Locale.ROOT)
                                ?.contains(keyword.lowercase(Locale.ROOT)) == true
                            || it.displayName.lowercase(Locale.ROOT).contains(keyword.lowercase(Locale.ROOT))
                        ) {
                            result.add(it)
                        }
                    }
                }
                else -> {
                    // A single character is treated as an initial: pinyin prefix first, then
                    // English city prefix. For "b", an airport whose pinyin starts with "b" is
                    // listed before one that matches only by cityEn.
                    if (keyword.length == 1) {
                        //按拼音首字母检索
                        airports.forEach {
                            if (inner && it.inter) return@forEach
                            if (it.pinyin?.lowercase(Locale.ROOT)
                                    ?.startsWith(keyword.lowercase(Locale.ROOT)) == true
                            ) {
                                result.add(it)
                            } else {
                                remain.add(it)
                            }
                        }
                        remain.forEach {
                            if (inner && it.inter) return@forEach
                            if (it.cityEn?.lowercase(Locale.ROOT)
                                    ?.startsWith(keyword.lowercase(Locale.ROOT)) == true
                            ) {
                                result.add(it)
                            }
                        }
                    }

                    // Lengths 2 and 4 or more share five passes: pinyin prefix, shortcut prefix,
                    // pinyin substring, shortcut substring, English city prefix. For "bj", a
                    // shortcut starting with "bj" outranks a pinyin that only contains "bj"
                    // further in.
                    if (keyword.length == 2 || keyword.length > 3) {
                        // 按拼音全拼检索
                        airports.forEach {
                            if (inner && it.inter) return@forEach
                            if (it.pinyin?.lowercase(Locale.ROOT)
                                    ?.startsWith(keyword.lowercase(Locale.ROOT)) == true
                            ) {
                                result.add(it)
                            } else {
                                remain.add(it)
                            }
                        }
                        // 按机场简写
                        remain.forEach {
                            // Tests only airports that failed the pinyin prefix test.
                            if (it.shortcut?.lowercase(Locale.ROOT)
                                    ?.startsWith(keyword.lowercase(Locale.ROOT)) == true
                            ) {
                                result.add(it)
                            } else {
                                tempForS.add(it)
                            }
                        }
                        // Without this clear, airports already matched would flow into the next
                        // pass again and could be added to result twice.
                        remain.clear()
                        tempForS.forEach {
                            if (it.pinyin?.lowercase(Locale.ROOT)
                                    ?.contains(keyword.lowercase(Locale.ROOT)) == true
                            ) {
                                result.add(it)
                            } else {
                                remain.add(it)
                            }
                        }
                        tempForS.clear()
                        remain.forEach {
                            if (it.shortcut?.lowercase(Locale.ROOT)
                                    ?.contains(keyword.lowercase(Locale.ROOT)) == true
                            ) {
                                result.add(it)
                            } else {
                                tempForS.add(it)
                            }
                        }
                        remain.clear()
                        // 按城市英文名
                        tempForS.forEach {
                            // Lowest priority here, tried only after every pinyin and shortcut
                            // test has failed.
                            if (it.cityEn?.lowercase(Locale.ROOT)
                                    ?.startsWith(keyword.lowercase(Locale.ROOT)) == true) {
                                result.add(it)
                            } else {
                                remain.add(it)
                            }
                        }
                    }

                    // Exactly three characters are tried first as an airport code or city code. A
                    // hit on either places the airport ahead of all text matches, and the later
                    // passes test shortcut before pinyin.
                    if (keyword.length == 3) {
                        //按航站三字代码和城市三字代码检索
                        airports.forEach {
                            if (inner && it.inter) return@forEach
                            // The comparison ignores case, so "abc" matches "ABC".
                            if (it.code.equals(keyword, true)) {
                                result.add(it)
                            } else if (it.cityCode.equals(keyword, true)) {
                                result.add(it)
                            } else {
                                remain.add(it)
                            }
                        }

                        // 按机场简写
                        remain.forEach {
                            // Only airports whose airport code and city code both differ from the
                            // keyword reach this pass.
                            if (it.shortcut?.lowercase(Locale.ROOT)
                                    ?.startsWith(keyword.lowercase(Locale.ROOT)) == true
                            ) {
                                result.add(it)
                            } else {
                                tempForS.add(it)
                            }
                        }
                        remain.clear()

                        //按拼音全拼检索
                        tempForS.forEach {
                            if (it.pinyin?.lowercase(Locale.ROOT)
                                    ?.startsWith(keyword.lowercase(Locale.ROOT)) == true
                            ) {
                                result.add(it)
                            } else {
                                remain.add(it)
                            }
                        }
                        tempForS.clear()

                        // Substring passes follow both prefix passes, so a prefix match on either
                        // field outranks a substring match.
                        remain.forEach {
                            if (it.shortcut?.lowercase(Locale.ROOT)
                                    ?.contains(keyword.lowercase(Locale.ROOT)) == true
                            ) {
                                result.add(it)
                            } else {
                                tempForS.add(it)
                            }
                        }
                        remain.clear()

                        tempForS.forEach {
                            if (it.pinyin?.lowercase(Locale.ROOT)
                                    ?.contains(keyword.lowercase(Locale.ROOT)) == true
                            ) {
                                result.add(it)
                            } else {
                                remain.add(it)
                            }
                        }
                        tempForS.clear()

                        // 按城市英文名
                        remain.forEach {
                            if (it.cityEn?.lowercase(Locale.ROOT)
                                    ?.startsWith(keyword.lowercase(Locale.ROOT)) == true
                            ) {
                                result.add(it)
                            } else {
                                tempForS.add(it)
                            }
                        }
                    }
                }
            }
            // Insertion order is the ranking that the tree and nearby steps receive.
            return result
        }
    }
}
