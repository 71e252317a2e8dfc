/*
 * Performs one blocking HTTP POST with the given headers and body and reports the outcome as an
 * HttpResult whose code is a RespResult ordinal. Only a 200 response counts as success; its body
 * is read fully but not returned. Any other status or exception is turned into a status code and a
 * message that includes the headers. The connection is disconnected in every case.
 */
package com.ixrenix.apaas.flylogserver.utils;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;

public class HttpClient {

    private static HttpResult httpResult(int code, String msg) {
        return new HttpResult(code, msg);
    }

    /**
     * The header map must be non-null, since it is iterated here and printed again in the catch
     * block.
     */
    public static HttpResult post(String strUrl, Map<String, String> header, byte[] body) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(strUrl);
            conn = (HttpURLConnection) url.openConnection();

            for (Map.Entry<String, String> entry : header.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }

            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");

            // Both connect and read waits are capped at 5000 ms; exceeding either raises
            // SocketTimeoutException, which is mapped to TIMEOUT below.
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(5 * 1000);

            // getOutputStream already opens the connection and writes the body, so the later
            // connect call has no further effect.
            OutputStream out = conn.getOutputStream();
            out.write(body);

            conn.connect();
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream in = conn.getInputStream();
                // The response is drained in 10240-byte chunks until read returns -1.
                byte[] bys = new byte[10240];
                int len;
                ByteArrayOutputStream bodyBuffer = new ByteArrayOutputStream();
                while ((len = in.read(bys)) > -1) {
                    bodyBuffer.write(bys, 0, len);
                }
                bodyBuffer.toString();
                bodyBuffer.close();
                in.close();
                return httpResult(RespResult.OK.ordinal(), "");
            } else {
                // Non-200 statuses reuse the catch path and map to UNKNOWN, with a message such as
                // "status code 500".
                throw new Exception(String.format("status code %d", code));
            }
        } catch (Exception e) {
            String msg = "";
            if (!TextUtils.isEmpty(e.getMessage()))
                msg = e.getMessage();
            msg = "msg:" + msg + ", header:" + header.toString();
            // Order matters: SocketTimeoutException and ConnectException are both IOException
            // subclasses, so they must be tested before the IOException branch.
            int status = RespResult.UNKNOWN.ordinal();
            if (e instanceof SocketTimeoutException) {
                status = RespResult.TIMEOUT.ordinal();
            } else if (e instanceof ConnectException) {
                status = RespResult.CONNECTERROR.ordinal();
            } else if (e instanceof IOException) {
                status = RespResult.IOERROR.ordinal();
            }
            return httpResult(status, msg);
        } finally {
            // Runs on success and on every error path, releasing the connection.
            if (conn != null)
                conn.disconnect();
        }
    }

    public static void cancel() {
    }
}
