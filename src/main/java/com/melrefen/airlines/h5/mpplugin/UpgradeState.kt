/*
 * Models a plugin upgrade as states that each carry a per-day failure count, a day key and an
 * attempt id. Callers move between states through transition, which recomputes the count with
 * resolveRetryCount and stamps today's key onto the four in-progress states. Idle, InstallUnknown
 * and Failed pass through unchanged. Failures come from newFailed, which raises the count and
 * waits one or five minutes. At three failures it locks until the next local midnight. Day keys
 * come from formatDay, so a count drops to zero once its recorded day differs from today.
 */
package com.melrefen.airlines.h5.mpplugin

import java.util.Calendar
import java.util.Locale

sealed class UpgradeState {
    abstract val retryCount: Int
    abstract val dayKey: String?
    abstract val attemptId: String?

    object Idle : UpgradeState() {
        // Idle has no day key, so resolveRetryCount returns its fixed count of 0.
        override val retryCount = 0
        override val dayKey: String? = null
        override val attemptId: String? = null
    }

    data class Downloading(
        override val retryCount: Int = 0,
        override val dayKey: String? = null,
        override val attemptId: String? = null
    ) : UpgradeState() {

        /**
         * Replaces all three fields, so transition overwrites whatever values the caller put into
         * next.
         */
        fun copyWith(
            retryCount: Int,
            dayKey: String?,
            attemptId: String?
        ): Downloading {
            return Downloading(retryCount, dayKey, attemptId)
        }
    }

    data class Verifying(
        override val retryCount: Int = 0,
        override val dayKey: String? = null,
        override val attemptId: String? = null
    ) : UpgradeState() {

        fun copyWith(
            retryCount: Int,
            dayKey: String?,
            attemptId: String?
        ): Verifying {
            return Verifying(retryCount, dayKey, attemptId)
        }
    }

    data class WaitingForIdle(
        override val retryCount: Int,
        override val dayKey: String?,
        override val attemptId: String?
    ) : UpgradeState() {

        fun copyWith(
            retryCount: Int,
            dayKey: String?,
            attemptId: String?
        ): WaitingForIdle {
            return WaitingForIdle(retryCount, dayKey, attemptId)
        }

    }

    // 这里 retryCount 在所有状态间共享同一语义：
    // 某一天内累计失败次数。
    data class Installing(
        override val retryCount: Int = 0,
        override val dayKey: String? = null,
        override val attemptId: String? = null,
    ) : UpgradeState() {

        fun copyWith(
            retryCount: Int,
            dayKey: String?,
            attemptId: String?
        ): Installing {
            return Installing(retryCount, dayKey, attemptId)
        }
    }

    /**
     * transition returns InstallUnknown and Failed as given, so their count and day key stay
     * exactly as the caller built them.
     */
    data class InstallUnknown(
        override val retryCount: Int,
        override val dayKey: String?,
        val reason: String?,
        override val attemptId: String?
    ) : UpgradeState()

    data class Failed(
        override val retryCount: Int,
        val nextRetryAt: Long,
        val reason: String?,
        val dailyLocked: Boolean = false,
        override val dayKey: String? = null,
        override val attemptId: String? = null,
    ) : UpgradeState()

    /**
     * True for every state except Idle and Failed.
     */
    val isActive: Boolean
        get() = this is Downloading ||
                this is Verifying ||
                this is WaitingForIdle ||
                this is Installing ||
                this is InstallUnknown

    companion object {

        /**
         * Indexed by the count before the failure: index 0 waits one minute, and any count past
         * the last index waits five minutes.
         */
        private val retryDelaysMillis = longArrayOf(60_000L, 5 * 60_000L)

        /**
         * Uses the default time zone. Calendar months start at zero, hence the +1, and Locale.ROOT
         * keeps the digits ASCII so keys compare reliably as strings.
         */
        fun formatDay(now: Long = System.currentTimeMillis()): String {
            val calendar = Calendar.getInstance().apply {
                timeInMillis = now
            }
            return String.format(
                Locale.ROOT,
                "%04d-%02d-%02d",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)
            )
        }

        fun resolveRetryCount(
            state: UpgradeState?,
            now: Long = System.currentTimeMillis()
        ): Int {
            // An expired daily lock resets to zero before the day check. This holds even if the
            // key still matches today, for example when `now` lies exactly on midnight.
            if (state is Failed &&
                state.dailyLocked &&
                now >= state.nextRetryAt
            ) {
                return 0
            }

            val today = formatDay(now)

            // A null state, or a state with a null dayKey, keeps its count, or 0 if there is none.
            return when {
                // 记录的日期已经跨天，自动清零
                state?.dayKey != null &&
                        state.dayKey != today ->
                    0

                else ->
                    state?.retryCount ?: 0
            }
        }

        fun newFailed(
            retryCount: Int,
            reason: String,
            now: Long = System.currentTimeMillis(),
            attemptId: String? = null
        ): Failed {
            // Worked example: count 0 becomes 1 and waits 60 s, and count 1 becomes 2 and waits 5
            // min. Count 2 becomes 3, which locks until midnight. Any larger input also stays at
            // 3.
            val next = (retryCount + 1).coerceAtMost(3)

            // 达到单日上限后锁定到次日零点
            if (next >= 3) {
                return Failed(
                    retryCount = next,
                    nextRetryAt = startOfNextDay(now),
                    reason = "达到单日尝试上限：$reason",
                    dailyLocked = true,
                    dayKey = formatDay(now),
                    attemptId = attemptId
                )
            }

            // A negative count is clamped to index 0, so it waits one minute.
            val delay = retryDelaysMillis[retryCount.coerceIn(0, retryDelaysMillis.lastIndex)]
            return Failed(
                retryCount = next,
                nextRetryAt = now + delay,
                reason = reason,
                dayKey = formatDay(now),
                attemptId = attemptId
            )
        }

        fun startOfNextDay(now: Long): Long {
            val c = Calendar.getInstance().apply {
                timeInMillis = now
                // Adding to DAY_OF_YEAR rolls over into the next month or year. Zeroing the time
                // fields then gives local midnight.
                add(Calendar.DAY_OF_YEAR, 1)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            return c.timeInMillis
        }

        /**
         * The default attempt id prefers the id carried by next, then the previous state's id.
         */
        fun transition(
            state: UpgradeState?,
            next: UpgradeState,
            now: Long = System.currentTimeMillis(),
            attemptId: String? = next.attemptId ?: state?.attemptId
        ): UpgradeState {
            // The count carries across in-progress states so failures add up within a day. For
            // example, Failed with count 2 from today moving to Downloading keeps 2, so the next
            // newFailed locks.
            val retryCount = resolveRetryCount(state, now)
            val today = formatDay(now)
            // The else branch ignores both the computed count and the attemptId argument.
            return when (next) {
                is Downloading ->
                    next.copyWith(
                        retryCount = retryCount,
                        attemptId = attemptId,
                        dayKey = today,
                    )

                is Verifying ->
                    next.copyWith(
                        retryCount = retryCount,
                        attemptId = attemptId,
                        dayKey = today,
                    )

                is WaitingForIdle ->
                    next.copyWith(
                        retryCount = retryCount,
                        attemptId = attemptId,
                        dayKey = today,
                    )

                is Installing ->
                    next.copyWith(
                        retryCount = retryCount,
                        attemptId = attemptId,
                        dayKey = today,
                    )

                else ->
                    next
            }
        }
    }
}
