/*
 * IOException with a message and an isZeroChanceLimit flag, false unless passed.
 */
package com.zalnolia.hnairlib.data_repo.server_api

import java.io.IOException

class ApiFilterException(message: String?, val isZeroChanceLimit: Boolean = false) : IOException(message)
