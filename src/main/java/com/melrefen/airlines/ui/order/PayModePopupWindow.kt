/*
 * Shows a popup that lists pay types in a RecyclerView. One pay type, type "6", is a wallet entry
 * whose wallet list arrives later through onWalletResult. Items are built from the constructor
 * pair of pay types and optional footer text, and entries with isHide "1" stay behind a footer
 * item until it is tapped. Tapping the wallet entry, once a successful result is stored and the
 * item is not in error, either offers an app download or toggles the wallet rows inline below it.
 * Picking an ordinary pay type or a wallet dismisses the popup and reports the choice through the
 * constructor callbacks.
 */
package com.melrefen.airlines.ui.order

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.R
import com.melrefen.airlines.api.eye.model.pay.ERMBWallet
import com.melrefen.airlines.api.eye.model.pay.ERMBWalletResult
import com.melrefen.airlines.api.model.pay.PayTypeItem
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.common.AppDialog
import com.zalnolia.hnairlib.base.CommonPopup
import com.zalnolia.hnairlib.utils.findActivity

class PayModePopupWindow(
    private val hostContext: Context,
    private val payTypePair: Pair<List<PayTypeItem>, String?>,
    onPayTypeSelected: (PayTypeItem) -> Unit,
    onERMBPayItemSelected: (ERMBWallet) -> Unit,
    onERMBRetryClick: () -> Unit,
) : CommonPopup(hostContext, R.layout.popup_pay_mode) {
    /**
     * Holds the latest result from onWalletResult. While it is null, tapping the wallet entry does
     * nothing.
     */
    private var walletResult: Result<ERMBWalletResult>? = null
    /**
     * True while wallet rows are inserted below the wallet entry.
     */
    private var expanded = false
    private val adapter: MultiTypeAdapter
    /**
     * Remembers the showAll argument of the last buildPayTypeItems call, so collapsing rebuilds
     * the same visible and hidden set.
     */
    private var showAllItems = false

    init {
        adapter = MultiTypeAdapter().apply {
            register(PayTypeItem::class).to(
                PayTypeItemBinder { item ->
                    dismiss()
                    // The popup is dismissed even when the binder reports null, but only a
                    // non-null item is reported and highlighted.
                    if (item != null) {
                        onPayTypeSelected(item)
                        updatePromptFor(item)
                    }
                },
                ERMBItemBinder(
                    { item ->
                        if (walletResult is Result.Success && !item.isError) {
                            checkEcnyAndProceed()
                        }
                    },
                    { onERMBRetryClick() },
                    hostContext
                )
            ).withKotlinClassLinker { _, item ->
                if (item.type == "6") ERMBItemBinder::class else PayTypeItemBinder::class
            }
            // Tapping the "more" entry shows the hidden pay types as well
            register(PayTypeExtra::class, PayTypeExtraBinder {
                // Revealing hidden items rebuilds the list from the pair, which drops any inserted
                // wallet rows. For that reason expanded is reset, and the new footer has no
                // toggle.
                expanded = false
                items = buildPayTypeItems(payTypePair, true)
                notifyDataSetChanged()
            })
            register(ERMBWallet::class, ERMBBankItemBinder({ wallet ->
                dismiss()
                if (wallet != null) onERMBPayItemSelected(wallet)
            }, hostContext))
            items = buildPayTypeItems(payTypePair, false)
        }
        val recyclerView: RecyclerView = popupView.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(hostContext)
        recyclerView.adapter = adapter
    }

    private fun checkEcnyAndProceed() {
        val canOpen = PayCallBackActivity.canOpenUrl(
            hostContext.findActivity()!!,
            "dcep://uniwallet"
        )
        // The download dialog appears only when no activity handles the wallet URL and there are
        // fewer than two wallets. In every other case the wallet rows toggle.
        if (!canOpen && !hasMultipleWallets()) {
            showEcnyDownloadDialog()
            return
        }
        toggleExpand()
    }

    private fun hasMultipleWallets(): Boolean {
        val result = walletResult
        // True only for a Success whose data and walletList are non-null with more than one entry.
        // For example, two wallets give true and one gives false.
        return result is Result.Success &&
                result.data?.let {
                    it.walletList?.let { it.size > 1 }
                } == true
    }

    private fun showEcnyDownloadDialog() {
        AppDialog(hostContext).apply {
            setLeftText("取消")
            setRightText("去下载")
            setLeftVisible(true)
            setRightVisible(true)
            setCloseVisible(false)
            setHtmlContent("您暂未安装数字人民币App，请下载数字人民币App后继续使用")
            // Both buttons dismiss the dialog and return true. Only the confirm button also starts
            // a VIEW intent for the download page.
            setClickListener(object : AppDialog.OnClickListener {
                override fun onCancelBtnClick(): Boolean {
                    this@apply.dismiss()
                    return true
                }

                override fun onConfirmBtnClick(): Boolean {
                    val intent = Intent().apply {
                        this.action = "android.intent.action.VIEW"
                        this.data = Uri.parse("https://pilot.app.ecny.pbcdci.cn/download/index.html")
                    }
                    hostContext.startActivity(intent)
                    this@apply.dismiss()
                    return true
                }
            })
            show()
        }
    }

    /**
     * Expanding copies the current items and inserts the wallets. Collapsing rebuilds from the
     * pair with the remembered showAllItems, which drops the wallet rows, and restores the divider
     * that insertion hid.
     */
    private fun toggleExpand() {
        if (!expanded) {
            val expandedList = adapter.items.toMutableList()
            insertWalletItems(expandedList)
            adapter.items = expandedList
        } else {
            val base = buildPayTypeItems(payTypePair, showAllItems)
            markErmbDivider(base)
            adapter.items = base
        }
        expanded = !expanded
        adapter.notifyDataSetChanged()
    }

    private fun insertWalletItems(
        expandedList: MutableList<Any>
    ) {
        var ermbIndex = -1
        // The wallet entry gets prompt "1" and loses its divider, and every other pay type gets
        // prompt "0". If several type "6" items exist, the last index wins.
        adapter.items.forEachIndexed { index, item ->
            if (item is PayTypeItem && item.type == "6") {
                ermbIndex = index
                item.isPromt = "1"
                item.isShowDivider = false
            } else if (item is PayTypeItem) {
                item.isPromt = "0"
            }
        }
        if (ermbIndex != -1) {
            val result = walletResult
            if (result is Result.Success) {
                val data = result.data
                data?.walletList?.let {
                    // The first wallet row is flagged, and the wallets go straight after the
                    // entry. For example, an entry at index 2 puts wallets at 3 onward.
                    it.first().isFirst = true
                    expandedList.addAll(ermbIndex + 1, it)
                }
            }
        }
    }

    private fun markErmbDivider(base: List<Any>) {
        (base.firstOrNull { it is PayTypeItem && it.type == "6" } as PayTypeItem?)?.isShowDivider = true
    }

    private fun findErmbPayItem(): PayTypeItem? {
        return adapter.items.firstOrNull { it is PayTypeItem && it.type == "6" } as PayTypeItem?
    }

    private fun buildPayTypeItems(
        pair: Pair<List<PayTypeItem>, String?>,
        showAll: Boolean
    ): List<Any> {
        showAllItems = showAll
        val (items, text) = pair
        // Items keyed true are visible and items keyed false are hidden. Any isHide other than
        // "1", including null, counts as visible.
        val grouped = items.groupBy { it.isHide != "1" }
        val primary = grouped[true].orEmpty()
        val hidden = grouped[false].orEmpty()
        val list = if (showAll) primary + hidden else primary
        val showToggle = !showAll && hidden.isNotEmpty()
        // The footer is added when there are hidden items to reveal or the text is non-blank. For
        // example, 3 visible, 1 hidden and null text with showAll false give 3 items plus a footer
        // with a toggle. With showAll true the same input gives 4 items and no footer.
        return if (showToggle || !text.isNullOrBlank()) {
            list + PayTypeExtra(showToggle, text)
        } else {
            list
        }
    }

    private fun updatePromptFor(item: PayTypeItem) {
        adapter.items.forEach {
            if (it is PayTypeItem) {
                // Every item sharing the chosen type is marked "1", so duplicates of one type all
                // appear selected.
                if (it.type == item.type) {
                    it.isPromt = "1"
                } else {
                    it.isPromt = "0"
                }
            }
        }
    }

    fun onWalletResult(result: Result<ERMBWalletResult>) {
        // The wallet entry is looked up in the current items. If none is shown, only the result is
        // stored before the refresh.
        val ermbItem = findErmbPayItem()
        walletResult = result
        if (result is Result.Success) {
            // A Success with a null or empty wallet list is treated like an Error. Result kinds
            // other than the three handled here only store the result.
            if (result.data?.walletList.isNullOrEmpty()) {
                ermbItem?.isLoading = false
                ermbItem?.isError = true
            } else {
                ermbItem?.isLoading = false
                ermbItem?.isError = false
            }
        } else if (result is Result.Error) {
            ermbItem?.isLoading = false
            ermbItem?.isError = true
        } else if (result is Result.Loading) {
            ermbItem?.isLoading = true
            ermbItem?.isError = false
        }
        adapter.notifyDataSetChanged()
    }

}
