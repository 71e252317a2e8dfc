/*
 * Describes one selectable insurance group at order confirmation: display text, a group price kept
 * as text, a preselected flag that defaults to false, and the group's insurance items.
 */
package com.melrefen.airlines.api.model.insurance

//确认订单 -- 保险信息--新
data class OJInsuranceGroup(
    var desc: String? = null, //分组描述
    var groupId: String? = null, //分组ID
    var helpUrl: String? = null, //'保险详情页链接',
    var groupName: String? = null, //'分组名称'
    var price: String? = null, //'分组下所有内容的价格',
    var isChecked: Boolean = false, //'分组是否预先被选中'
    var insurances: List<Insurance>? = null //险种集合
) {
    /**
     * String type codes, one per insurance kind.
     */
    companion object {
        const val TYPE_FLIGHT_ACC_INS = "FLIGHTACC_INS"
        const val TYPE_TRAVEL_INS = "TRAVEL_INS"
        const val TYPE_REFUND_INS = "REFUND_INS"
        const val TYPE_FLIGHT_COMPOSITE_INS = "COMPOSITE_INS"
    }
}
