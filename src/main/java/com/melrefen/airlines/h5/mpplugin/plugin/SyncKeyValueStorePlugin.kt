/*
 * Reuses KeyValueStorePlugin unchanged under a separate plugin class name.
 */
package com.melrefen.airlines.h5.mpplugin.plugin

class SyncKeyValueStorePlugin : KeyValueStorePlugin()
