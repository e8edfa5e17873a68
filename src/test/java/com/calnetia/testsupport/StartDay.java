package com.calnetia.testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;

import com.calnetia.R;
import com.calnetia.controller.LoadDataController;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.interacter.LoginInteractor;
import com.calnetia.manager.process.LoginManager;
import com.calnetia.service.LocalDataService;
import com.calnetia.service.manager.ServiceManager;
import com.calnetia.skyfrog.LoginActivity;
import com.calnetia.skyfrog.NavigationMain;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * The driver's "Start day" on the launcher (behind the "please activate" dialog, as every run
 * begins), for tests of the screens that come after it: the seed's jobs, language and settings on
 * the phone, the driver logged in, the main screen open.
 */
public final class StartDay {

    private StartDay() {
    }

    /**
     * A copy of the seed in dir without hand-held authentication, changed further by edit
     * (null: no change); hand it to StandIns.start.
     */
    public static Path seed(Path dir, Consumer<JsonObject> edit) throws Exception {
        // The seed file itself is never written; every edit goes to the copy in dir.
        JsonObject seed = JsonParser.parseString(Files.readString(Paths.get(StandIns.SEED))).getAsJsonObject();
        config(seed, "AuthenHandHeld", "N");
        if (edit != null) edit.accept(seed);
        Path file = dir.resolve("seed.json");
        Files.writeString(file, seed.toString());
        return file;
    }

    /** Sets a ConfigJob switch of the seed ("Y"/"N"). */
    public static void config(JsonObject seed, String name, String value) {
        // A name not in ConfigJob is passed over silently, and every entry with that name is set.
        for (JsonElement config : seed.getAsJsonObject("Config").getAsJsonArray("ConfigJob"))
            if (config.getAsJsonObject().get("Name").getAsString().equals(name))
                config.getAsJsonObject().addProperty("Value", value);
    }

    /** Presses "Start day" on the launcher and returns the main screen it opens. */
    public static NavigationMain start() throws InterruptedException {
        // This must come before the login screen is built, or the app would reach the previous
        // test's application through its singletons.
        freshProcess();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent main = pressStartDay(login);
        storeMasters();
        return Robolectric.buildActivity(NavigationMain.class, main).setup().get();
    }

    /**
     * Runs each LocalDataService that "Start day" started, as the phone would, each once the last
     * one's writing is done, until the masters (reasons, expenses, statuses, milestones, job types)
     * and the item master are stored.
     */
    public static void storeMasters() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The index lives across polls, so each started service is run once, in the order it was
        // started.
        int[] next = {0};
        AtomicBoolean idle = new AtomicBoolean(true);
        waitFor(() -> {
            List<Intent> services = shadowOf(app).getAllStartedServices();
            // While a service's writing is still queued, no later service is run.
            for (; idle.get() && next[0] < services.size(); next[0]++) {
                if (!services.get(next[0]).getComponent().getClassName().equals(LocalDataService.class.getName())) continue;
                // Start ids count from 1, so the first service gets 1.
                Robolectric.buildService(LocalDataService.class, services.get(next[0])).create().startCommand(0, next[0] + 1);
                idle.set(false);
                AsyncTask.execute(() -> idle.set(true)); // after its writing, on the same serial executor
            }
            // Null, not false: waitFor keeps polling only on null, and false would end the wait.
            return idle.get() && stored(SkyFrogProvider.FINDJOBTYPE_CONTENT_URI) && stored(SkyFrogProvider.ITEM_MASTER_CONTENT_URI) ? true : null;
        });
    }

    private static boolean stored(Uri table) {
        try (Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(table, null, null, null, null)) {
            return rows.getCount() > 0;
        }
    }

    /** The masters of "Start day" alone: the download, from host, and the service that stores them. */
    public static void downloadMasters(Activity host) throws InterruptedException {
        // Null means no answer yet. A failure gives false, which ends the wait at once so
        // assertTrue fails without the 20 s timeout.
        final Boolean[] done = {null};
        LoginManager login = new LoginManager(new LoginInteractor.UpdateView() {
            @Override
            public void onAllDataSuccess() {
                done[0] = true;
            }

            @Override
            public void onAllDataFailed() {
                done[0] = false;
            }
        });
        login.checkActivate(null); // "Start day" asks first; the device stays unactivated
        login.getAllData(host);
        assertTrue(waitFor(() -> done[0]));
        // This takes the next service host started and runs it as a LocalDataService under start
        // id 1.
        Robolectric.buildService(LocalDataService.class, shadowOf(host).getNextStartedService()).create().startCommand(0, 1);
        // Only the reasons and expenses tables are waited for.
        waitFor(() -> stored(SkyFrogProvider.RES_CONTENT_URI) && stored(SkyFrogProvider.EXP_CONTENT_URI) ? true : null);
    }

    /** The login's job download alone, as "Start day" runs it. */
    public static void downloadJobs() throws InterruptedException {
        final Boolean[] done = {null};
        new LoginManager(null).getJobsData(new LoginManager.ObserveDownloadJob() {
            @Override
            public void onLoadJob() {
            }

            @Override
            public void onSaveJobToLocal() {
            }

            @Override
            public void onError() {
                done[0] = false;
            }

            @Override
            public void onNext() {
                done[0] = true;
            }
        });
        assertTrue(waitFor(() -> done[0]));
    }

    /** Presses "Start day" on the login screen and returns the opening of the main screen. */
    public static Intent pressStartDay(Activity login) throws InterruptedException {
        login.findViewById(R.id.btn_login).performClick();
        // This advances the main looper's clock 3 s, so main-thread work posted up to that far
        // ahead runs before the started screens are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return started(login, NavigationMain.class);
    }

    /**
     * Each test is a new start of the app, but the test runner keeps the app's singletons between
     * tests: the ones holding the previous test's application are dropped and built again.
     */
    public static void freshProcess() {
        // Both singletons are cleared before init, so getInstances() builds a new one on this
        // test's application.
        LoadDataController.instance = null;
        ReflectionHelpers.setStaticField(ServiceManager.class, "instance", null);
        ServiceManager.getInstances().init(RuntimeEnvironment.getApplication());
    }

    /** The next screen that activity started of the given class (others it started are passed over). */
    public static Intent started(Activity activity, Class<?> screen) throws InterruptedException {
        return waitFor(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Intents with no component, or of another class, are taken off the queue for good. An
            // empty queue gives null, and waitFor polls again.
            while (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(screen.getName())))
                next = shadowOf(activity).getNextStartedActivity();
            return next;
        });
    }

    /** Runs the main thread until what gives a value (20 s at most). */
    public static <T> T waitFor(Supplier<T> what) throws InterruptedException {
        // The deadline is wall-clock time. Each round sleeps at least 20 ms and moves the looper's
        // clock 20 ms, so there are at most about 1000 rounds.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T value = what.get();
            if (value != null) return value;
            // This is checked after the supplier, so a value that arrives at the deadline still
            // counts.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
