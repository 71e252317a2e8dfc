package com.melrefen.airlines.h5.mpplugin

/**
 * 升级判定结果
 */
enum class UpgradeDecision {
    /** 执行升级 */
    UPGRADE,

    /** 跳过：升级进行中 */
    SKIP_IN_PROGRESS,

    /** 跳过：远端包无效 */
    SKIP_INVALID_PACKAGE,

    /** 跳过：SDK 不匹配 */
    SKIP_SDK_MISMATCH,

    /** 跳过：build号无效 */
    SKIP_INVALID_BUILD,

    /** 跳过：hash相同 */
    SKIP_SAME_HASH,

    /** 跳过：版本/build不高于现有 */
    SKIP_NOT_NEWER,
    /**
     * UPGRADE is the only non-skip result. Each other value names a skip reason.
     */
    ;
}
