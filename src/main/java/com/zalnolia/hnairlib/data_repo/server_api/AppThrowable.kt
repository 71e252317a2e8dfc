/*
 * Throwable whose cause property returns the constructor's cause, which is null by default.
 */
package com.zalnolia.hnairlib.data_repo.server_api

class AppThrowable(message: String? = null, override val cause: Throwable? = null) : Throwable(message, cause)
