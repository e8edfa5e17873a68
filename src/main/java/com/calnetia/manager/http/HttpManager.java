/*
 * Each call goes through the single shared OkHttpClient. A factory method hands out an Http
 * builder, the caller may change its action, and then one verb enqueues a GET or a JSON POST. The
 * address and headers are read from DeviceUtils as each request is built, so changed settings
 * reach the next call. Results arrive only through the caller's Callback.
 */
package com.calnetia.manager.http;

import com.calnetia.utils.DeviceUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Credentials;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.concurrent.TimeUnit;

/**
 * Asynchronous JSON calls over OkHttp 2 to the mobile base address. login(), photo(),
 * photoPost() and job() each start a call whose path is set with setActionName; job() starts on
 * LoadDatas/GetDataByJobNo.
 */
public class HttpManager {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static HttpManager instance;

    /**
     * One client serves every Http builder, so all calls share the 30-second connect, read and
     * write timeouts set in the constructor.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * The instance is created on first use, and later calls return the same one.
     */
    public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    private HttpManager() {
        client.setConnectTimeout(30, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
        client.setWriteTimeout(30, TimeUnit.SECONDS);
    }

    public Http login() {
        return new Http(null);
    }

    public Http photo() {
        return new Http(null);
    }

    public Http photoPost() {
        return new Http(null);
    }

    public Http job() {
        return new Http("LoadDatas/GetDataByJobNo");
    }

    /**
     * Http is an inner class, so each builder reaches the outer client. Its actionName sits
     * between the base address and the call's own path.
     */
    public class Http {
        private String actionName;

        private Http(String actionName) {
            this.actionName = actionName;
        }

        public Http setActionName(String actionName) {
            this.actionName = actionName;
            return this;
        }

        public void getMaster(Callback callback) {
            get("", callback);
        }

        public void Fetch(Callback callback) {
            get("", callback);
        }

        public void CheckJobUpdate(Callback callback) {
            get("", callback);
        }

        /**
         * The path is added straight after the action, so job().getPhoto(12, 34, cb) asks for the
         * base address + LoadDatas/GetDataByJobNo + 12/34.
         */
        public void getPhoto(int hhid, int jobID, Callback callback) {
            get(hhid + "/" + jobID, callback);
        }

        public void Push(String json, Callback callback) {
            post(json, callback);
        }

        public void DownLoadJobsASync(String json, Callback callback) {
            post(json, callback);
        }

        private void get(String path, Callback callback) {
            client.newCall(request(path).get().build()).enqueue(callback);
        }

        /**
         * Posts to the base address plus actionName alone, with the JSON string as a UTF-8 body.
         */
        private void post(String json, Callback callback) {
            client.newCall(request("").post(RequestBody.create(JSON, json)).build()).enqueue(callback);
        }

        /**
         * A new builder is made for each request. The Authorization header is HTTP Basic from
         * fixed credentials.
         */
        private Request.Builder request(String path) {
            return new Request.Builder()
                    .url(DeviceUtils.getInstance().getKEY_BASE_SKYFROG_MOBILE() + actionName + path)
                    .header("Authorization", Credentials.basic("API_USERNAME", "API_PASSWORD"))
                    .header("HHID", DeviceUtils.getInstance().getHHID())
                    .header("CompanyID", DeviceUtils.getInstance().getCompanyID());
        }
    }
}
