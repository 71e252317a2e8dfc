package com.zalnolia.hnairlib.util

import com.zalnolia.hnairlib.model.UpgradeFileInfo

/**
 * One upgrade report from [UpgradeInfoUtil]: the file info posted under [key], with its status.
 */
data class UpgradeInfoEvent(
    val key: String,
    val fileInfo: UpgradeFileInfo,
    val status: UpgradeInfoStatus,
)
