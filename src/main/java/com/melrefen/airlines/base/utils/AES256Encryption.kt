/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode with PKCS5 padding, carrying ciphertext as
 * Base64; buildKey and toIvBytes turn plain strings into the key and IV that both calls need.
 */
package com.melrefen.airlines.base.utils

import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

/**
 * AES/CBC/PKCS5Padding
 * padding: 透過補位長度為16的倍數
 * mode: 將每一個進入的blocks用前一個output XOR起來
 */
object AES256Encryption {
    @OptIn(ExperimentalEncodingApi::class)
    fun decrypt(text: String, key: SecretKey, iv: ByteArray): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv))
        // Reverses encrypt step by step, so it only succeeds with the same key and IV that
        // produced the text.
        return String(cipher.doFinal(Base64.decode(text)), Charsets.UTF_8)
    }

    @OptIn(ExperimentalEncodingApi::class)
    fun encrypt(text: String, key: SecretKey, iv: ByteArray): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))
        return Base64.encode(cipher.doFinal(text.toByteArray(Charsets.UTF_8)))
    }

    // 组装前16个字符作为向量iv
    fun toIvBytes(path: String): ByteArray {
        // CBC needs a 16-byte IV, so path must start with 16 single-byte characters; otherwise
        // cipher.init throws.
        return path.take(16).toByteArray(Charsets.UTF_8)
    }

    fun buildKey(secretKey: String): SecretKey {
        val secretKeyBytesPadded = secretKey.toByteArray(Charsets.UTF_8)
        // Only the first 32 bytes become the AES-256 key; fewer than 32 makes SecretKeySpec throw.
        return SecretKeySpec(secretKeyBytesPadded, 0, 32, "AES")
    }
}
