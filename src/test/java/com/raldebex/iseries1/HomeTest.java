package com.raldebex.iseries1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.raldebex.iseries1.ImageTargets.ImageTargets;
import com.raldebex.iseries1.helper.PreferencesHelper;
import com.raldebex.iseries1.model.ResponseString;
import com.raldebex.iseries1.ui.DashBoardActivity;
import com.raldebex.iseries1.ui.menuHome.MenuActivity;
import com.raldebex.iseries1.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import imagetarget.ImageTargetCamera;

/**
 * Scanning a page, the home menu, and push messages listed by their menu.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void aPageTheCameraSeesOpensItsChapter() {
        ImageTargets home = AppHost.start(ImageTargets.class);
        // A name that matches no chapter returns false and starts no screen.
        assertFalse(ImageTargetCamera.getInstance().see("not_a_page"));
        assertNull(shadowOf(home).getNextStartedActivity());

        assertTrue(ImageTargetCamera.getInstance().see("evs_ch1"));
        // idle(0) runs any work the sighting posted to the main thread before the preference and
        // the started intent are read.
        AppHost.idle(0);
        assertEquals("evs_ch1", new PreferencesHelper(home).getString(ResponseString.USER_DATA, ""));
        Intent dashboard = shadowOf(home).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), dashboard.getComponent().getClassName());
        assertEquals("evs_ch1", dashboard.getStringExtra(Util.FileFolderName));
    }

    private Activity openMenu(ImageTargets home, int position) {
        // clickMenuItem returns true only when the menu handled the item.
        assertTrue(shadowOf(home).clickMenuItem(position));
        Activity screen = AppHost.next(home);
        // MenuPosition defaults to 0, so a screen started without it fails this check for every
        // position from 1 to 8.
        assertEquals(position, screen.getIntent().getIntExtra("MenuPosition", 0));
        return screen;
    }

    @Test
    public void eachMenuEntryOpensItsOwnScreen() {
        ImageTargets home = AppHost.start(ImageTargets.class);
        String[] titles = {"Help", "About", "Terms and privacy", "Credits", "Downloaded videos", "Notifications",
                "Motivational Pro", "English Pro"};
        String[] pages = {"help.html", "about.html", "pp.html", "credits.html"};
        // Positions are 1-based, hence titles[position - 1]. Entries 1 to 4 load a bundled HTML
        // page and close with btnClose, while 5 to 8 show txtData.
        for (int position = 1; position <= 8; position++) {
            MenuActivity screen = (MenuActivity) openMenu(home, position);
            assertEquals(titles[position - 1], screen.getSupportActionBar().getTitle());
            if (position <= 4) {
                WebView page = screen.findViewById(R.id.wvHelp);
                assertEquals(ResponseString.FILE_ANDROID_ASSETS_WEB + pages[position - 1], shadowOf(page).getLastLoadedUrl());
                screen.findViewById(R.id.btnClose).performClick();
                assertTrue(screen.isFinishing());
            } else {
                assertEquals(View.VISIBLE, screen.findViewById(R.id.txtData).getVisibility());
            }
        }
    }

    private static void push(String type, String message) {
        // The broadcast uses the push receive action, so the app's receiver handles it as a push;
        // the "type" extra decides which list it joins.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        intent.putExtra("type", type);
        intent.putExtra("message", message);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        AppHost.idle(0);
    }

    private static String firstMessage(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.lvExercise);
        // measure(0, 0) passes UNSPECIFIED for both sides, and the fixed layout that follows
        // creates the rows so that child 0 exists.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        // Exactly one row per list shows that each push went to one list only.
        assertEquals(1, list.getAdapter().getItemCount());
        return ((TextView) list.getChildAt(0).findViewById(R.id.txtMessage)).getText().toString();
    }

    @Test
    public void aPushMessageIsListedByTheMenuOfItsType() {
        push(ResponseString.MOTIVATIONAL_PRO_NOTIFICATION, "Keep reading every day");
        push(ResponseString.ENGLISH_PRO_NOTIFICATION, "New words this week");
        // Type "G" is expected under menu position 6, Notifications, next to the two typed lists
        // at positions 7 and 8.
        push("G", "The app has new chapters");
        // The pushes arrive before the home screen starts, so the app must store them and read
        // them back when each menu opens.
        ImageTargets home = AppHost.start(ImageTargets.class);
        assertEquals("The app has new chapters", firstMessage(openMenu(home, 6)));
        assertEquals("Keep reading every day", firstMessage(openMenu(home, 7)));
        assertEquals("New words this week", firstMessage(openMenu(home, 8)));
    }
}
