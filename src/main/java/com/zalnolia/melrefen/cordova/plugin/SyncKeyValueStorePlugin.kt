/*
 * Reuses KeyValueStorePlugin's action handling unchanged under a separate class name.
 */
package com.zalnolia.melrefen.cordova.plugin

class SyncKeyValueStorePlugin : KeyValueStorePlugin()
