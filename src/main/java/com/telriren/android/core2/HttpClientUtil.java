/*
 * Sends HTTP or HTTPS POST requests and returns the response body as one string. postForm turns
 * the parameter map into a URL-encoded query string and appends it to the URL. postToUrl then
 * opens the connection, applies caller headers, content type and timeouts, writes the payload and
 * reads the body. A status other than 200 yields a decoded prefix followed by the code instead of
 * a body. The SdkConfig singleton steers the path: strict picks the system proxy over a direct
 * connection, verbose installs TlsSocketFactory on HTTPS connections, and mode 2 installs the
 * shared hostname verifier.
 */
package com.telriren.android.core2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import com.telriren.android.config.SdkConfig;
import com.telriren.android.core.config.SdkFlags;

public class HttpClientUtil {
  private static final String label = decrypt("", 53);
  /**
   * One shared verifier instance, installed on an HTTPS connection by applySslSettings only when
   * the mode argument is 2.
   */
  protected static final HostnameVerifier hostnameVerifier = new TrustedHostnameVerifier();
  /**
   * A single decoded protocol name; getProtocols returns this very array, and TlsSocketFactory
   * enables it on each socket while verbose is set.
   */
  private static final String[] protocols = {decrypt("", 33)};

  // Decodes a hex string with a chained XOR keyed by the given value.
  private static String decrypt(String encrypted, int seedValue) {
    try {
      // Two input characters make one byte, so an odd trailing character is ignored.
      byte[] encryptedBytes = new byte[encrypted.length() / 2];
      char[] encryptedChars = encrypted.toCharArray();
      for (int byteIndex = 0; byteIndex < encryptedBytes.length; byteIndex++) {
        // Each character's position in the lookup string gives four bits; the even-index character
        // forms the high half and the character after it the low half.
        encryptedBytes[byteIndex] = (byte) ((byte) "".indexOf(
          encryptedChars[byteIndex * 2]) << 4 |
          "".indexOf(encryptedChars[byteIndex * 2 + 1]));
      }
      // The seed mixes the caller's value with a per-class constant, e.g. 53 ^ 0x2F gives 0x1A.
      byte seed = (byte) (seedValue ^ 0x2F);
      byte decrypted = (byte) (encryptedBytes[0] ^ 0x21);
      encryptedBytes[0] = decrypted;
      for (int byteIndex = 1; byteIndex < encryptedBytes.length; byteIndex++) {
        // Each output byte is the previous output byte XOR the current input byte XOR the seed, so
        // one wrong input byte changes every byte after it.
        decrypted = (byte) (decrypted ^ encryptedBytes[byteIndex] ^ seed);
        encryptedBytes[byteIndex] = decrypted;
      }
      return new String(encryptedBytes, "");
    } catch (Exception decryptException) {
      return "";
    }
  }

  /**
   * params must not be null because its entries are read directly; headers may be null because
   * setHeaders skips a null map.
   */
  public static String postForm(String url, Map<String, String> headers, Map<String, String> params,
    byte[] payload, int mode, HeaderCallback callback) throws Exception {
    StringBuilder queryBuilder = new StringBuilder();
    for (Map.Entry<String, String> entry : params.entrySet()) {
      // Entries with a null value are left out of the query, and keys are appended as given,
      // without URL encoding.
      if (entry.getValue() != null) {
        queryBuilder.append(entry.getKey()).append(decrypt("", 99)).append(
          URLEncoder.encode(entry.getValue(), decrypt("", 70))).append(
          decrypt("", 68));
      }
    }
    if (!params.isEmpty()) {
      // Drops the separator left after the final pair, e.g. with pairs a=1 and b=2 the builder
      // holds both pairs, each followed by a separator, and only the last separator is removed.
      queryBuilder.deleteCharAt(queryBuilder.length() - 1);
    }
    // The decoded joiner is added even when the query is empty, so the URL always gains it.
    String targetUrl = url + decrypt("", 102) + queryBuilder.toString();
    return postToUrl(new URL(targetUrl), headers, payload, decrypt("",
      22), mode, callback);
  }

