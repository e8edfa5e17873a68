/*
 * Lazily created singleton that keeps server base addresses and a socket host and port in a
 * private SharedPreferences file. Getters return the stored values, falling back to "NO" for
 * addresses, 1301 for the port and "0" for the change flag. ConnectAPI asks the config service for
 * addresses asynchronously through Retrofit. On a successful body, CallConfigUrl splits the socket
 * text into host and port and stores all eight values together.
 */
package com.calnetia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.calnetia.manager.http.HttpConfigManager;
import com.calnetia.model.ResultConfigUrl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetConfigPre {
    //region initial
    private static GetConfigPre instance = null;
    private Context mContext = Contextor.getInstance().getContext();
    // Shared Preferences
    SharedPreferences sp;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;
    // Shared pref file name
    final String PREF_NAME_URL = "UrlPreferencesPod";

    // All Shared Preferences Keys
    final String KEY_BASE_SOAP = "BASESOAP";
    final String KEY_BASE_SKYFROG = "BASESKYFROG";
    final String KEY_BASE_SKYFROG_MOBILE = "NASESKYFRIGMOBILE";
    final String KEY_BASE_INTERFACE = "BASEINTERFACE";
    final String KEY_BASE_NODE_API = "BASENODEAPI";
    final String KEY_BASE_NODE = "BASENODE";
    final String KEY_BASE_SOCKET = "BASESOCKET";
    final String PREF_IS_CHANGE = "ISChange"; //string
    final String KEY_BASE_SOCKET_POST = "POSTSOCKET"; //int
    //endregion

    public static GetConfigPre getInstance() {
        // The instance is made on first use, and its constructor reads the Contextor context, so
        // Contextor must be initialised before this call.
        if (instance == null) {
            instance = new GetConfigPre();
        }
        return instance;
    }

    public GetConfigPre() {
        // The preferences are bound here from the Contextor context; a later init call changes
        // only mContext, not sp.
        sp = Contextor.getInstance().getContext().getSharedPreferences(PREF_NAME_URL, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    /**
     * Replaces the stored context; sp and editor keep using the preferences opened in the
     * constructor.
     */
    public void init(Context context) {
        mContext = context;
    }

    public String getSoap() {
        return sp.getString(KEY_BASE_SOAP, "NO");
    }

    public String getBaseSkyfrog() {
        return sp.getString(KEY_BASE_SKYFROG, "NO");
    }

    public String getBaseSkyfrogMobile() {
        return sp.getString(KEY_BASE_SKYFROG_MOBILE, "NO");
    }

    public String getBaseInterface() {
        return sp.getString(KEY_BASE_INTERFACE, "NO");
    }

    public String getBaseNodeApi() {
        return sp.getString(KEY_BASE_NODE_API, "NO");
    }

    public String getBaseNode() {
        return sp.getString(KEY_BASE_NODE, "NO");
    }

    public String getSocket() {
        return sp.getString(KEY_BASE_SOCKET, "NO");
    }

    /**
     * The port is stored as an int, unlike the string addresses.
     */
    public int getSocketPort() {
        return sp.getInt(KEY_BASE_SOCKET_POST, 1301);
    }

    public String getPREF_IS_CHANGE() {
        return sp.getString(PREF_IS_CHANGE, "0");
    }

    /**
     * Removes every key, so each getter returns its default until a successful config response is
     * stored again.
     */
    public void clear() {
        editor.clear().apply();
    }

    /**
     * enqueue returns immediately and the result arrives in CallConfigUrl; only exceptions thrown
     * while enqueuing are logged.
     */
    private void ConnectAPI() {
        Call<ResultConfigUrl> call = new HttpConfigManager().getService().GetConfigUrl();
        try {
            call.enqueue(new CallConfigUrl());
        } catch (Exception ex) {
            Log.e("httpConnect", ex.toString());
        }
    }

    class CallConfigUrl implements Callback<ResultConfigUrl> {
        @Override
        public void onResponse(Call<ResultConfigUrl> call, Response<ResultConfigUrl> response) {
            if (response.body().isSuccess()) {
                // The socket value is "host:port". Example: "socket.example:1301" gives host
                // "socket.example" and port 1301. A value with no colon throws
                // ArrayIndexOutOfBoundsException, and a non-numeric port throws
                // NumberFormatException.
                String socket[] = response.body().getDatas().getSocket().split(":");
                String socketURL = socket[0];
                int port = Integer.parseInt(socket[1]);

                // A fresh editor collects all eight values so they are stored in one batch.
                editor = sp.edit();
                editor.putString(KEY_BASE_SOAP, response.body().getDatas().getSoap());
                editor.putString(KEY_BASE_SKYFROG, response.body().getDatas().getBase());
                editor.putString(KEY_BASE_SKYFROG_MOBILE, response.body().getDatas().getMobile());
                editor.putString(KEY_BASE_INTERFACE, response.body().getDatas().getInterface());
                editor.putString(KEY_BASE_NODE_API, response.body().getDatas().getNodeApi());
                editor.putString(KEY_BASE_NODE, response.body().getDatas().getNode());
                editor.putString(KEY_BASE_SOCKET, socketURL);
                editor.putInt(KEY_BASE_SOCKET_POST, port);

                editor.apply();
                editor.commit(); // commit changes
            }
        }

        /**
         * A failed request changes nothing, so the previous values or the defaults stay in use.
         */
        @Override
        public void onFailure(Call<ResultConfigUrl> call, Throwable t) {

        }
    }
}
