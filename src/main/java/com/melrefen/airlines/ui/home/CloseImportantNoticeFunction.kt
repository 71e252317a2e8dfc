/*
 * Callback form of HomeViewModel.onCloseImportantNotice, used to close the important notice.
 */
package com.melrefen.airlines.ui.home

/**
 * 关闭重要通知
 */
private class CloseImportantNoticeFunction(
    private val viewModel: HomeViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onCloseImportantNotice()
    }
}
