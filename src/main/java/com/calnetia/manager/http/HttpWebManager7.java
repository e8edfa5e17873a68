/*
 * Provides a deprecated Retrofit ApiService for the mobile base URL. Its interceptor adds Basic
 * credentials, the HHID, the company ID and a JSON content type to each request. The company ID
 * and HHID are both read once in the constructor and are captured for all later requests. build()
 * logs the base URL, creates Retrofit with the client and stores the generated service.
 */
package com.calnetia.manager.http;

import android.util.Log;

import com.calnetia.utils.DeviceUtils;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Deprecated
public class HttpWebManager7 {

    private ApiService service;

    public HttpWebManager7(){
        // These values are read at construction, so every request from this instance carries them
        // unchanged.
        final String companyID = DeviceUtils.getInstance().getCompanyID();
        final String HHID = DeviceUtils.getInstance().getHHID();
        DeviceUtils.getInstance().getUUID();

        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                String credential = Credentials.basic("API_USERNAME", "API_PASSWORD");


                // Authorization is set twice; header() removes the earlier value, so one
                // credential remains.
                Request requests = chain.request().newBuilder()
                        .addHeader("Authorization", credential)
                        .addHeader("HHID", HHID)
                        .addHeader("CompanyID", companyID)
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .header("Authorization", credential)
                        .build();
                return chain.proceed(requests);
            }
        };

        // The client keeps OkHttp's default timeouts.
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();

        okHttpClient.addInterceptor(interceptor);

        OkHttpClient client = okHttpClient.build();
        this.build(client);
    }

    private void build(OkHttpClient okHttpClient) {
        // Logs the base URL at error level before Retrofit is built. The URL is fetched again on
        // the next line.
        Log.e("dddddd", DeviceUtils.getInstance().getKEY_BASE_SKYFROG_MOBILE());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(DeviceUtils.getInstance().getKEY_BASE_SKYFROG_MOBILE())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        this.service = retrofit.create(ApiService.class);
    }

    public ApiService getService() {
        return service;
    }
}
