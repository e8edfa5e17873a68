/*
 * Creates a Retrofit ApiService for the mobile base URL and sends each request through an
 * interceptor that adds Basic credentials, the HHID, the company ID and a JSON content type. The
 * company ID is captured once in the constructor, but the HHID is fetched from DeviceUtils on
 * every request, so a changed value reaches later calls. The client waits up to 30 seconds each
 * for connect, read and write. build() then binds the client to the base URL, logs that URL and
 * stores the generated service.
 */
package com.calnetia.manager.http;

import android.util.Log;

import com.calnetia.utils.DeviceUtils;
import com.squareup.okhttp.Credentials;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpWebManager3 {

    private ApiService service;

    public HttpWebManager3(){
        final String companyID = DeviceUtils.getInstance().getCompanyID();
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                String credential = Credentials.basic("API_USERNAME", "API_PASSWORD");

                // The HHID is looked up per request, and addHeader rejects a null value by
                // throwing, which fails that call.
                String hhid = DeviceUtils.getInstance().getHHID();

                // Authorization is only added here, never replaced, so any value already on the
                // incoming request is sent alongside this one.
                Request requests = chain.request().newBuilder()
                        .addHeader("Authorization", credential)
                        .addHeader("HHID", hhid)
                        .addHeader("CompanyID", companyID)
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .build();
                return chain.proceed(requests);
            }
        };

        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.addInterceptor(interceptor);
        okHttpClient.writeTimeout(30, TimeUnit.SECONDS);
        okHttpClient.readTimeout(30, TimeUnit.SECONDS);
        okHttpClient.connectTimeout(30, TimeUnit.SECONDS);

        OkHttpClient client = okHttpClient.build();
        this.build(client);
    }

    private void build(OkHttpClient okHttpClient) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(DeviceUtils.getInstance().getKEY_BASE_SKYFROG_MOBILE())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Logs the base URL at error level each time a manager is built.
        Log.e("mobile_beta_api: ", DeviceUtils.getInstance().getKEY_BASE_SKYFROG_MOBILE());
        this.service = retrofit.create(ApiService.class);
    }

    public ApiService getService() {
        return service;
    }
}
