/*
 * Reads one login-related entry from the TableConfigData table and emits it as a single-value
 * flow. Type maps each entry to its config key.
 */
package com.melrefen.airlines.domain.auth

import com.melrefen.airlines.config.ConfigManager
import com.melrefen.airlines.config.ConfigManagerUtil
import com.melrefen.airlines.config.auto.TableConfigData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

class LoginConfigCase @Inject constructor(
    private val configManager: ConfigManager,
) {
    // Emits the configured value for the requested key, or "" when absent
    operator fun invoke(params: Params): Flow<String> = flow {
        // The table is loaded each time the flow is collected, not when invoke is called.
        val model = configManager.loadTable(TableConfigData::class)
        val value = model?.run { ConfigManagerUtil.getModelValue(this, params.type.key) } ?: ""
        emit(value)
    }

    /**
     * type is lateinit and must be assigned before the flow is collected or equals, hashCode or
     * toString is called, otherwise UninitializedPropertyAccessException is thrown.
     */
    class Params {
        lateinit var type: Type

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Params) return false
            return type == other.type
        }

        override fun hashCode(): Int = type.hashCode()

        override fun toString(): String = "Params(type=$type)"
    }
    enum class Type(val key:String) {
        QUICK_LOGIN("openQuickLoginEntrance"),
        PRIVACY_POLICY("privacyPolicy"),
        ONE_LOGIN("openOneLoginEntrance")
    }
}
