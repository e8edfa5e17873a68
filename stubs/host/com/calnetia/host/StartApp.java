/*
 * The host of the README's start command, not a test (surefire runs it only when asked:
 * mvn -B test -Dtest=StartApp). It plays the phone under Robolectric: Host starts the stand-in
 * back-end server (stubs/server, data stubs/server/seed.json) and the companion tracking app's
 * provider (stubs/tracking) and points the app's GetConfigPre settings at the server; then it
 * launches the activity that the manifest names as launcher. The screen is printed once it has
 * settled (its texts, then each dialog over it) and drawn to a PNG in the build folder
 * (-Dstart.dir=DIR for another folder); screens it opens beside it are named, not run. It stops
 * there: the device is not activated, and the "please activate" dialog stands over the screen
 * (the tests begin behind it, testsupport.StartDay).
 */
package com.calnetia.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calnetia.server.BackEndServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private File dir;

    @Test
    public void start() throws Exception {
        dir = new File(System.getProperty("start.dir", buildFolder()));
        BackEndServer server = Host.start(Paths.get("stubs/server/seed.json"));
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch == null) throw new IllegalStateException("the manifest names no launcher activity");
            show(launch);
        } finally {
            server.stop();
        }
    }

    /** The build folder: where the build put the resources apk that Robolectric reads. */
    private static String buildFolder() throws IOException {
        Properties build = new Properties();
        try (InputStream in = StartApp.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            build.load(in);
        }
        return new File(build.getProperty("android_resource_apk")).getParent();
    }

    /** Starts the screen, lets it settle, prints it and draws it. */
    @SuppressWarnings("unchecked")
    private void show(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();

        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && owner(dialog) == activity) dialogs.add(dialog);
        StringBuilder out = new StringBuilder("\n== " + type.getName() + "\n");
        texts(activity.getWindow().getDecorView(), out);
        for (Dialog dialog : dialogs) {
            out.append("== dialog over it\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        File png = new File(dir, type.getSimpleName() + ".png");
        draw(activity, dialogs, png);
        out.append("== PNG: ").append(png).append("\n");
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; )
            out.append("== it also opened ").append(next.getComponent() != null ? next.getComponent().getClassName() : next.getAction())
                    .append(" (not run)\n");
        System.out.println(out);
    }

    private static Activity owner(Dialog dialog) {
        Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper)
            context = ((ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Lets the answers of the server reach the main thread and the screen react to them. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The visible texts, in screen order; a button's in [brackets], an empty field's hint in (parentheses). */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0)
                out.append(view instanceof Button ? "  [" + text.getText() + "]" : "  " + text.getText()).append('\n');
            else if (view instanceof EditText && text.getHint() != null)
                out.append("  (").append(text.getHint()).append(")\n");
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    /** The activity's window, and each dialog centred over it behind a dimmed layer. */
    private static void draw(Activity activity, List<Dialog> dialogs, File png) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        for (Dialog dialog : dialogs) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        png.getParentFile().mkdirs();
        try (OutputStream file = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
    }
}
