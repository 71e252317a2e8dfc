/*
 * Stages an upgrade report can be in, carried by each event UpgradeInfoUtil emits.
 */
package com.zalnolia.hnairlib.util

enum class UpgradeInfoStatus {
    NO_UPDATE,
    UPDATING,
    SUCCEEDED,
    FAILED,
}
