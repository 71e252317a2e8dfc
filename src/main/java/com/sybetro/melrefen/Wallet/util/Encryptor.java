package com.sybetro.melrefen.Wallet.util;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * One single-DES pass (ECB, PKCS#5 padding) with one key; {@link ThirdDesUtils} chains three of them
 * with the wallet's three keys. The key is its first 8 bytes (zero-filled when shorter).
 */
public class Encryptor {
    private final byte[] key;

    public Encryptor(byte[] key) {
        this.key = Arrays.copyOf(key, 8);
    }

    public byte[] encrypt(byte[] data) {
        return run(Cipher.ENCRYPT_MODE, data);
    }

    public byte[] decrypt(byte[] data) {
        return run(Cipher.DECRYPT_MODE, data);
    }

    private byte[] run(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException("DES " + (mode == Cipher.ENCRYPT_MODE ? "encrypt" : "decrypt") + " failed", e);
        }
    }
}
