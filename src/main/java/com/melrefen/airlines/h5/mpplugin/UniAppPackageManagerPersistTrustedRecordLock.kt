/*
 * Returns a new, distinct Any on each call and never uses the name.
 */
package com.melrefen.airlines.h5.mpplugin

internal object UniAppPackageManagerPersistTrustedRecordLock : (String) -> Any {
    override fun invoke(name: String): Any = Any()
}
