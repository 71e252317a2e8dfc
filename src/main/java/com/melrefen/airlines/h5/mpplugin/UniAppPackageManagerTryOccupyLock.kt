/*
 * Returns a new, distinct Any on each call and never uses the appId.
 */
package com.melrefen.airlines.h5.mpplugin

internal object UniAppPackageManagerTryOccupyLock : (String) -> Any {
    override fun invoke(appId: String): Any = Any()
}
