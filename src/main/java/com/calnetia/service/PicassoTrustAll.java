/*
 * Builds one process-wide Picasso on the first getInstance call and returns it on every later
 * call. Its OkHttp client is given a host name verifier and a trust manager that accept any host
 * and any certificate chain.
 */
package com.calnetia.service;

import android.content.Context;
import android.util.Log;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * The Picasso instance for the gallery: its downloader accepts every server certificate and host
 * name, so pictures load from servers with self-signed certificates.
 */
public class PicassoTrustAll {

    private static Picasso mInstance = null;

    private PicassoTrustAll(Context context) {
        OkHttpClient client = new OkHttpClient();
        // Returns true for every host, so no name check fails.
        client.setHostnameVerifier((hostname, session) -> true);
        TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }};
        // If the SSL context cannot be set up, the error is only logged and the client keeps its
        // default socket factory, while the host name verifier set above stays.
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustAllCerts, new java.security.SecureRandom());
            client.setSslSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            Log.e("PicassoTrustAll", e.toString());
        }
        // The application context is used so a passed Activity is not held by the static instance.
        mInstance = new Picasso.Builder(context.getApplicationContext())
                .downloader(new OkHttpDownloader(client))
                .build();
    }

    public static Picasso getInstance(Context context) {
        if (mInstance == null) {
            // The constructor assigns mInstance itself, so the new object is dropped; the context
            // only matters on the first call.
            new PicassoTrustAll(context);
        }
        return mInstance;
    }
}
