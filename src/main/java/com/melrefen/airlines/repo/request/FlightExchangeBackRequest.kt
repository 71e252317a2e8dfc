package com.melrefen.airlines.repo.request

/**
 * 改签OCTA退汇差
 */
data class FlightExchangeBackRequest @JvmOverloads constructor(
    //舱位编码 eg:[Y]
    val cabins: List<String>,
    //价格shoppingKey eg:[038f6101-b89c-4cd6-9f57-081766aca415]
    val shoppingKey: String,
    //价格pricePointKey eg:[67bc28fa-21f0-495f-a2eb-87f5a129f2b2]
    val pricePointKey: String,
    //出发成人数量 eg:1
    val adultCount: String? = null,
    //儿童数量 eg:1
    val childCount: String? = null,
    //返程改期时间 eg:2024/12/08
    val rtExchangeDate: String? = null,
    //返程舱位编码列表,如果是多舱位交叉传集合最后一个 eg:["Y"]
    val goFlightShopCabins: List<String>? = null,
    //返程bookingkey eg:[wwwwwwww-1e4b-3944-a091-8ccd166b4696]
    val itineraryId: String? = null,
)
