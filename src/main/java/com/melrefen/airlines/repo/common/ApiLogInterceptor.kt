/*
 * Holds three HTTP logging interceptors for app, H5 and CMS traffic, with levels assigned in the
 * init block.
 */
package com.melrefen.airlines.repo.common

import okhttp3.logging.HttpLoggingInterceptor

object ApiLogInterceptor {
    // log output is discarded
    val app = HttpLoggingInterceptor { }

    val h5 = HttpLoggingInterceptor { }

    val cms = HttpLoggingInterceptor { }

    init {
        // With level NONE, an interceptor forwards requests without producing any log lines.
        val level = HttpLoggingInterceptor.Level.NONE
        h5.level = level
        h5.level = level
        cms.level = level
    }

}
