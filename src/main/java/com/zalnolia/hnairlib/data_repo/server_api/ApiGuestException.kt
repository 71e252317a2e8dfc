/*
 * IOException that carries only a message and adds no fields.
 */
package com.zalnolia.hnairlib.data_repo.server_api

import java.io.IOException

class ApiGuestException(message: String?) : IOException(message)
