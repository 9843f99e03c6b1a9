package com.raldebex.iseries1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raldebex.iseries1.helper.PreferencesHelper;
import com.raldebex.iseries1.model.ResponseString;
import com.raldebex.iseries1.ui.DashBoardActivity;
import com.raldebex.iseries1.util.Util;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Plays the Android host for tests and the start harness: starts screens the way the system
 * does, lets their timers run and draws them to PNG files.
 */
public final class AppHost {

    private static Process server;

    private AppHost() {
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> shown = Robolectric.buildActivity(screen, intent).create();
        // as the system does, a screen that finishes while it is created goes no further
        return shown.get().isFinishing() ? shown.get() : shown.start().postCreate(null).resume().visible().topActivityResumed(true).get();
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, null);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Starts the screen that activity asked for last, or returns null when it asked for none.
     */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            // a system screen, such as the permission request
            intent = shadowOf(activity).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        try {
            return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main thread, as the host does, until condition holds; false after 10 s.
     */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle(0);
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * Forgets the broadcast receivers of screens left by earlier tests, which the app keeps in a
     * process-wide LocalBroadcastManager.
     */
    public static void forgetReceivers() throws ReflectiveOperationException {
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * The count of broadcast receivers registered with the app's LocalBroadcastManager.
     */
    public static int receivers() throws ReflectiveOperationException {
        Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        return ((java.util.Map<?, ?>) receivers.get(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()))).size();
    }

    /**
     * Starts the services the app asked for, as the system does.
     */
    @SuppressWarnings("unchecked")
    public static void runServices() throws ClassNotFoundException {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<Service> service = (Class<Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(service, intent).create().startCommand(0, 1);
        }
    }

    /**
     * Opens the dashboard of a chapter, as the home screen does when the camera sees its page.
     */
    public static DashBoardActivity openChapter(String chapter) {
        new PreferencesHelper(RuntimeEnvironment.getApplication()).setString(ResponseString.USER_DATA, chapter);
        return start(DashBoardActivity.class, new Intent().putExtra(Util.FileFolderName, chapter));
    }

    /**
     * Lays out a list as on a 360 x 640 dp screen and returns the view of the row at position.
     */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Runs the main thread for a second, for answers that should not come.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            idle(0);
            Thread.sleep(50);
        }
    }

    /**
     * Starts stubs/server.py, the registration and video server, unless it already answers.
     */
    public static void startServer() throws Exception {
        if (serverAnswers()) {
            return;
        }
        server = new ProcessBuilder("python3", "stubs/server.py", "8099", "target/stub-server").inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 100 && !serverAnswers(); i++) {
            Thread.sleep(100);
        }
    }

    /**
     * Stops the server that startServer started, for a test of the app without it.
     */
    public static void stopServer() throws Exception {
        if (server == null) {
            throw new IllegalStateException("stubs/server.py was started by hand: stop it to run this test");
        }
        server.destroy();
        server.waitFor();
        server = null;
    }

    private static boolean serverAnswers() {
        try (Socket socket = new Socket("127.0.0.1", 8099)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static File screenshot(Activity activity, String name) throws IOException {
        idle(0);
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
