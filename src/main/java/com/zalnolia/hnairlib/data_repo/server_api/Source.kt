/*
 * Each of the six constants carries a lowercase string in value; KEY is the compile-time constant
 * "source".
 */
package com.zalnolia.hnairlib.data_repo.server_api

enum class Source(val value: String) {
    START("start"), HOME("home"), FLY("fly"), MEMBER("member"), USER("user"), OTHER("other");
    companion object {
        const val KEY = "source"
    }
}
