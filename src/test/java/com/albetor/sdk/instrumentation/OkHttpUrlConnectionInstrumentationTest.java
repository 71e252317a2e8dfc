package com.albetor.sdk.instrumentation;

import static org.junit.Assert.assertEquals;

import com.albetor.sdk.proxy.Address;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;
import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OkHttpUrlConnectionInstrumentationTest {

    /** With no acceleration proxy to give (none configured, or the URL blacklisted), a maa proxy left
     *  on the OkHttp 2 client is cleared so the request goes direct; any other proxy is kept. */
    @Test
    public void maaProxyClearedOtherProxyKept() throws Exception {
        List<String> seen = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ping", ex -> {
            seen.add(ex.getRequestURI().toString());
            ex.sendResponseHeaders(204, -1);
            ex.close();
        });
        server.start();
        int dead;
        try (ServerSocket s = new ServerSocket(0)) { dead = s.getLocalPort(); }
        try {
            Address maa = new Address("127.0.0.1", dead);
            InstrumentationUtils.addNewAddress(maa, null);
            OkUrlFactory factory = new OkUrlFactory(new OkHttpClient().setProxy(maa.getHttpProxy()));
            HttpURLConnection direct = OkHttpUrlConnectionInstrumentation.open(factory,
                    new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/ping"));
            assertEquals(204, direct.getResponseCode());
            assertEquals(Proxy.NO_PROXY, factory.client().getProxy());

            Proxy other = new Proxy(Proxy.Type.HTTP, server.getAddress());
            OkUrlFactory proxied = new OkUrlFactory(new OkHttpClient().setProxy(other));
            assertEquals(204, OkHttpUrlConnectionInstrumentation.open(proxied, new URL("http://shop.test/ping")).getResponseCode());
            assertEquals(other, proxied.client().getProxy());
            assertEquals("[/ping, http://shop.test/ping]", seen.toString());
        } finally {
            server.stop(0);
        }
    }
}
