/*
 * Builds a Retrofit ApiService in which every call passes through one OkHttp interceptor. The
 * interceptor adds fixed Basic credentials, the device's company ID and a JSON content type to
 * each request. The constructor reads the company ID once and builds the client. It then passes
 * the client to build(), which binds it to the interface base URL and fills the service field.
 */
package com.calnetia.manager.http;

import com.calnetia.utils.DeviceUtils;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpWebManager2 {

    private ApiService service;

    public HttpWebManager2(){
        // This value is read once and captured by the interceptor, so this instance never sees a
        // later change to the company ID.
        final String companyID = DeviceUtils.getInstance().getCompanyID();
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                String credential = Credentials.basic("TEST_API_USERNAME", "TEST_API_PASSWORD");

                // The final header() call replaces every Authorization value added so far,
                // including any already on the incoming request, so exactly one is sent.
                Request requests = chain.request().newBuilder()
                        .addHeader("Authorization", credential)
                        .addHeader("CompanyID", companyID)
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .header("Authorization", credential)
                        .build();
                return chain.proceed(requests);
            }
        };

        // No timeouts are set here, so OkHttp's default connect, read and write timeouts apply.
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();

        okHttpClient.addInterceptor(interceptor);

        OkHttpClient client = okHttpClient.build();
        this.build(client);
    }

    private void build(OkHttpClient okHttpClient) {
        // Retrofit rejects a base URL that does not end in '/', and it throws here rather than at
        // call time.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(DeviceUtils.getInstance().getKEY_BASE_INTERFACE())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        this.service = retrofit.create(ApiService.class);
    }

    public ApiService getService() {
        return service;
    }
}
