/*
 * Posts JSON to a base address and wraps the JSON reply in a Result. start sets the base address
 * on the singleton, and post converts the map to JSON and sends it. Non-200 responses and any
 * other errors are printed and rethrown to the caller.
 */
package com.ixrenix.apaas.flylog.utils.httpclient;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * http客户端
 */
public class HttpClient {
    private String address = "";
    private static HttpClient httpClient = new HttpClient();

    private HttpClient() {}

    /**
     * 调用post请求
     * @param url
     * @param data
     * @return
     * @throws Exception
     */
    public static Result post(@NotNull String url, @NotNull Map<String, Object> data) throws Exception {
        return httpClient.postMap(url, data);
    }

    @Nullable
    private Result postMap(@NotNull String url, @NotNull Map<String, Object> data) throws Exception {
        JSONObject jsonObject = new JSONObject(data);
        return post(url, jsonObject.toString());
    }

    /**
     * 设置基础地址
     * @param address
     */
    public static void start(@NotNull String address) {
        // The address defaults to "", so until this is called the url passed to post must be
        // absolute.
        httpClient.address = address;
    }

    @Nullable
    private Result post(@NotNull String url, @NotNull String data) throws Exception {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        BufferedReader reader = null;
        try {
            // Plain concatenation, so the caller controls the slash between the base address and
            // the path.
            String urlAddress = address + url;
            URL realAddress = new URL(urlAddress);

            connection = (HttpURLConnection) realAddress.openConnection();

            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // Chunk length 0 selects the default chunk size, so the body is streamed without a
            // known Content-Length.
            connection.setChunkedStreamingMode(0);
            // Writing the body before connect is allowed; HttpURLConnection opens the connection
            // on first output use.
            connection.getOutputStream().write(data.getBytes());
            connection.connect();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer sb = new StringBuffer();
                String line = "";
                // Reading stops at end of stream or at the first empty line; the remaining lines
                // are joined without separators before being parsed as JSON.
                while ((line = reader.readLine()) != null && line.length() > 0) {
                    sb.append(line);
                }
                reader.close();
                String returnedData = sb.toString();
                return new Result(new JSONObject(returnedData));
            } else {
                // Any status other than 200 becomes an exception whose message carries the status
                // code.
                throw new Exception("HTTP响应异常:" + connection.getResponseCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            if (connection != null) {
                // Runs on both the success and the failure path, so every connection is released.
                connection.disconnect();
            }
        }
    }
}
