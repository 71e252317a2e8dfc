/*
 * Reads an installed package's first signing certificate and reduces it to an MD5 hex string, and
 * sends a JSON body to the authorization endpoint over HTTPS. Both methods are static and share
 * only the UTF-8 charset constant. Neither method throws: each logs the failure and returns a
 * fallback value, so callers must test the result rather than catch exceptions.
 */
package com.pelrofen;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.pelrofen.intsigsdklib.vpumorecardpic.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public abstract class AuthorizationClient {
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    /**
     * Returns 32 uppercase hex characters. It returns null when the package can't be looked up,
     * when it reports no signatures, or when hashing fails.
     */
    public static String getSignatureMd5(Context context, String packageName) {
        byte[] signatureBytes;
        try {
            PackageManager manager = context.getPackageManager();
            Signature[] signatures = manager.getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNATURES
            ).signatures;
            if (signatures.length <= 0) {
                return null;
            }
            // Only the first signature is hashed, so any further signing certificates are not
            // included in the result.
            signatureBytes = signatures[0].toByteArray();
        } catch (Exception e) {
            LogUtils.log(e);
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(signatureBytes);
            byte[] md5 = digest.digest();
            char[] hex = new char[] {
                    '0', '1', '2', '3', '4',
                    '5', '6', '7', '8', '9',
                    'A', 'B', 'C', 'D', 'E', 'F'
            };
            StringBuilder builder = new StringBuilder();
            for (byte item : md5) {
                // The mask removes Java's sign extension. For byte 0xA3, stored as -93, -93 >> 4
                // is -6, and -6 & 0x0F is 10, giving 'A'. Then -93 & 0x0F is 3, so the pair is
                // "A3".
                builder.append(hex[(item >> 4) & 0x0F]);
                builder.append(hex[item & 0x0F]);
            }
            return builder.toString();
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Returns the response body, or an empty string on any failure, so an empty result signals an
     * error to the caller. A null body fails inside write and is caught, so it also yields an
     * empty string.
     */
    public static String postAuthorization(String body) {
        long startTime = System.currentTimeMillis();
        LogUtils.log("Authorization request started, requestLength=", body == null ? 0 : body.length());
        HttpURLConnection conn = null;
        OutputStreamWriter writer = null;
        BufferedReader reader = null;
        StringBuilder response = new StringBuilder();
        try {
            URL url = new URL("https://api.auth-service.example/boss/sdk/authorization/apply");
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("connection", "keep-alive");
            // The 15-second timeouts bound both connecting and each read, so a stalled server ends
            // in a logged exception rather than an indefinite block.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.connect();

            writer = new OutputStreamWriter(conn.getOutputStream(), UTF8_CHARSET);
            writer.write(body);
            writer.flush();

            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), UTF8_CHARSET));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators, so a multi-line body is joined without
                // newlines. Text read before a failure is still returned.
                response.append(line);
            }
        } catch (Exception e) {
            LogUtils.log("Authorization request failed, errorType=", e);
        } finally {
            // Streams are closed before disconnect so the connection is released only after its
            // writer and reader are done.
            try {
                if (writer != null) {
                    writer.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                LogUtils.log("Authorization stream close failed, errorType=", e);
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        LogUtils.log("Authorization request finished, responseLength=", response.length(),
                ", durationMs=", System.currentTimeMillis() - startTime);
        return response.toString();
    }
}
