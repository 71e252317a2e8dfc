/*
 * Creates an AES key inside the Android keystore for GCM encryption and decryption, together with
 * a random 12-byte IV stored as Base64 in private preferences. The eager singleton runs this setup
 * in its constructor and does nothing further once the alias exists. Exceptions during setup are
 * caught and ignored.
 */
package com.zalnolia.hnairlib.secure;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.annotation.RequiresApi;

import com.zalnolia.hnairlib.common.AppHelper;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;

import javax.crypto.KeyGenerator;

@RequiresApi
public class SecureUtilCompatApi23 {
    public Context context;
    public KeyStore keyStore;

    public static final SecureUtilCompatApi23 instance = new SecureUtilCompatApi23();

    public SecureUtilCompatApi23() {
        try {
            this.context = AppHelper.getApplication().getApplicationContext();
            initKeyStore();
        } catch (Exception ex) {
        }
    }
    public final void initKeyStore() throws IOException, InvalidAlgorithmParameterException,
            KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException,
            CertificateException {
        keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // The key and the IV are created together only when the alias is missing, so an existing
        // key keeps the IV saved with it.
        if (!keyStore.containsAlias("keystore_hna")) {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            // Turning off randomized encryption lets callers supply their own IV, such as the
            // stored one. GCM with no padding works on data of any length.
            keyGenerator.init(
                    new KeyGenParameterSpec.Builder("keystore_hna",
                            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                            .setRandomizedEncryptionRequired(false)
                            .build());
            keyGenerator.generateKey();
            // 12 bytes is the usual GCM nonce length.
            byte[] iv = new byte[12];
            SecureRandom random = new SecureRandom();
            random.nextBytes(iv);
            String encodedIv = Base64.encodeToString(iv, Base64.DEFAULT);
            saveIv(encodedIv);
        }
    }

    /**
     * Writes to the same preference file and key as the API 18 class, so both setups share one
     * stored IV entry.
     */
    public final void saveIv(String iv) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("keystore_setting", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("pref_key_iv", iv).commit();
    }
}
