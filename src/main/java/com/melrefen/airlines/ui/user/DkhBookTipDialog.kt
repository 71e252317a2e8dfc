/*
 * Builds an unshown notice dialog with a fixed Chinese title, body and single acknowledge button,
 * with clicks handled by the caller's listener.
 */
package com.melrefen.airlines.ui.user

import android.app.Activity
import com.melrefen.airlines.common.AppDialog

fun Activity.createDkhBookTipDialog(listener: AppDialog.OnClickListener): AppDialog {
    val appDialog = AppDialog(this).apply {
        setTitle("温馨提示")
        setHtmlContent("旅客所属企业享有大客户家属政策，建议同订单乘机人全部为大客户家庭档案成员，否则无法享受相关优惠")
        setRightText("已知晓")
        setLeftVisible(false)
        setClickListener(listener)
    }
    return appDialog
}
