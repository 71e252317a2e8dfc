package com.zalnolia.hnairlib.data_repo.server_api

import java.io.IOException

class NetThrowable @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) : IOException(message, cause)
