package com.calnetia.manager.http;

import com.calnetia.utils.DeviceUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service of type T on the base address given to setBaseUrl, with the same
 * Basic credentials and HHID / CompanyID headers as HttpWebManager3.
 */
public abstract class BaseService<T> {

    private String baseUrl;

    /**
     * Subclasses name the interface that Retrofit is to implement.
     */
    protected abstract Class<T> getApiClassType();

    /**
     * Must be set before getApi. Retrofit rejects a null base and one that does not end in "/".
     */
    protected void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Returns api when the caller already holds one, else a new service on the base address.
     */
    public T getApi(T api) {
        // Callers keep the returned service and pass it back, so a holder builds the client only
        // once.
        if (api != null)
            return api;

        // CompanyID is read once, when the service is built. HHID is read again on every request.
        final String companyID = DeviceUtils.getInstance().getCompanyID();
        Interceptor interceptor = new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                // header() replaces any value the call itself set for these names.
                Request request = chain.request().newBuilder()
                        .header("Authorization", Credentials.basic("API_USERNAME", "API_PASSWORD"))
                        .header("HHID", DeviceUtils.getInstance().getHHID())
                        .header("CompanyID", companyID)
                        .build();
                return chain.proceed(request);
            }
        };
        // The connect, read and write phases each give up after 30 seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(getApiClassType());
    }
}
