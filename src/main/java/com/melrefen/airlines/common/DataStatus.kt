package com.melrefen.airlines.common

/** Where a load stands: running, done, or failed. */
enum class DataStatus {
    Loading,
    Complete,
    Error,
}
