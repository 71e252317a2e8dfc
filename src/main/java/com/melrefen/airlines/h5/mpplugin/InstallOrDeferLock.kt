package com.melrefen.airlines.h5.mpplugin

/**
 * Creates a new lock object for the given appId.
 */
internal object InstallOrDeferLock : (String) -> Any {
  /**
   * Each call creates a new object, so callers must reuse one instance per appId to share a lock.
   */
  override fun invoke(key: String): Any = Any()
}
