/*
 * Builds a Retrofit ApiService aimed at the separate K mobile base URL. Its interceptor adds fixed
 * Basic credentials, the company ID captured at construction, and a JSON content type to each
 * request. Connect and read timeouts are raised to 30 seconds. Once the client is built, build()
 * binds it to that URL and stores the resulting service for getService().
 */
package com.calnetia.manager.http;

import com.calnetia.utils.DeviceUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpWebManagerKPayment {

    private ApiService service;

    public HttpWebManagerKPayment(){
        final String companyID = DeviceUtils.getInstance().getCompanyID();
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                // The credential string is rebuilt on every request from the same fixed pair.
                String credential = Credentials.basic("TEST_API_USERNAME", "TEST_API_PASSWORD");

                // addHeader followed by header() for Authorization leaves exactly one value. A
                // null company ID would make addHeader throw.
                Request requests = chain.request().newBuilder()
                        .addHeader("Authorization", credential)
                        .addHeader("CompanyID", companyID)
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .header("Authorization", credential)
                        .build();
                return chain.proceed(requests);
            }
        };

        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.addInterceptor(interceptor);

        // Only connect and read timeouts change here; the write timeout stays at OkHttp's default.
        okHttpClient.connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS);

        OkHttpClient client = okHttpClient.build();
        this.build(client);
    }

    private void build(OkHttpClient okHttpClient) {
        // The K base URL must end in '/' for Retrofit to accept it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(DeviceUtils.getInstance().getKEY_BASE_SKYFROG_MOBILE_K())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        this.service = retrofit.create(ApiService.class);
    }

    public ApiService getService() {
        return service;
    }
}
