package com.calnetia.testsupport;

import androidx.core.content.FileProvider;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.host.Host;
import com.calnetia.server.BackEndServer;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Wires the stand-ins in for a test: the back-end server from stubs/server on 127.0.0.1 (a free
 * port), every base address of the app (the GetConfigPre settings) pointing at it, and the
 * tracking app's provider from stubs/tracking holding the seed device's row (stubs/host's Host,
 * which the start command uses too), and FileProvider's folders forgotten.
 */
public final class StandIns {

    public static final String SEED = "stubs/server/seed.json";

    private StandIns() {
    }

    /** Call before the app reads its settings; stop the returned server after the test. */
    public static BackEndServer start() throws IOException {
        return start(Paths.get(SEED));
    }

    /** As start(), with the server's data read from another seed file. */
    public static BackEndServer start(Path seed) throws IOException {
        // Robolectric makes a manifest provider on its first use, on the application of that moment:
        // work an earlier test left running can make it between two tests, on that test's
        // application and database. This test's own is made here, before the app uses it.
        Robolectric.buildContentProvider(SkyFrogProvider.class).create();
        // FileProvider keeps the first test's folders in a static cache; each test has its own
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        return Host.start(seed);
    }

    /** The office changes the running server's data (its jobs, the device's pending lists). */
    public static void office(BackEndServer server, Consumer<JsonObject> change) {
        Object backEnd = ReflectionHelpers.getField(server, "backEnd");
        synchronized (backEnd) {
            change.accept(ReflectionHelpers.getField(backEnd, "db"));
        }
    }
}
