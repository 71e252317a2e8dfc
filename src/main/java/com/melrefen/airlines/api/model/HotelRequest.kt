package com.melrefen.airlines.api.model

/**
 *
 *orgCode	String	Y	出发城市三字码
dstCode	String	Y	目的城市三字码
flightNo	String	Y	航班号
cabin	String	Y	舱位
depDate	String	Y	出发时间 YYYY-MM-DD
checkInDateTime	String	Y	入住日期	YYYY-MM-DD
checkOutDateTime	String	Y	离店日期	YYYY-MM-DD
adultCount	String	Y	成人数量	（注意:含第一入住人）
childCount	String	Y	儿童数量
rooms	String	Y	房间数
 */
data class HotelRequest(
    val orgCode: String,
    val dstCode: String,
    val flightNo: String,
    val cabin: String,
    val depDate: String,
    val checkInDateTime: String,
    val checkOutDateTime: String,
    val adultCount: String = "1",
    val childCount: String,
    val rooms: String = "1"
)
