/*
 * Describes one toolbar button as an icon resource, an optional name, an enabled flag and a click
 * action, with factory methods for back, close, share and more-menu buttons. Each factory starts
 * from the defaults and sets an icon and an action. Every action except share finds the host
 * activity from the clicked view's context and does nothing if none is found.
 */
package com.melrefen.airlines.toolbar

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.activity.ComponentActivity
import com.melrefen.airlines.common.MenuPopWindow
import com.melrefen.airlines.ui.share.ShareDialog
import com.zalnolia.hnairlib.utils.findActivity
import wendu.dsbridge.R

data class ToolbarItem(
    var iconResId: Int = 0,
    var name: String? = null,
    var enable: Boolean = true,
    var action: ((View) -> Unit)? = null
) {

    /**
     * Name-only constructor: iconResId stays 0, enable stays true and no action is set.
     */
    constructor(name: String? = null) : this(0, name)

    companion object {
        fun backItem(): ToolbarItem {
            return ToolbarItem().apply {
                iconResId = R.drawable.ic_arrow_back
                action = {
                    it.context.findActivity()?.let { activity ->
                        if (activity is ComponentActivity) {
                            // A ComponentActivity goes through its OnBackPressedDispatcher so that
                            // registered back callbacks run. Any other activity falls back to
                            // Activity.onBackPressed.
                            activity.onBackPressedDispatcher.onBackPressed()
                        } else {
                            activity.onBackPressed()
                        }
                    }
                }
            }
        }

        fun closeItem(): ToolbarItem {
            return ToolbarItem().apply {
                iconResId = R.drawable.ic_close
                action = {
                    it.context.findActivity()?.finish()
                }
            }
        }

        @JvmStatic
        fun share(shareItem: ShareDialog.ShareInfo): ToolbarItem {
            return ToolbarItem().apply {
                iconResId = R.drawable.ic_share
                action = {
                    if(!TextUtils.isEmpty(shareItem.shareChnl) && shareItem.shareChnl?.contains("Argot") == true){
                        ShareDialog.showTokenDialog(shareItem)
                    }else{
                        ShareDialog(it.context,shareItem).show()
                    }
                }
            }
        }

        fun menuItem(onClickMenu: (() -> Boolean)?): ToolbarItem {
            return ToolbarItem().apply {
                iconResId = R.drawable.ic_more
                action = {
                    it.context.findActivity()?.let { activity ->
                        val menuPopWindow = MenuPopWindow(activity)
                        // The callback runs on every click before the menu is shown, and its
                        // return value turns on the enter tips. A null callback leaves them off.
                        menuPopWindow.isEnterTipsEnabled = onClickMenu?.invoke() ?: false
                        // The popup is placed at the top-right of the clicked view's window with
                        // zero offsets.
                        menuPopWindow.showAtLocation(
                            it,
                            Gravity.TOP or Gravity.RIGHT,
                            0,
                            0
                        )
                    }
                }
            }
        }
    }
}
