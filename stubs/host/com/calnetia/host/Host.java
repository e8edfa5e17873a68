/*
 * The host's part of a run on this machine (what the phone and its other apps would give the app),
 * for the README's start command (StartApp) and the tests (testsupport.StandIns): the stand-in
 * back-end server from stubs/server on 127.0.0.1 (a free port), every base address of the app (the
 * GetConfigPre settings, preference file "UrlPreferencesPod") pointing at it, the companion
 * tracking app's provider from stubs/tracking holding the seed device's row, and Retrofit
 * answering on the main thread, as on a phone. Runs under Robolectric.
 */
package com.calnetia.host;

import android.content.Context;

import com.calnetia.server.BackEndServer;
import com.calnetia.trakingonservice.TracksProvider;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Path;

import retrofit2.Retrofit;

public final class Host {

    private Host() {
    }

    /** Call before the app reads its settings; stop the returned server at the end. */
    public static BackEndServer start(Path seed) throws IOException {
        retrofitAnswersOnMainThread();
        Context context = RuntimeEnvironment.getApplication();
        BackEndServer server = new BackEndServer(seed);
        int port = server.start(0);
        String root = "http://127.0.0.1:" + port + "/";
        context.getSharedPreferences("UrlPreferencesPod", Context.MODE_PRIVATE).edit()
                .putString("BASESOAP", root + "soap")
                .putString("BASESKYFROG", root)
                .putString("NASESKYFRIGMOBILE", root)
                .putString("BASEINTERFACE", root)
                .putString("BASENODEAPI", root)
                .putString("BASENODE", root)
                .putString("BASESOCKET", "127.0.0.1")
                .putInt("POSTSOCKET", port)
                .commit();

        Robolectric.buildContentProvider(TracksProvider.class).create(TracksProvider.AUTHORITY);
        JsonObject data = server.state();
        JsonObject warehouse = data.getAsJsonObject("Company").getAsJsonObject("WarehouseObject");
        TracksProvider.registerDevice(context, data.getAsJsonObject("Device").get("HHID").getAsString(),
                data.get("CompanyID").getAsString(), warehouse.get("Lat").getAsDouble(), warehouse.get("Lng").getAsDouble());
        return server;
    }

    /**
     * On a phone Retrofit hands its answers to the main thread (the app's callbacks show dialogs and
     * start screens); on the host's JVM it would answer on OkHttp's threads. Retrofit tells the two
     * apart by the VM's name, read once as its Platform class loads, so it is shown the phone's
     * name for that moment. Answers then wait for the main looper, as on a phone.
     */
    private static void retrofitAnswersOnMainThread() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, Host.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        if (new Retrofit.Builder().baseUrl("http://127.0.0.1/").build().callbackExecutor() == null)
            throw new IllegalStateException("Retrofit was loaded before Host.start(): it would answer off the main thread");
    }
}
