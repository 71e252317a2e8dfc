/*
 * Holds the PIN for a password check, serialized through the Gson adapter EncryptSerializer.
 */
package com.melrefen.airlines.repo.login.model

import com.google.gson.annotations.JsonAdapter
import com.zalnolia.hnairlib.secure.EncryptSerializer

data class CheckPasswordParam(@JsonAdapter(EncryptSerializer::class) val pin: String)
