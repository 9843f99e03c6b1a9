/*
 * Walks the launch path with native graphics on a 360 by 640 dp xhdpi screen and saves a
 * screenshot at each stop through AppHost.screenshot. walk starts the splash and idles 2000 ms
 * until the cover page shows. It then idles 5000 ms more and, if no screen follows, grants the
 * permissions asked for and replays the result. The two reader tests share walk and differ only in
 * whether a user name is stored first. A third test presses Back on each timed screen and checks
 * that nothing is started later.
 */
package com.raldebex.iseries1;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.raldebex.iseries1.ImageTargets.ImageTargets;
import com.raldebex.iseries1.helper.PreferencesHelper;
import com.raldebex.iseries1.model.ResponseString;
import com.raldebex.iseries1.ui.BookCoverPageActivity;
import com.raldebex.iseries1.ui.RegistrationActivity;
import com.raldebex.iseries1.ui.SplashScreen;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its launcher does, lets its timers run and writes a screenshot of each screen
 * it reaches to target/screens: once as a new reader (splash, cover page, permissions, registration
 * form) and once with a registered reader (splash, cover page, home screen).
 * Run: mvn test -Dtest=StartAppTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    private Activity walk(String prefix) throws Exception {
        Activity screen = AppHost.start(SplashScreen.class);
        AppHost.screenshot(screen, prefix + "1-splash");
        // 2000 ms is enough for the splash to move on to the cover page.
        AppHost.idle(2000);
        screen = AppHost.next(screen);
        assertTrue(screen instanceof BookCoverPageActivity);
        AppHost.screenshot(screen, prefix + "2-cover");
        AppHost.idle(5000);
        Activity next = AppHost.next(screen);
        // No screen started means the cover page asked for permissions instead.
        if (next == null) {
            // Asked for the runtime permissions: the reader grants them.
            String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
            // The result is replayed with the request code the cover page used, with all three
            // permissions granted.
            screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, permissions,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            next = AppHost.next(screen);
        }
        // The screenshot name carries the class reached, e.g. new-3-RegistrationActivity.
        AppHost.screenshot(next, prefix + "3-" + next.getClass().getSimpleName());
        return next;
    }

    @Test
    public void newReader() throws Exception {
        assertTrue(walk("new-") instanceof RegistrationActivity);
    }

    @Test
    public void backDuringTheWaitOpensNothingLater() {
        for (Class<? extends Activity> screen : Arrays.asList(SplashScreen.class, BookCoverPageActivity.class)) {
            // Each screen is set up, backed out of, and torn down before its wait would run out.
            ActivityController<? extends Activity> shown = Robolectric.buildActivity(screen).setup();
            shown.get().onBackPressed();
            shown.pause().stop().destroy();
            // 5000 ms covers the longer of the two waits that walk idles through.
            AppHost.idle(5000);
            assertNull(shadowOf(shown.get()).getNextStartedActivity());
        }
    }

    @Test
    public void registeredReader() throws Exception {
        // A stored user name alone makes the reader count as registered.
        new PreferencesHelper(RuntimeEnvironment.getApplication()).setString(ResponseString.PH_USER_NAME, "Asha");
        assertTrue(walk("registered-") instanceof ImageTargets);
    }
}
