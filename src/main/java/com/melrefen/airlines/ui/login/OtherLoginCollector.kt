/*
 * Sets which other login options appear each time the flow emits. Support for WeChat, network
 * identity and one-click login is checked again on every emission, and the emitted list is not
 * read.
 */
package com.melrefen.airlines.ui.login

import android.view.View.GONE
import android.view.View.VISIBLE
import com.zalnolia.melrefen.wxapi.WXShareUtil
import kotlinx.coroutines.flow.FlowCollector

class OtherLoginCollector(private val fragment: LoginFragment) : FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) {
        // WeChat needs the app installed and the view model's WeChat login switch open.
        val supportWeChat =
            WXShareUtil.isWeChatInstalled(fragment.activity) && fragment.loginViewModel.isWechatLoginOpen()
        val supportNetworkIdentity = fragment.loginViewModel.isCtidLoginOpen()
        val supportOnelogin = fragment.isOneLoginAvailable

        // The whole container hides when none of the three options is supported.
        fragment.otherLoginLayout?.visibility =
            if (supportOnelogin || supportWeChat || supportNetworkIdentity) VISIBLE else GONE
        // This divider follows WeChat, so it shows only when WeChat and at least one other button
        // are visible.
        fragment.otherLoginDivider?.visibility =
            if (supportWeChat && (supportNetworkIdentity || supportOnelogin)) VISIBLE else GONE
        // The second divider shows only when network identity and one-click login are both
        // visible.
        fragment.otherLoginDivider1?.visibility =
            if (supportNetworkIdentity && supportOnelogin) VISIBLE else GONE
        fragment.wechatLoginBtn?.visibility =
            if (supportWeChat) VISIBLE else GONE
        fragment.oneLoginBtn?.visibility =
            if (supportOnelogin) VISIBLE else GONE
        fragment.identityLoginBtn?.visibility =
            if (supportNetworkIdentity) VISIBLE else GONE
    }
}
