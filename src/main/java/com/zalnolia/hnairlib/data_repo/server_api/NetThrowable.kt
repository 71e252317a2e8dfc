/*
 * IOException whose @JvmOverloads gives Java constructors with zero, one or two arguments.
 * errorCode and errorType stay null except through the three-string constructor, which uses
 * errorMessage as the exception message.
 */
package com.zalnolia.hnairlib.data_repo.server_api

import java.io.IOException

class NetThrowable @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) : IOException(message, cause) {
    /** Client-side failure codes, when the thrower gives them. */
    var errorCode: String? = null
        private set
    var errorType: String? = null
        private set

    constructor(errorCode: String?, errorType: String?, errorMessage: String?) : this(errorMessage) {
        this.errorCode = errorCode
        this.errorType = errorType
    }
}
