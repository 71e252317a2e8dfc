/*
 * Choices for where a request reads its data: the API only, or cache or API.
 */
package com.melrefen.airlines.data.model

enum class RequestStrategy {
    API,
    //缓存或者api
    CACHE_OR_API;
}
