/*
 * Decides which HTTPS hosts pass when HttpClientUtil installs this verifier for mode 2. A host
 * passes only if it ends with one of three decoded suffixes, a second suffix test also passes, and
 * the platform's default verifier accepts the certificate for that host.
 */
package com.telriren.android.core2;

import android.text.TextUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class TrustedHostnameVerifier implements HostnameVerifier {
  // Accepts only hosts with one of the expected suffixes whose peer host (or host) also matches
  // and whose certificate matches the host.
  @Override
  public boolean verify(String host, SSLSession session) {
    // An empty or null host is rejected before any suffix test.
    if (TextUtils.isEmpty(host)) {
      return false;
    }
    if (host.endsWith(decrypt("",
      87)) || host.endsWith(decrypt("",
      37)) ||
      host.endsWith(decrypt("",
        18))) {
      String peerHost = session.getPeerHost();
      // The first two alternatives test the session's peer host, while the third tests host again.
      boolean suffixMatches = peerHost.endsWith(decrypt("",
        10)) ||
        peerHost.endsWith(decrypt("",
          42)) || host.endsWith(decrypt("",
        126));
      // Both the suffix test and the default verifier's certificate-name check must pass.
      return suffixMatches && HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }
    return false;
  }

  // Decodes a hex string with a chained XOR keyed by the given value.
  private static String decrypt(String encrypted, int seedValue) {
    try {
      byte[] encryptedBytes = new byte[encrypted.length() / 2];
      char[] encryptedChars = encrypted.toCharArray();
      for (int byteIndex = 0; byteIndex < encryptedBytes.length; byteIndex++) {
        encryptedBytes[byteIndex] = (byte) ((byte) "".indexOf(
          encryptedChars[byteIndex * 2]) << 4 |
          "".indexOf(encryptedChars[byteIndex * 2 + 1]));
      }
      // Here decrypted holds the seed, seedValue ^ 0x32, and previous carries the chained byte,
      // starting from the first byte XOR 0x26.
      byte decrypted = (byte) (seedValue ^ 0x32);
      byte previous = (byte) (encryptedBytes[0] ^ 0x26);
      encryptedBytes[0] = previous;
      for (int byteIndex = 1; byteIndex < encryptedBytes.length; byteIndex++) {
        previous = (byte) (previous ^ encryptedBytes[byteIndex] ^ decrypted);
        encryptedBytes[byteIndex] = previous;
      }
      return new String(encryptedBytes, "");
    } catch (Exception decryptException) {
      return "";
    }
  }
}
