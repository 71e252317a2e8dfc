/*
 * Sets up key material through the Android keystore. It creates an RSA key pair held by the
 * keystore under a fixed alias, then generates a random 16-byte AES key and a 12-byte IV. The IV
 * is stored as Base64 in a private preferences file, and the AES key is stored there wrapped with
 * the RSA public key. The eager singleton does all of this in its constructor and skips it when
 * the alias already exists. Exceptions are caught in the constructor, so setup stops at the
 * failing step with no error reported to callers.
 */
package com.zalnolia.hnairlib.secure;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.zalnolia.hnairlib.common.AppHelper;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.Calendar;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
public class SecureUtilCompatApi18 {
    public Context context;
    public KeyStore keyStore;

    public static final SecureUtilCompatApi18 instance = new SecureUtilCompatApi18();

    public SecureUtilCompatApi18() {
        try {
            this.context = AppHelper.getApplication();
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // Order matters here: createRsaKey must run before generateAndStoreKeys, which reads
            // the public key from the certificate stored under the alias.
            if (!keyStore.containsAlias("keystore_hna")) {
                // Overwrites any AES key entry already in preferences before the new keys are
                // made.
                saveAesKey("");
                createRsaKey(this.context);
                generateAndStoreKeys();
            }
        } catch (Exception ex) {
        }
    }

    public final void generateAndStoreKeys() throws InvalidKeyException, KeyStoreException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The AES key is 16 random bytes, which is 128 bits.
        byte[] keyBytes = new byte[16];
        SecureRandom random = new SecureRandom();
        random.nextBytes(keyBytes);

        // The IV comes from generateSeed, not nextBytes. It is stored as plain Base64, and only
        // the AES key is wrapped.
        byte[] iv = random.generateSeed(12);
        String aesIv = Base64.encodeToString(iv, Base64.DEFAULT);
        saveIv(aesIv);

        String encodedAesKey = encryptWithRsa(keyBytes);
        saveAesKey(encodedAesKey);
    }

    /**
     * PKCS#1 padding adds random bytes, so wrapping the same key twice gives different output. The
     * result is Base64 with line wrapping.
     */
    public final String encryptWithRsa(byte[] originalBytes) throws InvalidKeyException, KeyStoreException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        PublicKey publicKey = keyStore.getCertificate("keystore_hna").getPublicKey();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] encryptedBytes = cipher.doFinal(originalBytes);
        String encodedAesKey = Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
        return encodedAesKey;
    }

    public final void createRsaKey(Context context) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException,
            NoSuchProviderException {
        // The certificate is valid from now until 30 years from now, with a fixed serial number of
        // ten.
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 30);
        KeyPairGeneratorSpec spec = null;
        KeyPairGenerator kpg = null;
        spec = new KeyPairGeneratorSpec.Builder(context)
                .setAlias("keystore_hna")
                .setSubject(new X500Principal("CN=keystore_hna"))
                .setSerialNumber(BigInteger.TEN)
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .build();
        // The AndroidKeyStore provider stores the generated pair in the keystore under the alias,
        // so the pair returned by generateKeyPair does not need to be kept.
        kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        kpg.initialize(spec);
        kpg.generateKeyPair();
    }

    public final void saveAesKey(String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("keystore_setting", Context.MODE_PRIVATE);
        // commit writes synchronously, so the value is on disk before the next step runs.
        sharedPreferences.edit().putString("pref_key_aes", key).commit();
    }

    public final void saveIv(String iv) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("keystore_setting", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("pref_key_iv", iv).commit();
    }

}
