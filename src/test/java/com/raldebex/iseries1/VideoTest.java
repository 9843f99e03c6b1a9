/*
 * Exercises chapter and list video downloads against the local server AppHost starts, watching
 * state the app keeps in static fields. BaseActivity.mAppInfos holds the animation tile,
 * mEAppInfos the experiment tile, and mListAppInfos each list row. A tap on a tile or row button
 * asks for a service that AppHost.runServices then runs, and the same button moves through start,
 * stop, resume and play as the status changes. Files land in DOWNLOAD_DIR under the app's files
 * directory, with a .part file while incomplete, so tests delete them first to start fresh. Back
 * during a download asks through a dialog, which pressBackAndAnswer answers.
 */
package com.raldebex.iseries1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.raldebex.iseries1.ImageTargets.ImageTargets;
import com.raldebex.iseries1.bean.DashboardBean;
import com.raldebex.iseries1.helper.MySQLiteHelper;
import com.raldebex.iseries1.helper.PreferencesHelper;
import com.raldebex.iseries1.model.ResponseCode;
import com.raldebex.iseries1.model.ResponseString;
import com.raldebex.iseries1.multiDownloader.DownloadManager;
import com.raldebex.iseries1.multiDownloader.demo.entity.DashBoardAnimationAppInfo;
import com.raldebex.iseries1.ui.DashBoardActivity;
import com.raldebex.iseries1.ui.animation.AnimationListActivity;
import com.raldebex.iseries1.ui.menuHome.MenuActivity;
import com.raldebex.iseries1.ui.videoPlayer.VideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Chapter videos downloaded from the video server with progress, stopped,
 * resumed, played, cancelled on Back, listed and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * 256 KiB, 262144 bytes, shown in progress text as 0.25M.
     */
    private static final long VIDEO_SIZE = 256 * 1024;

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        AppHost.forgetReceivers();
    }

    /**
     * Where a finished video is saved; while incomplete, it sits beside it with a .part suffix.
     */
    private static File video(Activity screen, String name) {
        return new File(new File(screen.getFilesDir(), ResponseString.DOWNLOAD_DIR), name);
    }

    private static int tile(String name) {
        // Index of the tile in the static dashboard list, used as its recycler row; an unknown
        // name fails the test with that name.
        for (int i = 0; i < DashboardBean.mDashboardList.size(); i++) {
            if (DashboardBean.mDashboardList.get(i).getName().equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Taps the image of a dashboard tile and lets the system start the service it asks for.
     */
    private static void tapTile(DashBoardActivity dashboard, String name) throws Exception {
        AppHost.row((RecyclerView) dashboard.findViewById(R.id.mRecyclerView), tile(name)).findViewById(R.id.dashBoardImage).performClick();
        // The tap only asks for a service; runServices starts it, and the download runs from
        // there.
        AppHost.runServices();
    }

    private static boolean downloading() {
        // True once any bytes have arrived for the animation tile.
        return BaseActivity.mAppInfos.getProgress() > 0;
    }

    private static void pressBackAndAnswer(Activity screen, int button) {
        // Key down and key up are both sent, so Back is handled as a full press.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.cancel_video_text), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        // idle(0) runs what the answer posted before the caller checks the screen.
        AppHost.idle(0);
    }

    @Test
    public void aChapterVideoDownloadsStopsResumesAndPlays() throws Exception {
        DashBoardActivity dashboard = AppHost.openChapter("evs_ch1");
        File file = video(dashboard, "evs_plant.mp4");
        // A leftover file would show the video as already downloaded.
        file.delete();
        tapTile(dashboard, "ANIMATION");
        // The first tap starts the download, with status 3.
        assertEquals(3, BaseActivity.mAppInfos.getStatus());
        assertTrue(AppHost.await(VideoTest::downloading));
        assertTrue(new PreferencesHelper(dashboard).getBoolean("VideoDownloadStatus", false));
        View tile = AppHost.row((RecyclerView) dashboard.findViewById(R.id.mRecyclerView), tile("ANIMATION"));
        // Progress text is megabytes with two decimals over the total, e.g. 0.12M/0.25M.
        assertTrue(((TextView) tile.findViewById(R.id.tvDownloadPerSize_animation)).getText().toString().matches("0\\.\\d\\dM/0\\.25M"));

        tapTile(dashboard, "ANIMATION");
        // A second tap during the download stops it, sets status 0 and clears VideoDownloadStatus.
        assertEquals(0, BaseActivity.mAppInfos.getStatus());
        PreferencesHelper prefs = new PreferencesHelper(dashboard);
        assertTrue(AppHost.await(() -> !prefs.getBoolean("VideoDownloadStatus", true)));
        File part = new File(file.getPath() + ".part");
        // The partial bytes stay in the .part file, and no finished file exists yet.
        assertTrue(part.length() > 0 && part.length() < VIDEO_SIZE);
        assertFalse(file.exists());

        tapTile(dashboard, "ANIMATION");
        // A third tap continues the download; at status 6 the full 262144 bytes are in place and
        // the part file is gone.
        assertTrue(AppHost.await(() -> BaseActivity.mAppInfos.getStatus() == 6));
        assertEquals(VIDEO_SIZE, file.length());
        assertFalse(part.exists());
        assertFalse(prefs.getBoolean("VideoDownloadStatus", true));

        tapTile(dashboard, "ANIMATION");
        // With the video present, the tile starts VideoPlayer and passes the file's absolute path
        // as VideoPath.
        Intent player = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), player.getStringExtra("VideoPath"));
        VideoPlayer screen = AppHost.start(VideoPlayer.class, player);
        assertEquals(file.getAbsolutePath(), shadowOf((VideoView) screen.findViewById(R.id.videoView)).getVideoPath());
    }

    @Test
    public void theExperimentVideoDownloadsThroughItsOwnTile() throws Exception {
        DashBoardActivity dashboard = AppHost.openChapter("evs_ch1");
        File file = video(dashboard, "evs_stem.mp4");
        file.delete();
        tapTile(dashboard, "EXPERIMENT");
        // The experiment tile has its own info object, so the animation's status stays 0.
        DashBoardAnimationAppInfo experiment = BaseActivity.mEAppInfos;
        assertTrue(AppHost.await(() -> experiment.getStatus() == 6));
        assertEquals(VIDEO_SIZE, file.length());
        assertEquals(0, BaseActivity.mAppInfos.getStatus());
    }

    @Test
    public void backDuringADownloadAsksAndYesCancelsIt() throws Exception {
        // a visit to the GK animations before, left with Back
        AnimationListActivity animations = openAnimations();
        // Back from that list, before the environment-studies chapter opens.
        animations.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        DashBoardActivity dashboard = AppHost.openChapter("evs_ch1");
        File file = video(dashboard, "evs_stem.mp4");
        file.delete();
        // Both videos are deleted, so both tiles download.
        video(dashboard, "evs_plant.mp4").delete();
        tapTile(dashboard, "ANIMATION");
        assertTrue(AppHost.await(VideoTest::downloading));
        // Started while the animation download runs.
        tapTile(dashboard, "EXPERIMENT");
        // the animation stops while the experiment still downloads
        tapTile(dashboard, "ANIMATION");
        String animation = BaseActivity.mAppInfos.getUrl();
        // Waits on the download manager, not on the status, until the animation's URL stops.
        assertTrue(AppHost.await(() -> !DownloadManager.getInstance().isRunning(animation)));
        Thread.sleep(50);
        AppHost.idle(0);
        // No keeps the dashboard open; yes finishes it.
        pressBackAndAnswer(dashboard, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dashboard.isFinishing());
        pressBackAndAnswer(dashboard, DialogInterface.BUTTON_POSITIVE);
        // the experiment's cancel is sent last
        assertTrue(AppHost.await(() -> dashboard.isFinishing() && BaseActivity.mEAppInfos.getStatus() == 0));
        // runServices runs the cancel request, after which the experiment's part file is removed.
        AppHost.runServices();
        File part = new File(file.getPath() + ".part");
        assertTrue(AppHost.await(() -> !part.exists()));
        // Leaving returns to ImageTargets.
        assertEquals(ImageTargets.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        AppHost.settle();
        assertFalse(file.exists() || part.exists());
    }

    private static View rowButton(AnimationListActivity list, int row) {
        return AppHost.row((RecyclerView) list.findViewById(R.id.mRecyclerView), row).findViewById(R.id.btnDownload_animation);
    }

    private static AnimationListActivity openAnimations() throws Exception {
        DashBoardActivity dashboard = AppHost.openChapter("gk_ch1");
        // Card of the ANIMATIONS tile in the general-knowledge chapter.
        AppHost.row((RecyclerView) dashboard.findViewById(R.id.mRecyclerView), tile("ANIMATIONS")).findViewById(R.id.mCardView).performClick();
        // shown, left for a video and shown again
        ActivityController<AnimationListActivity> list = Robolectric.buildActivity(AnimationListActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup();
        // A full stop and restart cycle before the list is used.
        list.pause().stop().restart().start().resume();
        return list.get();
    }

    @Test
    public void gkAnimationsDownloadRowByRowAndAreListedAndDeleted() throws Exception {
        AnimationListActivity list = openAnimations();
        // One receiver is registered, despite the restart cycle.
        assertEquals(1, AppHost.receivers());
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        File file = video(list, "gk_food.mp4");
        file.delete();
        rowButton(list, 1).performClick();
        AppHost.runServices();
        // Each row has its own info object in mListAppInfos.
        assertTrue(AppHost.await(() -> BaseActivity.mListAppInfos.get(1).getProgress() > 0));
        // the downloading row's holder, recycled for a row with no download, and back
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(1);
        // Binding the holder to row 1 shows the progress layout, binding it to row 0 hides it, and
        // row 1 again restores it, so a recycled holder does not keep another row's progress.
        rows.getAdapter().bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.layoutProgress).getVisibility());
        rows.getAdapter().bindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.layoutProgress).getVisibility());
        rows.getAdapter().bindViewHolder(holder, 1);
        // One tap stops the download with status 0, and the next tap resumes it.
        rowButton(list, 1).performClick();
        AppHost.runServices();
        assertTrue(AppHost.await(() -> BaseActivity.mListAppInfos.get(1).getStatus() == 0));
        rowButton(list, 1).performClick();
        AppHost.runServices();
        // done (6), then file present (7) once the row shows it
        assertTrue(AppHost.await(() -> BaseActivity.mListAppInfos.get(1).getStatus() >= 6));
        assertEquals(VIDEO_SIZE, file.length());
        // With the file present, the row button plays it.
        rowButton(list, 1).performClick();
        assertEquals(VideoPlayer.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        ResponseCode.MENU_POSITION = 0;
        // MENU_POSITION is reset to 0 and MenuPosition 5 is passed; the list shown holds the
        // downloaded videos, the last being gk_food.mp4.
        MenuActivity downloads = AppHost.start(MenuActivity.class, new Intent().putExtra("MenuPosition", 5));
        RecyclerView videos = downloads.findViewById(R.id.mRecyclerView);
        int count = videos.getAdapter().getItemCount();
        View last = AppHost.row(videos, count - 1);
        assertEquals("gk_food.mp4", ((TextView) last.findViewById(R.id.tvFileName_animation)).getText().toString());
        // Delete removes both the file and its database row.
        last.findViewById(R.id.btnDelete_animation).performClick();
        assertFalse(file.exists());
        assertEquals(count - 1, new MySQLiteHelper(downloads).getAllVideos().size());
        // The screen then starts itself again, and the empty-list text shows only if the deleted
        // video was the only one.
        Activity refreshed = AppHost.next(downloads);
        assertEquals(count == 1 ? View.VISIBLE : View.GONE, refreshed.findViewById(R.id.txtData).getVisibility());
    }

    @Test
    public void backDuringAnAnimationDownloadCancelsItAndReturnsToTheDashboard() throws Exception {
        AnimationListActivity list = openAnimations();
        File file = video(list, "gk_homes.mp4");
        file.delete();
        // Row 0 downloads gk_homes.mp4.
        rowButton(list, 0).performClick();
        AppHost.runServices();
        assertTrue(AppHost.await(() -> BaseActivity.mListAppInfos.get(0).getProgress() > 0));
        pressBackAndAnswer(list, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(list.isFinishing());
        pressBackAndAnswer(list, DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppHost.await(list::isFinishing));
        // Yes cancels the download and returns to the dashboard.
        assertEquals(DashBoardActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        AppHost.runServices();
        File part = new File(file.getPath() + ".part");
        assertTrue(AppHost.await(() -> !part.exists()));
        // After settling, neither the file nor its part is left.
        AppHost.settle();
        assertFalse(file.exists() || part.exists());
    }
}
