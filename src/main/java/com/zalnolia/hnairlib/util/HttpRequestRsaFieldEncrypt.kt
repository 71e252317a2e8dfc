/*
 * Encrypts request field values with RSA: the public key comes from a system property or the
 * built-in Base64 X.509 key, the text is encrypted as UTF-8 with PKCS#1 v1.5 padding, and the
 * ciphertext is returned Base64-encoded. encryptFieldValue is the entry point the serializer uses,
 * and it forwards to encryptRsa.
 */
package com.zalnolia.hnairlib.util

import java.security.KeyFactory
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import kotlin.io.encoding.Base64

@OptIn(kotlin.io.encoding.ExperimentalEncodingApi::class)
object HttpRequestRsaFieldEncrypt {
    private const val DEFAULT_PUBLIC_KEY =
        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCziHP+DnK5og1PAxmgKbrN/dChW6Pq1/8TxKKnc2e2qifoMZbsYy+/I2o6HnzGm3QNxA6ernkU9DptfQ9j+mIv6nmEmMXu0qusTs8hKVzOaX9z7BgwlpvgoN6ZN++lWc2DQVhJs8fafcG0hJuQmsbaKH3mvEQBqJnE0vQHAuBe8wIDAQAB"

    fun encryptRsa(content: String): String {
        return try {
            // The key is parsed again on every call, so a changed system property takes effect for
            // the next field.
            val key = KeyFactory.getInstance("RSA").generatePublic(
                // The setting melrefen.backend.rsaPublicKey (a JVM system property) gives the key of another server.
                X509EncodedKeySpec(Base64.decode(System.getProperty("melrefen.backend.rsaPublicKey") ?: DEFAULT_PUBLIC_KEY))

            ) as RSAPublicKey
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.ENCRYPT_MODE, key) }

            // PKCS#1 v1.5 padding is randomized, so the same input gives different output on each
            // call. It also limits input to the key's modulus length minus 11 bytes. Longer UTF-8
            // content, or a malformed key, throws and ends in the catch below, which returns an
            // empty string.
            Base64.encode(cipher.doFinal(content.toByteArray(charset("UTF-8"))))
        } catch (e: Exception) {
             ""
        }
    }

    fun encryptFieldValue(value: String): String {
        return encryptRsa(value)
    }


}
