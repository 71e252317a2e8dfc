package com.albetor.sdk.instrumentation;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OkHttp3InstrumentationTest {

    /** As the app's H5 HTTP repository sends its calls: through the instrumentation, which with no
     *  acceleration proxy configured sends the call direct and returns the server's answer. */
    @Test
    public void callGoesDirectWithoutAccelerationProxy() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/h5/config.json", ex -> {
            byte[] body = "{\"ok\":true}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url("http://127.0.0.1:" + server.getAddress().getPort() + "/h5/config.json").build();
            Call call = OkHttp3Instrumentation.newCall(client, request);
            try (Response response = call.execute()) {
                assertEquals(200, response.code());
                assertEquals("{\"ok\":true}", response.body().string());
            }
            OkHttp3Instrumentation.ProxySetupResult setup = OkHttp3Instrumentation.configureProxy(client, null, request);
            assertEquals(false, setup.proxyApplied);
        } finally {
            server.stop(0);
        }
    }
}
