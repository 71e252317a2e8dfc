/*
 * Reads the static instance field of the dc.squareup Internal class by reflection, then that of
 * okhttp3's Internal class. The second read runs only if the first class resolves, and any
 * exception is caught.
 */
package com.melrefen.airlines.common

object OkHttpPatch {
  fun patchOkHttp() {
    try {
      runCatching { dc.squareup.okhttp3.internal.Internal::class.java }.getOrNull()?.let {
        val instance = it.getDeclaredField("instance")
        instance.isAccessible = true
        instance.get(null)

        okhttp3.internal.Internal::class.java.let {
          val newInstance = it.getDeclaredField("instance")
          newInstance.isAccessible = true
          newInstance.get(null)
        }
      }
    } catch (e: Exception) {
      // The message is built but not reported.
      "应用OkHttp补丁时出错: ${e.message}"
    }
  }
}
