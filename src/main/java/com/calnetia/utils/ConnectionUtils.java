package com.calnetia.utils;

import com.calnetia.controller.LoadDataController;
import com.squareup.okhttp.Credentials;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Blocking JSON calls over OkHttp 2. The caller sets the base address and the method, then calls
 * GET_Connection or POST_Connection: the address is base + method (+ "?" + the setIsEject query on
 * a GET). Shared singleton; the query is cleared after each call.
 */
public class ConnectionUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static ConnectionUtils instance;

    private final OkHttpClient client = new OkHttpClient();
    private String baseUrl;
    private LoadDataController.Method method;
    private String isEject;

    public static ConnectionUtils getInstance() {
        if (instance == null) {
            instance = new ConnectionUtils();
        }
        return instance;
    }

    /**
     * Protected so ConnectionBackUpUtils can make a second instance. Connect, read and write each
     * time out after 30 seconds.
     */
    protected ConnectionUtils() {
        client.setConnectTimeout(30, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
        client.setWriteTimeout(30, TimeUnit.SECONDS);
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * setGET and setPOST are the same; the HTTP verb comes only from which Connection method is
     * called.
     */
    public void setGET(LoadDataController.Method method) {
        this.method = method;
    }

    public void setPOST(LoadDataController.Method method) {
        this.method = method;
    }

    public void setIsEject(String isEject) {
        this.isEject = isEject;
    }

    /**
     * path is added after the method name. With device set, the call carries the Basic
     * credentials and the HHID and CompanyID headers.
     */
    public Response GET_Connection(String path, boolean device) throws IOException {
        // The method is added by its string form. Nothing is put between base, method and path, so
        // the separators must be in the values themselves.
        String url = baseUrl + method + path;
        if (isEject != null) {
            url += "?" + isEject;
            // The query is used once, so it does not carry into the next GET.
            isEject = null;
        }
        // execute() blocks until the response arrives; Android does not allow this on the main
        // thread. The caller must close the response body.
        return client.newCall(request(url, device).get().build()).execute();
    }

    public Response POST_Connection(String json, boolean device) throws IOException {
        // A POST sends no query but clears it, so a query set earlier is not added to a later GET.
        isEject = null;
        return client.newCall(request(baseUrl + method, device).post(RequestBody.create(JSON, json)).build()).execute();
    }

    private Request.Builder request(String url, boolean device) {
        Request.Builder builder = new Request.Builder().url(url);
        if (device) {
            // The header values are read from DeviceUtils on each call, so a reloaded identity
            // applies at once.
            builder.header("Authorization", Credentials.basic("API_USERNAME", "API_PASSWORD"))
                    .header("HHID", DeviceUtils.getInstance().getHHID())
                    .header("CompanyID", DeviceUtils.getInstance().getCompanyID());
        }
        return builder;
    }
}
