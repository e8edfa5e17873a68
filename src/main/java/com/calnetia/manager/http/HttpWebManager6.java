/*
 * Produces a deprecated Retrofit ApiService for the mobile base URL. Its interceptor adds Basic
 * credentials, the HHID, the UUID, the company ID and a JSON content type to each request. All
 * three device values are read from DeviceUtils once, in the constructor, and are frozen for the
 * life of the instance. The client is then built and passed to build(), which creates the service.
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

@Deprecated
public class HttpWebManager6 {

    private ApiService service;

    public HttpWebManager6(){
        final String companyID = DeviceUtils.getInstance().getCompanyID();
        // HHID and UUID are captured here rather than per request, so the values current at
        // construction are sent on every call.
        final String HHID = DeviceUtils.getInstance().getHHID();
        final String UUID = DeviceUtils.getInstance().getUUID();
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                String credential = Credentials.basic("API_USERNAME", "API_PASSWORD");


                // A null HHID, UUID or company ID makes addHeader throw. The trailing header()
                // call collapses Authorization to one value.
                Request requests = chain.request().newBuilder()
                        .addHeader("Authorization", credential)
                        .addHeader("HHID", HHID)
                        .addHeader("UUID", UUID)
                        .addHeader("CompanyID", companyID)
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .header("Authorization", credential)
                        .build();
                return chain.proceed(requests);
            }
        };

        // No timeouts are configured, so the OkHttp defaults apply.
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();

        okHttpClient.addInterceptor(interceptor);

        OkHttpClient client = okHttpClient.build();
        this.build(client);
    }

    private void build(OkHttpClient okHttpClient) {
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
