/*
 * Each entry carries a fixed string key exposed as key.
 */
package com.melrefen.airlines.domain.auth

enum class Type(val key: String) {
    QUICK_LOGIN("openQuickLoginEntrance"),
    PRIVACY_POLICY("privacyPolicy"),
    ONE_LOGIN("openOneLoginEntrance");

}
