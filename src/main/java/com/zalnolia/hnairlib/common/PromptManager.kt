/*
 * Routes loading indicators and prompt messages to an optional root layout wrapper and an optional
 * LoadingManager, skipping any action whose target is null. A message's showType picks the path:
 * the toast type shows messageText as a toast on the application context, and the embed-layout
 * type hides the root content and passes the message to the loading manager. Any other type does
 * nothing. When both are present, the constructor anchors loading to the wrapper's navibarView.
 */
package com.zalnolia.hnairlib.common

import android.view.View
import com.zalnolia.hnairlib.util.ToastUtil

class PromptManager(
    private val rootLayout: HnaRootLayoutWrapper?,
    private val loadingManager: LoadingManager?
) {
    init {
        if (rootLayout != null && loadingManager != null)
            loadingManager.setAnchorView(rootLayout.navibarView)
    }

    fun setRootVisible(visible: Boolean) {
        rootLayout?.setContentVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    fun isLoadingIdle(): Boolean {
        return loadingManager?.isTouchBlocked ?: true
    }

    /**
     * [blockTouch] 为 true 时显示 Loading，否则隐藏
     */
    fun showLoading(
        blockTouch: Boolean,
        message: String? = null,
        loadLayout: Boolean = false,
        cancelable: Boolean = true
    ) {
        // When blockTouch is false, or when there is no manager, control falls through to
        // hideLoading.
        if (loadingManager != null && blockTouch) {
            loadingManager.showLoading(
                message,
                loadLayout,
                cancelable
            )
            return
        }
        loadingManager?.hideLoading()
    }

    fun showPrompt(show: Boolean = true, message: PromptMessage? = null) {
        if (show && message != null) {
            val type = message.showType
            if ("pm___show_type_toast" == type) {
                ToastUtil.showText(AppHelper.application, message.messageText)
            } else if ("pm___show_type_embed_layout" == type) {
                updateRootVisibility(false)
                loadingManager?.showPrompt(message)
            }
        } else {
            // Reached when show is false or message is null; the possibly null message still goes
            // to showPrompt.
            loadingManager?.showPrompt(message)
        }
    }

    fun dispatchMessage(message: PromptMessage?) {
        if (message != null) {
            val type = message.showType
            if ("pm___show_type_toast" == type) {
                ToastUtil.showText(AppHelper.application, message.messageText)
            } else if ("pm___show_type_embed_layout" == type) {
                // Unlike showPrompt, this path also hides loading, and it leaves the root visible
                // when there is no loading manager.
                showEmbedLayout(message)
            }
        }
    }

    fun showEmbedLayout(message: PromptMessage?) {
        if (loadingManager != null) {
            updateRootVisibility(false)
            loadingManager.hideLoading()
            loadingManager.showPrompt(message)
        }
    }

    fun updateRootVisibility(visible: Boolean) {
        setRootVisible(visible)
    }
}
