package com.melrefen.airlines.data.model.flight

/**
 * 机票权益标识
 */
object RightCodes {
    /**
     * 退改签权益标识
     */
    const val REFUND_CHANGE_TABLES = "Tables"

    /**
     * 退改签服务权益标识
     */
    const val REFUND = "RefundChange"

    /**
     * 提前选座权益标识
     */
    const val SEAT = "EARLY-SEAT"
    /**
     * pureRightTable() drops this code along with REFUND_CHANGE_TABLES and BAGGAGE_TABLE.
     */
    const val INTEGRAL = "Integral"
    const val GRADE_INTEGRAL = "gradeIntegral"
    /** 基础积分 */
    const val BASE_INTEGRAL = "baseIntegral"

    const val BAGGAGE_TABLE = "baggageTable"
    const val BAGGAGE_WEIGHT = "baggage"
    const val GRADE_SEG = "gradeSeg"
}

/**
 * Strip the passenger type suffix ("-ADT", "-CHD", "-INF") from a benefit code.
 */
fun extractBenefitBaseCode(key: String?): String? = key?.let {
    // At most one suffix is removed, so "X-CHD" becomes "X". Matching is case-sensitive, so
    // "X-chd" is returned unchanged.
    when {
        it.endsWith("-ADT") -> it.removeSuffix("-ADT")
        it.endsWith("-CHD") -> it.removeSuffix("-CHD")
        it.endsWith("-INF") -> it.removeSuffix("-INF")
        else -> it
    }
}

/**
 * Parse passenger type from a benefit key suffix (e.g. "...-ADT" -> "ADT", "...-CHD" -> "CHD").
 * Returns null if there is no tag.
 */
fun passengerTypeFromBenefitCode(key: String?): String? = when {
    // Passenger type is read only from an exact upper-case suffix; any other key gives null.
    key == null -> null
    key.endsWith("-ADT") -> "ADT"
    key.endsWith("-CHD") -> "CHD"
    key.endsWith("-INF") -> "INF"
    else -> null
}

/** Resolve the effective passenger type for a right.
 * Priority: non-blank passengerType -> benefit code suffix -> "ADT". */
fun resolveRightPassengerType(passengerType: String?, code: String?): String =
    passengerType?.takeIf { it.isNotBlank() }
        ?: passengerTypeFromBenefitCode(code)
        ?: "ADT"
