/*
 * Supplies a fresh lock object for a key each time it is invoked.
 */
package com.melrefen.airlines.h5.mpplugin

/**
 * 为 appId 创建新的锁对象。
 */
internal object MarkFailedLock : (String) -> Any {
  override fun invoke(key: String): Any = Any()
}
