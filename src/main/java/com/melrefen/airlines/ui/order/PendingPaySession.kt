/*
 * Holds one pnr for the whole process. gWnerateWithPnr replaces any earlier value, and
 * consumeSessionId clears it only on a match.
 */
package com.melrefen.airlines.ui.order

object PendingPaySession {
    @Volatile
    private var sessionId: String? = null

    @JvmStatic
    fun gWnerateWithPnr(pnr: String) {
        sessionId = pnr
    }

    /**
     * 与保存的pnr一致时返回true并清除，只能够取出一次
     */
    @JvmStatic
    fun consumeSessionId(pnr: String): Boolean {
        val right = sessionId == pnr
        if (right) {
            sessionId = null
        }
        return right
    }
}
