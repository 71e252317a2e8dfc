/*
 * Request listing named configs, each with an optional hash and version; the companion factories
 * build it either from Config objects or from bare names.
 */
package com.melrefen.airlines.repo.request

/**
 *
 *   "configs": [
 *     {
 *       "name": "amap_key",
 *       "hash": "<hash>"
 *     }
 *   ]
 *
 */
data class ConfigRequest(
    var configs: List<Config>
) {

    /**
     * Replaces the configs and returns this request for chaining.
     */
    fun setConfigs_2(configs: List<ConfigRequest.Config>) = apply {
        this.configs = configs
    }

    data class Config(
        val name: String,
        val hash: String? = null,
        val version: String? = null
    )

    companion object {

        fun create(vararg configs: Config) = ConfigRequest(listOf(*configs))

        /**
         * Null names are dropped, so create2("a", null) yields one Config whose name is "a" and
         * whose hash and version are null.
         */
        @JvmStatic
        fun create2(
            vararg names: String?
        ) = ConfigRequest(
            names.filterNotNull().map { Config(it) }
        )
    }
}
