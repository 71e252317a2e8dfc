package com.melrefen.airlines.inspector

import com.melrefen.airlines.config.ConfigManagerUtil

class InspectorAppConfigVersionProvider {

    /**
     * Reads the current version on every call; nothing is cached.
     */
    fun getConfigVersion() = ConfigManagerUtil.currentConfigVersion
}
