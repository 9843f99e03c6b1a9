/*
 * Drives the lesson screens in Robolectric through real input and then checks pager positions,
 * arrow visibility, playback labels and recorder states. The input is touches and pinches
 * dispatched through the window, clicks on arrows and buttons, and text typed into spelling cells.
 * touch always ends in settle, which steps frames until the pager's scroll finishes, so every
 * swipe leaves a pager at rest before its item is read. The spelling helpers chain: level opens a
 * level screen, grid finds and lays out one word's grid, and blanks and type read or fill its
 * visible cells. setUp gives every media source a fixed length, which the playback timings rely
 * on.
 */
package com.raldebex.iseries1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.raldebex.iseries1.adapter.pagerAdapter.PronunciationPagerAdapter;
import com.raldebex.iseries1.model.ResponseString;
import com.raldebex.iseries1.ui.DashBoardActivity;
import com.raldebex.iseries1.ui.conversation.ConversationMenuActivity;
import com.raldebex.iseries1.ui.conversation.SetsListenActivity;
import com.raldebex.iseries1.ui.conversation.SetsPracticeActivity;
import com.raldebex.iseries1.ui.conversation.SetsSpeakActivity;
import com.raldebex.iseries1.ui.pronunciation.PronunciationActivity;
import com.raldebex.iseries1.ui.replica.ReplicaActivity;
import com.raldebex.iseries1.ui.replica.ReplicaListActivity;
import com.raldebex.iseries1.ui.spellofun.SpellOFunLevelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Slide shows, pronunciation, spell-o-fun and conversation practice.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonTest {

    @Before
    public void setUp() {
        // Every data source reports a 500 ms duration and no preparation delay, so a word played
        // in the pronunciation test completes within the 600 ms idled there.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /**
     * Touches sent through the window, as the host delivers them: one finger from fromX to toX
     * (fractions of the pager's width), or with spread > 0 a second finger that goes down beside it
     * and the two move apart.
     */
    private static void touch(Activity screen, ViewPager pager, float fromX, float toX, int spread) {
        // Window coordinates of the pager's top-left corner, so fractions of its width become
        // window positions that the activity's dispatch hit-tests onto the pager.
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        // Start point: for a pager at window x 0 and 1000 px wide, fromX 0.8 gives x 800, at the
        // pager's vertical middle.
        float x = at[0] + fromX * pager.getWidth(), y = at[1] + pager.getHeight() / 2f;
        // Event times are offsets from this down time: moves come 20 ms apart and the up comes at
        // 220 ms.
        long time = android.os.SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both fingers get fixed ids 0 and 1; when the pointer count is 1, only the first entry of
        // each array is read.
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[0].id = 0;
        fingers[1].id = 1;
        // Pointer index 1 shifted into the action bits, so POINTER_DOWN and POINTER_UP below refer
        // to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // Eleven events, steps 0 to 10, each covering a tenth of the way.
        for (int step = 0; step <= 10; step++) {
            MotionEvent.PointerCoords left = new MotionEvent.PointerCoords(), right = new MotionEvent.PointerCoords();
            // With spread 0 the first finger travels (toX − fromX) × width, so 0.8 to 0.2 on a
            // 1000 px pager moves from 800 to 200; with spread 100 and toX equal to fromX, it
            // drifts left 10 px per step and ends 100 px left of its start.
            left.x = x + step * ((toX - fromX) * pager.getWidth() - spread) / 10;
            // The second finger starts spread px to the right and moves right by a tenth of spread
            // per step, so with spread 100 the gap between the fingers grows from 100 to 300.
            right.x = x + spread + step * spread / 10f;
            left.y = right.y = y;
            // One finger only moves; two fingers add the second at step 0, move, and lift it at
            // step 10, so the final ACTION_UP has a single finger left.
            int action = spread == 0 ? MotionEvent.ACTION_MOVE
                    : step == 0 ? MotionEvent.ACTION_POINTER_DOWN | second : step == 10 ? MotionEvent.ACTION_POINTER_UP | second : MotionEvent.ACTION_MOVE;
            screen.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, action, spread == 0 ? 1 : 2, fingers,
                    new MotionEvent.PointerCoords[]{left, right}, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
        }
        // The up lands where the first finger ended, after the last move at 200 ms.
        screen.dispatchTouchEvent(MotionEvent.obtain(time, time + 220, MotionEvent.ACTION_UP, x + (toX - fromX) * pager.getWidth() - spread, y, 0));
        // The swipe only starts the pager's fling or snap; settling lets it finish before the
        // caller reads the current item.
        settle(pager);
    }

    /**
     * Runs the frames that the display would draw until the pager comes to rest.
     */
    private static void settle(ViewPager pager) {
        // Sixty frames of 16 ms, about a second; each computeScroll advances the pager's scroller
        // as a draw pass would.
        for (int frame = 0; frame < 60; frame++) {
            AppHost.idle(16);
            pager.computeScroll();
        }
    }

    @Test
    public void slideShowsPageTheirImagesWithArrows() {
        // The environment-studies diagram tile: a pager of two images that starts on the first, so
        // the left arrow is hidden.
        ReplicaActivity diagram = (ReplicaActivity) ExerciseTest.openTile("evs_ch1", "DIAGRAM");
        ViewPager pager = diagram.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, diagram.findViewById(R.id.imgLeftSwipe).getVisibility());
        // a one-finger swipe pages on
        touch(diagram, pager, 0.8f, 0.2f, 0);
        // A swipe from 80% to 20% of the width moves one page forward; on the last page the right
        // arrow hides and the left one shows.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, diagram.findViewById(R.id.imgRightSwipe).getVisibility());
        assertEquals(View.VISIBLE, diagram.findViewById(R.id.imgLeftSwipe).getVisibility());
        diagram.findViewById(R.id.imgLeftSwipe).performClick();
        // The arrow scrolls smoothly, so the pager is settled before its item is read.
        settle(pager);
        assertEquals(0, pager.getCurrentItem());

        // two fingers moving apart zoom the shown image in and lock paging
        touch(diagram, pager, 0.4f, 0.4f, 100);
        // The pinch's finger gap grows from 100 to 300 px, and the image on page 0 scales above 1.
        assertTrue(pager.getChildAt(0).getScaleX() > 1f);
        touch(diagram, pager, 0.8f, 0.2f, 0);
        // The same forward swipe that paged before now leaves item 0, since a zoomed image holds
        // the pager.
        assertEquals(0, pager.getCurrentItem());
        // the next image is not zoomed, and pages again
        diagram.findViewById(R.id.imgRightSwipe).performClick();
        settle(pager);
        // The arrow moved to item 1; a rightward swipe back to item 0 shows that paging works
        // again once the zoomed image is off screen.
        touch(diagram, pager, 0.2f, 0.8f, 0);
        assertEquals(0, pager.getCurrentItem());

        ReplicaListActivity list = (ReplicaListActivity) ExerciseTest.openTile("gk_ch1", "SLIDE SHOWS");
        // Row 1 of the general-knowledge slide-show list, read through AppHost.row at that adapter
        // position.
        View wild = AppHost.row((RecyclerView) list.findViewById(R.id.lvExercise), 1).findViewById(R.id.txtExerciseListItem);
        assertEquals("Wild animals", ((TextView) wild).getText().toString());
        wild.performClick();
        // Tapping the row's title opens a slide pager with two slides, titled with that text.
        ReplicaActivity slides = (ReplicaActivity) AppHost.next(list);
        assertEquals("Wild animals", slides.getSupportActionBar().getTitle());
        assertEquals(2, ((ViewPager) slides.findViewById(R.id.pager)).getAdapter().getCount());
        // Back goes straight to onKeyDown, and the screen starts the list again.
        slides.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ReplicaListActivity.class.getName(), shadowOf(slides).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWordIsHeardRecordedAndPlayedBack() throws Exception {
        PronunciationActivity words = (PronunciationActivity) ExerciseTest.openTile("english_ch1", "PRONUNCIATION");
        ViewPager pager = words.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Pages are looked up by tag; tag 0 is the first word's page.
        View page = pager.findViewWithTag(0);
        assertEquals("apple", ((TextView) page.findViewById(R.id.txtPronunciationWords)).getText().toString());
        // Listening swaps the label to STOP; the 600 ms idled passes the 500 ms duration set in
        // setUp, and the label returns to LISTEN.
        page.findViewById(R.id.imgPlayPreRecording).performClick();
        assertEquals("STOP", ((TextView) page.findViewById(R.id.txtListen)).getText().toString());
        AppHost.idle(600);
        assertEquals("LISTEN", ((TextView) page.findViewById(R.id.txtListen)).getText().toString());
        // listening stopped before the word ends
        page.findViewById(R.id.imgPlayPreRecording).performClick();
        assertFalse(page.findViewById(R.id.imgStartRecordingUserAudio).isEnabled());
        page.findViewById(R.id.imgStopPreRecording).performClick();
        assertTrue(page.findViewById(R.id.imgStartRecordingUserAudio).isEnabled());

        // Before any take exists, the button that plays the reader's audio is disabled.
        assertTrue(!page.findViewById(R.id.imgPlayUserAudio).isEnabled());
        page.findViewById(R.id.imgStartRecordingUserAudio).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.imgStopUserRecording).getVisibility());
        // the microphone's take, which the device writes while recording
        File take = new File(android.os.Environment.getExternalStorageDirectory(), "content0apple.3gpp");
        // The try block closes the 64-byte file before stop is tapped, so the take is on disk when
        // playback is enabled.
        try (FileOutputStream out = new FileOutputStream(take)) {
            out.write(new byte[64]);
        }
        page.findViewById(R.id.imgStopUserRecording).performClick();
        assertTrue(page.findViewById(R.id.imgPlayUserAudio).isEnabled());
        page.findViewById(R.id.imgPlayUserAudio).performClick();
        assertEquals("STOP", ((TextView) page.findViewById(R.id.txtPlayRecordedAudio)).getText().toString());
        page.findViewById(R.id.imgStopUserAudio).performClick();

        // a take left running on this word ends when the next word records
        page.findViewById(R.id.imgStartRecordingUserAudio).performClick();
        // The adapter's private recorder is read by reflection, to keep a handle on the take
        // started on word 0 before the pager moves on.
        Field recorder = PronunciationPagerAdapter.class.getDeclaredField("mRecorder");
        recorder.setAccessible(true);
        MediaRecorder first = (MediaRecorder) recorder.get(pager.getAdapter());
        words.findViewById(R.id.mPagerRightSwipe).performClick();
        View next = pager.findViewWithTag(1);
        // The next word's record button is enabled while the earlier take still runs; starting it
        // releases that first recorder.
        assertTrue(next.findViewById(R.id.imgStartRecordingUserAudio).isEnabled());
        next.findViewById(R.id.imgStartRecordingUserAudio).performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(first).getState());
    }

    /**
     * The letter grid of the word asked for by question, laid out at the height the page gives it.
     */
    private static GridView grid(SpellOFunLevelActivity spell, String question) {
        // If no page shows the question, the first child is used; if several do, the last match
        // wins.
        ViewPager pager = spell.findViewById(R.id.pager);
        View page = pager.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView text = pager.getChildAt(i).findViewById(R.id.txtQuestion);
            if (text.getText().toString().equals(question)) {
                page = pager.getChildAt(i);
            }
        }
        GridView grid = page.findViewById(R.id.gvQuestion);
        int height = grid.getLayoutParams().height;
        // Measured exactly at 720 px wide and at the grid's layout height, then laid out, so the
        // grid builds its cell views and getChildCount and getChildAt see them.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, height);
        return grid;
    }

    private static GridView grid(SpellOFunLevelActivity spell) {
        return grid(spell, "Spell the fruit.");
    }

    /**
     * The cells left for the reader to fill in.
     */
    private static int blanks(GridView grid) {
        int blanks = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Only child views are counted, so in a scrolled grid the cells off screen are left
            // out.
            blanks += grid.getChildAt(i).findViewById(R.id.edQuestion).isEnabled() ? 1 : 0;
        }
        return blanks;
    }

    private static SpellOFunLevelActivity level(int level) {
        Activity main = ExerciseTest.openTile("english_ch1", "SPELL-O-FUN");
        ViewGroup levels = (ViewGroup) main.findViewById(android.R.id.content);
        ((ViewGroup) levels.getChildAt(0)).getChildAt(level - 1).performClick();
        return (SpellOFunLevelActivity) AppHost.next(main);
    }

    @Test
    public void rightLettersInTheBlanksSpellTheWordWithStars() {
        SpellOFunLevelActivity spell = level(1);
        GridView grid = grid(spell);
        // the word heard twice: the first player is let go
        List<MediaPlayer> players = new ArrayList<>();
        // Records every player created from here on, so the first one can be checked after the
        // second tap.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        View audio = ((View) grid.getParent()).findViewById(R.id.imgAudio);
        audio.performClick();
        audio.performClick();
        // The second tap lets the first player go, leaving it in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        // Five cells for the five letters of the fruit, of which level 1 opens one.
        assertEquals(5, grid.getChildCount());
        assertEquals(1, blanks(grid));
        int blank = 0;
        // Finds the open cell's index, which is also the index of its letter in the word.
        while (!grid.getChildAt(blank).findViewById(R.id.edQuestion).isEnabled()) {
            blank++;
        }
        ViewGroup content = spell.findViewById(android.R.id.content);
        // Child count of the content root before typing; a right letter adds a view over the
        // screen.
        int views = content.getChildCount();
        EditText cell = grid.getChildAt(blank).findViewById(R.id.edQuestion);
        cell.requestFocus();
        // typed in lower case
        cell.setText(String.valueOf("apple".charAt(blank)));
        // A right letter, even in lower case, gives the cell the tv_right_border drawable.
        assertEquals(R.drawable.tv_right_border, shadowOf(cell.getBackground()).getCreatedFromResId());
        assertTrue(content.getChildCount() > views);

        // Level 2 opens three of the five cells.
        assertEquals(3, blanks(grid(level(2))));

        SpellOFunLevelActivity hardest = level(3);
        GridView all = grid(hardest);
        // Level 3 opens all five.
        assertEquals(5, blanks(all));
        ViewPager pager = hardest.findViewById(R.id.pager);
        ((View) all.getParent()).findViewById(R.id.btnAnswer).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The answer button shows the word in capitals in a dialog, and its positive button leaves
        // the pager on item 0.
        assertEquals("APPLE", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    /**
     * Types the answer's letter into each open cell shown, in the order given.
     */
    private static void type(GridView grid, String answer, int... cells) {
        for (int cell : cells) {
            // Maps an adapter position to a child index: with first visible position 10, cell 21
            // is child 11; a cell off screen has no child here.
            EditText box = grid.getChildAt(cell - grid.getFirstVisiblePosition()).findViewById(R.id.edQuestion);
            assertTrue("cell " + cell + " is open", box.isEnabled());
            box.requestFocus();
            box.setText(String.valueOf(answer.charAt(cell)));
        }
    }

    /**
     * The dense screen and double font scale make cells large enough that only two rows fit.
     */
    @Test
    @Config(qualifiers = "xxxhdpi", fontScale = 2f)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWordWhoseGridScrollsIsSpelledInAnyOrder() {
        SpellOFunLevelActivity spell = level(3);
        // Two taps on the right arrow reach the third word, the greeting.
        spell.findViewById(R.id.mPagerRightSwipe).performClick();
        spell.findViewById(R.id.mPagerRightSwipe).performClick();
        GridView grid = grid(spell, "Spell the greeting.");
        String answer = "GOOD      MORNING TO YOU ALL!";
        // two rows fit; the third is scrolled to, in cells recycled from the first
        assertEquals(20, grid.getChildCount());
        // One row's scroll distance is a cell's height plus the gap between rows.
        int row = grid.getChildAt(0).getHeight() + grid.getVerticalSpacing();
        grid.scrollListBy(row);
        assertEquals(10, grid.getFirstVisiblePosition());
        // Positions 21 to 23 and 25 to 27 hold the third row's letters; 24 is a space in the
        // answer and is not typed.
        type(grid, answer, 21, 22, 23, 25, 26, 27);
        grid.scrollListBy(-row);
        assertEquals(0, grid.getFirstVisiblePosition());
        // Cells recycled from the third row must not carry its letters back into row one.
        for (int cell = 0; cell < 10; cell++) {
            assertEquals("", ((EditText) grid.getChildAt(cell).findViewById(R.id.edQuestion)).getText().toString());
        }
        ViewGroup content = spell.findViewById(android.R.id.content);
        int views = content.getChildCount();
        // the last blank filled has its next blank off screen
        type(grid, answer, 0, 1, 2, 3, 10, 11, 12, 13, 14, 15, 16, 18, 19);
        assertTrue(content.getChildCount() > views);
    }

    private static Activity tapRow(Activity screen, int row) {
        // Clicks the card inside the row, where the listener sits, then returns the screen that
        // was started.
        AppHost.row((RecyclerView) screen.findViewById(R.id.lvExercise), row).findViewById(R.id.list_mCardView).performClick();
        return AppHost.next(screen);
    }

    @Test
    public void aConversationSetIsHeardPractisedAndSpoken() throws Exception {
        // Starts the receiver count afresh, so the zero below reflects only this test's screens.
        AppHost.forgetReceivers();
        DashBoardActivity dashboard = AppHost.openChapter("english_ch1");
        dashboard.findViewById(R.id.rlConPractice).performClick();
        // the dashboard, closed, listens no more
        assertEquals(0, AppHost.receivers());
        Activity sets = AppHost.next(dashboard);
        // Three conversation sets; row 0 opens the menu titled for set 1.
        assertEquals(3, ((RecyclerView) sets.findViewById(R.id.lvExercise)).getAdapter().getItemCount());
        Activity menu = tapRow(sets, 0);
        assertEquals("Set 1", ((ConversationMenuActivity) menu).getSupportActionBar().getTitle());

        SetsListenActivity listen = (SetsListenActivity) tapRow(menu, 0);
        listen.findViewById(R.id.imgListen).performClick();
        // The listen button starts the activity's mPlayer, which is read straight from the field.
        assertTrue(listen.mPlayer.isPlaying());
        // Back from listening starts the set's menu again, with the same title.
        listen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        menu = AppHost.next(listen);
        assertEquals("Set 1", ((ConversationMenuActivity) menu).getSupportActionBar().getTitle());

        SetsPracticeActivity practice = (SetsPracticeActivity) tapRow(menu, 1);
        ViewPager pager = practice.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Both questions are answered through ExerciseTest, and the finish dialog then reports 2
        // of 2.
        ExerciseTest.answer(pager, 1, 0);
        ExerciseTest.answer(pager, 2, 0);
        ExerciseTest.finishDialog("You answered 2 of 2 right.");
        // The screen finishes after the dialog and reopens the menu.
        assertTrue(AppHost.await(practice::isFinishing));
        menu = AppHost.next(practice);

        SetsSpeakActivity speak = (SetsSpeakActivity) tapRow(menu, 2);
        // The speak page is a WebView loading set1_speak.html from the app's assets.
        assertEquals(ResponseString.FILE_ANDROID_ASSETS_WEB + "set1_speak.html",
                shadowOf((WebView) speak.findViewById(R.id.wvSpeakConversation)).getLastLoadedUrl());
    }
}
