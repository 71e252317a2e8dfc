package com.melrefen.airlines.repo.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.melrefen.airlines.api.BasePath;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The app client's path step: each service call goes to its service prefix on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppCommonInterceptorTest {

    interface Service {
        @POST("/webservice/v1/common/config/patch")
        Call<ResponseBody> noBasePath(@Body RequestBody body);

        @BasePath("/appum")
        @POST("/common/auth/login")
        Call<ResponseBody> withBasePath(@Body RequestBody body);
    }

    private final AtomicReference<Request> sent = new AtomicReference<>();
    private Service service;

    @Before
    public void setUp() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AppCommonInterceptor())
                .addInterceptor(chain -> {
                    // Stands at the end of the chain in place of the network: records what is sent.
                    sent.set(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK")
                            .body(ResponseBody.create("{}", MediaType.get("application/json"))).build();
                })
                .build();
        service = new Retrofit.Builder().baseUrl("http://127.0.0.1:9/").client(client).build()
                .create(Service.class);
    }

    private static RequestBody json() {
        return RequestBody.create("{}", MediaType.get("application/json"));
    }

    @Test
    public void callWithoutBasePathGoesUnderMapp() throws IOException {
        service.noBasePath(json()).execute();
        assertEquals("/mapp/webservice/v1/common/config/patch", sent.get().url().encodedPath());
    }

    @Test
    public void callWithBasePathGoesUnderItsPrefix() throws IOException {
        service.withBasePath(json()).execute();
        assertEquals("/appum/common/auth/login", sent.get().url().encodedPath());
    }
}
