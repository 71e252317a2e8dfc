package com.melrefen.airlines.ui.order

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.melrefen.airlines.api.model.order.PointExCash
import com.melrefen.airlines.common.utils.PriceUtil
import com.melrefen.airlines.model.order.OrderInfo

/**
 * Cost detail of the order being paid, opened above the pay bar: the order total, the coupon
 * deduction and, when points are exchanged for cash, the points and the cash they cover. The
 * caller sets the height and the position; a tap outside closes it.
 */
class CostDetailPopupWindow(
    context: Context?,
    orderInfo: OrderInfo,
    pointExCash: PointExCash?,
) : PopupWindow(context) {

    init {
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            gravity = Gravity.BOTTOM
        }
        fun addRow(label: String, value: String?) {
            val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            row.addView(TextView(context).apply { text = label },
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(TextView(context).apply { text = value ?: "" })
            content.addView(row)
        }
        addRow("订单总额", "¥" + PriceUtil.formatYuanPrice(orderInfo.totalAmount))
        val couponPrice = orderInfo.totalCouponPrice
        if (!couponPrice.isNullOrBlank() && couponPrice != "/" && couponPrice != "0") {
            addRow("优惠券", "-¥$couponPrice")
        }
        if (pointExCash != null) {
            addRow("积分抵现", pointExCash.point + "积分 抵 ¥" + pointExCash.cash)
        }
        contentView = content
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0x66000000))
    }
}