  /**
   * Sends the same request as postForm, with no extra headers.
   */
  public static String post(String url, Map<String, String> params, byte[] payload, int mode,
    HeaderCallback callback) throws Exception {
    return postForm(url, null, params, payload, mode, callback);
  }

  private static String postToUrl(URL url, Map<String, String> headers, byte[] payload,
    String contentType, int mode, HeaderCallback callback) throws Exception {
    SdkConfig config = SdkConfig.getInstance();
    HttpURLConnection connection;
    // The protocol check decides whether the connection is cast to HttpsURLConnection and given
    // SSL settings.
    if (decrypt("", 16).equals(url.getProtocol())) {
      // With strict set, openConnection() follows the system proxy selection; otherwise
      // Proxy.NO_PROXY makes a direct connection.
      connection = (HttpsURLConnection) (config.strict ? url.openConnection() :
        url.openConnection(Proxy.NO_PROXY));
      applySslSettings((HttpsURLConnection) connection, mode);
    } else {
      connection = (HttpURLConnection) (config.strict ? url.openConnection() :
        url.openConnection(Proxy.NO_PROXY));
    }
    setHeaders(connection, headers);
    // Runs after setHeaders, so its content type replaces any caller header with the same name. It
    // also sets doOutput, which getOutputStream below needs.
    configureConnection(connection, contentType);
    connection.setRequestMethod(decrypt("", 98));
    // Getting the output stream connects and commits the request, so the method and headers must
    // be set before this line.
    OutputStream outputStream = connection.getOutputStream();
    outputStream.write(payload);
    outputStream.flush();
    // Blocks until the status line arrives; timeouts and connection errors reach the caller as
    // exceptions.
    int responseCode = connection.getResponseCode();
    // Only exactly 200 counts as success. Any other code, including other 2xx codes, returns the
    // decoded prefix with the number appended, e.g. 404, and the body is not read.
    if (responseCode != 200) {
      String errorResponse = decrypt("", 68) + responseCode;
      SdkFlags.touchName(errorResponse);
      return errorResponse;
    }
    // The callback sees the response headers only on a 200, and anything it throws is swallowed,
    // so the body is still read.
    if (callback != null) {
      try {
        callback.onHeaders(connection.getHeaderFields());
      } catch (Exception ignored) {
      }
    }
    InputStream inputStream = connection.getInputStream();
    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream,
      decrypt("", 121)));
    StringBuilder responseBuilder = new StringBuilder();
    while (true) {
      // readLine strips line endings, so a multi-line body comes back with its lines joined and no
      // newlines.
      String line = reader.readLine();
      if (line == null) {
        break;
      }
      responseBuilder.append(line);
    }
    // The streams are closed only on this success path; exceptions from the steps above propagate
    // to the caller.
    inputStream.close();
    outputStream.close();
    return responseBuilder.toString();
  }

  /**
   * Connect and read timeouts both come from the single timeoutMillis value, and doOutput is
   * enabled so that a body can be written.
   */
  public static void configureConnection(HttpURLConnection connection, String contentType) {
    SdkConfig config = SdkConfig.getInstance();
    connection.setRequestProperty(decrypt("",
      0), contentType);
    connection.setConnectTimeout(config.timeoutMillis);
    connection.setReadTimeout(config.timeoutMillis);
    connection.setDoOutput(true);
  }

  public static void setHeaders(HttpURLConnection connection, Map<String, String> headers) {
    // Does nothing for a null connection or for a null or empty header map; each value replaces
    // any earlier property with the same key.
    if (connection == null || headers == null || headers.isEmpty()) {
      return;
    }
    for (Map.Entry<String, String> entry : headers.entrySet()) {
      connection.setRequestProperty(entry.getKey(), entry.getValue());
    }
  }

  /**
   * Modes other than 2 keep the default hostname check; the socket factory is chosen separately,
   * from the verbose flag.
   */
  public static void applySslSettings(HttpsURLConnection connection, int mode) {
    SdkConfig config = SdkConfig.getInstance();
    if (mode == 2) {
      connection.setHostnameVerifier(hostnameVerifier);
    }
    if (config.verbose) {
      // Null key managers, trust managers and random source make SSLContext.init use the platform
      // defaults.
      connection.setSSLSocketFactory(new TlsSocketFactory(null, null, null));
    }
  }

  /**
   * Returns the shared array itself, so a caller that changes it changes what later sockets
   * enable.
   */
  public static String[] getProtocols() {
    return protocols;
  }

  /**
   * Delegates each call to the socket factory of an SSLContext built in the constructor, and only
   * adds a protocol restriction on sockets while verbose is set.
   */
  public static class TlsSocketFactory extends SSLSocketFactory {
    private SSLContext sslContext;

    public TlsSocketFactory(KeyManager[] keyManagers, TrustManager[] trustManagers,
      SecureRandom secureRandom) {
      // Exceptions from getInstance or init are swallowed; every method below relies on sslContext
      // having been set here.
      try {
        this.sslContext = SSLContext.getInstance(decrypt("",
          12));
        this.sslContext.init(keyManagers, trustManagers, secureRandom);
      } catch (Exception ignored) {
      }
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
        // Uses the same decoding chain as the outer class, with 0x1B mixed into the seed and 0x61
        // applied to the first byte.
        byte seed = (byte) (seedValue ^ 0x1B);
        byte decrypted = (byte) (encryptedBytes[0] ^ 0x61);
        encryptedBytes[0] = decrypted;
        for (int byteIndex = 1; byteIndex < encryptedBytes.length; byteIndex++) {
          decrypted = (byte) (decrypted ^ encryptedBytes[byteIndex] ^ seed);
          encryptedBytes[byteIndex] = decrypted;
        }
        return new String(encryptedBytes, "");
      } catch (Exception decryptException) {
        return "";
      }
    }

    @Override
    public String[] getDefaultCipherSuites() {
      // Cipher suites are reported unchanged from the wrapped context; only protocols are
      // restricted.
      return sslContext.getSocketFactory().getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
      return sslContext.getSocketFactory().getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
      SdkConfig config = SdkConfig.getInstance();
      // verbose is read each time a socket is created, so a config change affects later sockets
      // but not ones already open.
      SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(host, port);
      if (config.verbose) {
        sslSocket.setEnabledProtocols(getProtocols());
      }
      return sslSocket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort)
      throws IOException, UnknownHostException {
      SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(host, port,
        localAddress, localPort);
      if (SdkConfig.getInstance().verbose) {
        sslSocket.setEnabledProtocols(getProtocols());
      }
      return sslSocket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
      SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(host, port);
      if (SdkConfig.getInstance().verbose) {
        sslSocket.setEnabledProtocols(getProtocols());
      }
      return sslSocket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
      throws IOException {
      SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(address, port,
        localAddress, localPort);
      if (SdkConfig.getInstance().verbose) {
        sslSocket.setEnabledProtocols(getProtocols());
      }
      return sslSocket;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
      throws IOException {
      SdkConfig config = SdkConfig.getInstance();
      // Layers TLS over an already connected socket; autoClose is passed through and decides
      // whether closing the TLS socket also closes the underlying one.
      SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port,
        autoClose);
      if (config.verbose) {
        sslSocket.setEnabledProtocols(getProtocols());
      }
      return sslSocket;
    }
  }

  /**
   * Receives the raw map from getHeaderFields. It is called only after a 200 status and before the
   * body is read.
   */
  public interface HeaderCallback {
    void onHeaders(Map headers);
  }
}
