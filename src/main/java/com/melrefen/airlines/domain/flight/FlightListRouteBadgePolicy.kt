package com.melrefen.airlines.domain.flight

/**
 * 航班列表经停/中转角标：
 * - 少于两个标记：返回 null。
 * - 中转 2 次及以上且有经停：`{n}次中转`；中转含异地转站时标红（[FlightListRouteBadge.isOffsiteTransfer]）。
 * - 同时有经停与中转：逐个输出「停」/「转」角标。
 * - 经停 2 次及以上：`{n}次经停`。
 * - 中转 2 次及以上：`{n}次中转`。
 * - 其他情况：返回 null。
 */
fun List<FlightListRouteMarker>.buildRouteBadges(): List<FlightListRouteBadge>? {
    // An empty or single-marker list never yields a badge, even for one transfer.
    if (size < 2) return null

    val stopCount = count { it.type == FlightListRouteMarkerType.STOP }
    val transferCount = count { it.type == FlightListRouteMarkerType.TRANSFER }
    val hasOffsiteTransfer = any {
        it.type == FlightListRouteMarkerType.TRANSFER && it.isOffsiteTransfer
    }

    // Branch order matters: 2 transfers plus 1 stop must hit the first branch, or it would fall
    // into the per-marker branch.
    return when {
        // 中转 2 次及以上且有经停：只展示中转角标
        transferCount > 1 && stopCount > 0 -> {
            listOf(
                FlightListRouteBadge(
                    label = "${transferCount}次中转",
                    isOffsiteTransfer = hasOffsiteTransfer
                )
            )
        }

        // 同时出现经停和中转时，逐个展示「停」/「转」
        stopCount > 0 && transferCount > 0 -> {
            // Markers come out in route order, e.g. [TRANSFER, STOP] gives 转, 停. Each 转 is flagged
            // only by its own marker's offsite flag.
            map { marker ->
                FlightListRouteBadge(
                    label = if (marker.type == FlightListRouteMarkerType.STOP) "停" else "转",
                    isOffsiteTransfer = marker.type == FlightListRouteMarkerType.TRANSFER && marker.isOffsiteTransfer
                )
            }
        }

        // 经停超过 1 次：显示经停次数
        stopCount > 1 -> {
            listOf(
                FlightListRouteBadge(label = "${stopCount}次经停")
            )
        }

        // 中转超过 1 次：显示中转次数
        transferCount > 1 -> {
            listOf(
                FlightListRouteBadge(
                    label = "${transferCount}次中转",
                    isOffsiteTransfer = hasOffsiteTransfer
                )
            )
        }

        else -> null
    }
}
