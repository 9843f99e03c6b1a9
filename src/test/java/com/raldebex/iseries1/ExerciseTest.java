/*
 * Robolectric tests that reach an exercise as a user does and answer it page by page. openTile
 * finds a tile by name in mDashboardList, taps its card and starts the screen the tap asked for.
 * answer taps one option and lets the main looper run long enough for the screen to mark it and
 * move on. The tests then check the marks, the arrows, the static ParseContent answer maps and the
 * score in the finish dialog. setUp makes every sound last 500 ms, so each sound ends within the
 * 1000 ms that answer waits.
 */
package com.raldebex.iseries1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldebex.iseries1.bean.DashboardBean;
import com.raldebex.iseries1.parse.ParseContent;
import com.raldebex.iseries1.ui.DashBoardActivity;
import com.raldebex.iseries1.ui.exercises.ExerciseActivity;
import com.raldebex.iseries1.ui.exercises.ExerciseListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Exercises answered page by page to their finish dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {

    /**
     * This runs before each test, so every MediaPlayer source, whatever its data, reports a 500 ms
     * length.
     */
    @Before
    public void setUp() {
        // the device plays any sound it is given for half a second
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /**
     * Opens the tile of a chapter's dashboard as a tap on its card does.
     */
    static Activity openTile(String chapter, String tile) {
        DashBoardActivity dashboard = AppHost.openChapter(chapter);
        int position = 0;
        // A name that is not on the dashboard runs the loop past the end and throws
        // IndexOutOfBoundsException.
        while (!DashboardBean.mDashboardList.get(position).getName().equals(tile)) {
            position++;
        }
        // row lays out the grid first, so the view holder at that position exists before its card
        // is tapped.
        AppHost.row((RecyclerView) dashboard.findViewById(R.id.mRecyclerView), position).findViewById(R.id.mCardView).performClick();
        // next returns null when the tap started nothing, and the caller's cast then gives null.
        return AppHost.next(dashboard);
    }

    /**
     * The page of the pager that shows question number n.
     */
    static View page(ViewPager pager, int n) {
        // A ViewPager keeps only pages near the current one as children, and their child order
        // need not match page order, so a page is found by the number at the start of its question
        // text.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView question = pager.getChildAt(i).findViewById(R.id.txtQuestion);
            // The ". " after the number keeps question 1 from matching a page that starts "11. ".
            if (question.getText().toString().startsWith(n + ". ")) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + n);
    }

    /**
     * Taps option index of question n, then waits for the screen to move on.
     */
    static View answer(ViewPager pager, int n, int index) {
        ListView options = page(pager, n).findViewById(R.id.lvOptions);
        // The adapter builds a fresh row for index with no view to reuse, and that row is passed
        // to performItemClick as a tap would pass it.
        View row = options.getAdapter().getView(index, null, options);
        options.performItemClick(row, index, index);
        // idle(0) runs the work the click posted. The row is then rebuilt so that it shows the
        // marked state, and idle(1000) lets the 500 ms sound end and the pager move on.
        AppHost.idle(0);
        View marked = options.getAdapter().getView(index, null, options);
        AppHost.idle(1000);
        return marked.findViewById(R.id.imgResultBox);
    }

    static void finishDialog(String text) {
        // The latest dialog is taken to be the finish dialog; its message must match exactly
        // before the positive button closes it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(text, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void anExerciseIsAnsweredPageByPageToItsFinishDialog() throws Exception {
        ExerciseActivity exercise = (ExerciseActivity) openTile("evs_ch1", "EXERCISE");
        ViewPager pager = exercise.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Before any answer the right arrow is hidden, as page 0 has no stored answer.
        assertEquals(View.GONE, exercise.findViewById(R.id.mPagerRightSwipe).getVisibility());

        View box = answer(pager, 1, 0);
        assertEquals(R.drawable.right_box, shadowOf(box.getBackground()).getCreatedFromResId());
        assertTrue(ParseContent.optionSelectBeanMap.get(0).isCorrectAnswer());
        // A right answer on the first page moves the pager to index 1 by itself; the right arrow
        // stays hidden there because that page is still unanswered.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, exercise.findViewById(R.id.mPagerLeftSwipe).getVisibility());
        assertEquals(View.GONE, exercise.findViewById(R.id.mPagerRightSwipe).getVisibility());

        // back to the answered page: a second tap changes nothing, and the arrow leads on
        exercise.onLeftClick(null);
        assertEquals(0, pager.getCurrentItem());
        answer(pager, 1, 2);
        // The selection for page 0 keeps index 0 although option 2 was tapped, so only the first
        // answer on a page counts.
        assertEquals(0, ParseContent.optionSelectBeanMap.get(0).getIndex());
        assertEquals(View.VISIBLE, exercise.findViewById(R.id.mPagerRightSwipe).getVisibility());
        exercise.onRightClick(null);

        // The wrong option on page 2 gets the wrong_box mark, which with the right first answer
        // gives a score of 1 of 2.
        box = answer(pager, 2, 1);
        assertEquals(R.drawable.wrong_box, shadowOf(box.getBackground()).getCreatedFromResId());
        finishDialog("You answered 1 of 2 right.");
        // await gives the finishing time to happen after the dialog click, up to its 10-second
        // limit.
        assertTrue(AppHost.await(exercise::isFinishing));
    }

    @Test
    public void gkExercisesAreListedAndReturnToTheirList() throws Exception {
        ExerciseListActivity list = (ExerciseListActivity) openTile("gk_ch1", "EXERCISES");
        RecyclerView items = list.findViewById(R.id.lvExercise);
        assertEquals(2, items.getAdapter().getItemCount());
        // Row 1 of the two gk exercises is "Food quiz", and its name must carry on as the title of
        // the exercise screen.
        View food = AppHost.row(items, 1).findViewById(R.id.txtExerciseListItem);
        assertEquals("Food quiz", ((TextView) food).getText().toString());
        food.performClick();
        ExerciseActivity exercise = (ExerciseActivity) AppHost.next(list);
        assertEquals("Food quiz", exercise.getSupportActionBar().getTitle());
        ViewPager pager = exercise.findViewById(R.id.pager);
        answer(pager, 1, 0);
        // Question 2 of this quiz comes with a picture, so imgQuestion is shown on that page.
        assertEquals(View.VISIBLE, page(pager, 2).findViewById(R.id.imgQuestion).getVisibility());
        answer(pager, 2, 1);
        finishDialog("You answered 1 of 2 right.");
        assertTrue(AppHost.await(exercise::isFinishing));
        // After the finish dialog, a listed exercise starts ExerciseListActivity again rather than
        // the dashboard.
        assertEquals(ExerciseListActivity.class.getName(), shadowOf(exercise).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void englishListsItsThreeExerciseTypesAndOptionsMayBePictures() {
        ExerciseListActivity list = (ExerciseListActivity) openTile("english_ch1", "EXERCISES");
        RecyclerView items = list.findViewById(R.id.lvExercise);
        assertEquals(3, items.getAdapter().getItemCount());
        AppHost.row(items, 2).findViewById(R.id.txtExerciseListItem).performClick();
        ExerciseActivity vocabulary = (ExerciseActivity) AppHost.next(list);
        assertEquals("VOCABULARY", vocabulary.getSupportActionBar().getTitle());
        // substring(3) drops the "1. " number prefix, leaving the bare question text.
        assertEquals("Sprout means", ((TextView) page((ViewPager) vocabulary.findViewById(R.id.pager), 1)
                .findViewById(R.id.txtQuestion)).getText().toString().substring(3));

        list = (ExerciseListActivity) openTile("english_ch1", "EXERCISES");
        AppHost.row((RecyclerView) list.findViewById(R.id.lvExercise), 0).findViewById(R.id.txtExerciseListItem).performClick();
        ViewPager pager = AppHost.next(list).findViewById(R.id.pager);
        // Jumping to index 2 without animation, then idling, makes the pager create the page of
        // question 3 as a child.
        pager.setCurrentItem(2, false);
        AppHost.idle(0);
        ListView options = page(pager, 3).findViewById(R.id.lvOptions);
        View picture = options.getAdapter().getView(0, null, options);
        assertEquals("a.", ((TextView) picture.findViewById(R.id.tvRightAnswerOption)).getText().toString());
        assertEquals(View.VISIBLE, picture.findViewById(R.id.imgRightAnswerOption).getVisibility());
        // The first option of question 3 shows its "a." label next to a loaded picture, so an
        // option may be an image.
        assertFalse(((android.widget.ImageView) picture.findViewById(R.id.imgRightAnswerOption)).getDrawable() == null);
    }
}
