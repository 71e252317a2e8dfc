package com.melrefen.airlines.h5.plugin

/**
 * 同步存储缓存插件
 */
class SyncKeyValueStorePlugin : KeyValueStorePlugin()
