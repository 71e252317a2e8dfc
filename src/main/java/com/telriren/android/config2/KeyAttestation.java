package com.telriren.android.config2;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;

public class KeyAttestation
{
    private static volatile X509Certificate[] certificateChain;

    public static int ensureKeyAndLoadChain(String keyAlias, String providerName, String curveName, boolean useStrongBox) throws Exception {
        KeyStore ks = KeyStore.getInstance(providerName);
        ks.load(null);
        Certificate[] certs = ks.getCertificateChain(keyAlias);
        int state = 2;
        if (certs == null) {
            generateKeyPair(keyAlias, providerName, curveName, useStrongBox);
            state = 1;
            certs = ks.getCertificateChain(keyAlias);
        }

        if (certs == null) {
            return 0;
        } else {
            certificateChain = new X509Certificate[certs.length];

            for(int i = 0; i < certs.length; ++i) {
                Certificate c = certs[i];
                if (c == null) {
                    return 0;
                }
                certificateChain[i] = (X509Certificate)c;
            }
            return state;
        }
    }

    public static void generateKeyPair(String keyAlias, String providerName, String curveName, boolean useStrongBox) throws Exception {
        int api = Build.VERSION.SDK_INT;
        KeyPairGenerator keyGen = KeyPairGenerator.getInstance(decodeString("", 38), providerName);
        KeyGenParameterSpec.Builder paramsBuilder = (new KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_SIGN))
            .setAlgorithmParameterSpec(new ECGenParameterSpec(curveName))
            .setUserAuthenticationRequired(false)
            .setDigests(decodeString("", 20), decodeString("", 65));
        if (api >= 24) {
            byte[] challenge = new byte[32];
            (new SecureRandom()).nextBytes(challenge);
            paramsBuilder.setAttestationChallenge(challenge);
        }

        if (api >= 28 && useStrongBox) {
            paramsBuilder.setIsStrongBoxBacked(true);
        }

        keyGen.initialize(paramsBuilder.build());
        keyGen.generateKeyPair();
    }

    public static String getSerialInfo() {
        String b = "";
        try {
            int code = ensureKeyAndLoadChain(decodeString("", 91), decodeString("", 17), decodeString("", 57), false);
            if (code != 0) {
                byte[] bs = getCertificateBytes();
                if (bs != null) {
                    Arrays.toString(bs);
                    b = new String(bs);
                    return code + decodeString("", 102) + b;
                }
            }
        } catch (Throwable ignored) {
        }
        return b;
    }

    public static byte[] getCertificateBytes() {
        if (certificateChain != null && certificateChain.length != 0) {
            StringBuilder sb = new StringBuilder();
            for (X509Certificate cert : certificateChain) {
                sb.append(cert.getSerialNumber().toString(16));
                sb.append(decodeString("", 4));
            }

            String serials = sb.toString();
            return serials.substring(0, serials.length() - 1).getBytes();
        } else {
            return null;
        }
    }

    private static String decodeString(String encoded, int num) {
        try {
            int len = encoded.length()/2;
            char[] chars = encoded.toCharArray();
            byte[] out_bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int k = i * 2;
                // 每两个字符合成一个字节
                out_bytes[i] = (byte)((byte)"".indexOf(chars[k]) << 4 | (byte)"".indexOf(chars[k + 1]));
            }

            byte key = (byte) (num ^ 17);
            out_bytes[0] = (byte) (out_bytes[0] ^ 6);
            for (int i = 1; i < len; i++) {
                out_bytes[i] = (byte) (out_bytes[i-1] ^ out_bytes[i] ^ key);
            }
            return new String(out_bytes, "");
         } catch (Exception e) {
            
         }
         return "";
    }
}
