/*
 * Nullable string fields for terminal, counter, gate and baggage details; CheckInTableData holds
 * one as flightTerminal.
 */
package com.melrefen.airlines.api.model.trips

/**
 * 航站楼动态信息
 */
class DynamicTerminalDTO {
    /**
     * The terminal pair follows the org/dst naming of CheckInRecordRequest.
     */
    var orgTerminal: String? = null
    var dstTerminal: String? = null

    /**
     * 行李提取转盘
     */
    var baggageID: String? = null

    /**
     * 联程值机网上办理率
     */
    var timeRate: String? = null

    /**
     * 值机柜台
     */
    var checkInTable: String? = null

    /**
     * 商务头等舱快速值机
     */
    var businessCheckInTable: String? = null

    /**
     * 登机口
     */
    var boardGate: String? = null
}
