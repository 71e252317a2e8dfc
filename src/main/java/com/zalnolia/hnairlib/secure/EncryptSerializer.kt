/*
 * Gson serializer that writes a String field as its RSA-encrypted Base64 form via
 * HttpRequestRsaFieldEncrypt; a null field stays null and the context serializes it as such.
 */
package com.zalnolia.hnairlib.secure

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.zalnolia.hnairlib.util.HttpRequestRsaFieldEncrypt
import java.lang.reflect.Type

class EncryptSerializer : JsonSerializer<String> {
    override fun serialize(
        src: String?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return context.serialize(src?.let { HttpRequestRsaFieldEncrypt.encryptFieldValue(it) })
    }
}
