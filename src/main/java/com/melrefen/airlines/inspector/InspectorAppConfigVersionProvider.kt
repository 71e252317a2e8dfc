/*
 * Injectable wrapper that reads ConfigManagerUtil's current config version again on every call.
 */
package com.melrefen.airlines.inspector

import com.melrefen.airlines.config.ConfigManagerUtil
import javax.inject.Inject

class InspectorAppConfigVersionProvider @Inject constructor() {

    fun getConfigVersion() = ConfigManagerUtil.currentConfigVersion
}
