/*
 * Robolectric tests that open chapters through AppHost.openChapter and check the tiles parsed into
 * the static DashboardBean.mDashboardList, how the tile grid lays out, what tapping a card starts,
 * the diagram and slide-show lists in PreferencesHelper, and where back leads. The list is static,
 * so tiles() reads whatever the last opened chapter left there, and each check of it has to follow
 * its own openChapter call.
 */
package com.raldebex.iseries1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.raldebex.iseries1.ImageTargets.ImageTargets;
import com.raldebex.iseries1.bean.DashboardBean;
import com.raldebex.iseries1.helper.PreferencesHelper;
import com.raldebex.iseries1.parse.ParseContent;
import com.raldebex.iseries1.ui.DashBoardActivity;
import com.raldebex.iseries1.ui.exercises.ExerciseActivity;

import org.json.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each subject's chapter parsed into its dashboard tiles.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Tile names are kept in list order, so the assertions also check the order in which the
     * chapter's entries were parsed.
     */
    private static List<String> tiles() {
        List<String> names = new ArrayList<>();
        for (DashboardBean tile : DashboardBean.mDashboardList) {
            names.add(tile.getName());
        }
        return names;
    }

    @Test
    public void eachSubjectGetsTheTilesOfItsChapter() {
        DashBoardActivity gk = AppHost.openChapter("gk_ch1");
        assertEquals(Arrays.asList("ANIMATIONS", "EXERCISES", "SLIDE SHOWS", "INFOGRAPHICS"), tiles());
        assertEquals("Animals Around Us", gk.getSupportActionBar().getTitle());
        // The gk chapter shows viewBottom; the English one below hides it and shows rlConPractice
        // instead, so the subject decides which footer appears.
        assertEquals(View.VISIBLE, gk.findViewById(R.id.viewBottom).getVisibility());

        DashBoardActivity english = AppHost.openChapter("english_ch1");
        assertEquals(Arrays.asList("ANIMATION", "EXERCISES", "SLIDE SHOW", "SPELL-O-FUN", "PRONUNCIATION"), tiles());
        assertEquals(View.VISIBLE, english.findViewById(R.id.rlConPractice).getVisibility());
        assertEquals(View.GONE, english.findViewById(R.id.viewBottom).getVisibility());

        AppHost.openChapter("poem_ch1");
        assertEquals(Arrays.asList("ANIMATION", "EXERCISE", "SLIDE SHOW", "SPELL-O-FUN", "PRONUNCIATION"), tiles());

        DashBoardActivity evs = AppHost.openChapter("evs_ch1");
        assertEquals(Arrays.asList("ANIMATION", "EXERCISE", "EXPERIMENT", "SLIDE SHOW", "DIAGRAM", "INFOGRAPHIC"), tiles());
        // The adapter count matching the six names shows that the grid binds every parsed entry,
        // none dropped.
        assertEquals(6, ((android.support.v7.widget.RecyclerView) evs.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void theLastCardOfAnOddListTakesTheWholeRow() {
        // AppHost.row lays the grid out 720 pixels wide. English has five tiles, so the fifth, at
        // position 4, spans the full 720 while position 3 takes one of two 360-pixel columns.
        RecyclerView tiles = AppHost.openChapter("english_ch1").findViewById(R.id.mRecyclerView);
        assertEquals(720, AppHost.row(tiles, 4).getWidth());
        assertEquals(360, AppHost.row(tiles, 3).getWidth());
    }

    @Test
    public void aCardThatNoScreenNamesOpensNothing() throws Exception {
        DashBoardActivity evs = AppHost.openChapter("evs_ch1");
        // The open screen's entries are replaced with three made-up ones, of which only EXERCISE
        // is a type the app opens; notifyDataSetChanged makes the grid rebind its rows to them
        // before they are tapped.
        new ParseContent(evs).setDashboardData(new JSONArray("[{'dashboardType': 'AROUND THE WORLD'}, "
                + "{'dashboardType': 'EXERCISE'}, {'dashboardType': 'EXPLAINER VIDEO'}]"), "evs");
        RecyclerView tiles = evs.findViewById(R.id.mRecyclerView);
        tiles.getAdapter().notifyDataSetChanged();
        AppHost.row(tiles, 0).findViewById(R.id.mCardView).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only what the
        // tap just before it started.
        assertNull(shadowOf(evs).getNextStartedActivity());
        AppHost.row(tiles, 1).findViewById(R.id.mCardView).performClick();
        assertEquals(ExerciseActivity.class.getName(), shadowOf(evs).getNextStartedActivity().getComponent().getClassName());
        AppHost.row(tiles, 2).findViewById(R.id.mCardView).performClick();
        assertNull(shadowOf(evs).getNextStartedActivity());
    }

    @Test
    public void reopeningAChapterKeepsItsListsAsTheyAre() {
        AppHost.openChapter("evs_ch1");
        // Opening the same chapter twice checks that the second parse does not add to the lists
        // the first one filled: they must still hold exactly two diagrams and two slides.
        AppHost.openChapter("evs_ch1");
        assertEquals(Arrays.asList("rawdata/images/diagram1.png", "rawdata/images/diagram2.png"), PreferencesHelper.getExerciseDiagramList(null));
        assertEquals(2, PreferencesHelper.getExerciseSlideShowList(null).size());
    }

    @Test
    public void aPageWhoseChapterIsNotBundledClosesTheDashboard() {
        // No file is bundled for evs_ch9, so the dashboard finishes during onCreate, and
        // AppHost.start hands it back without starting or resuming it.
        assertTrue(AppHost.openChapter("evs_ch9").isFinishing());
    }

    @Test
    public void backGoesHome() {
        DashBoardActivity evs = AppHost.openChapter("evs_ch1");
        // The key event goes straight to onKeyDown, the path the screen uses for back, and the
        // screen it starts must be the camera home.
        evs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ImageTargets.class.getName(), shadowOf(evs).getNextStartedActivity().getComponent().getClassName());
    }
}
