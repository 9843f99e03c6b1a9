/*
 * Each start command toggles one download keyed by its url through the DownloadManager singleton.
 * A new download gets a ProgressCallBack, which sends local broadcasts on the action chosen from
 * the "Explainer" extra and keeps the "VideoDownloadStatus" preference true while any download
 * runs. On completion the video is added to the SQLite list and a final 100 percent broadcast
 * follows.
 */
package com.raldebex.iseries1.downloadertask;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.raldebex.iseries1.R;
import com.raldebex.iseries1.bean.ItemBean;
import com.raldebex.iseries1.helper.MySQLiteHelper;
import com.raldebex.iseries1.helper.PreferencesHelper;
import com.raldebex.iseries1.model.ResponseString;
import com.raldebex.iseries1.multiDownloader.CallBack;
import com.raldebex.iseries1.multiDownloader.DownloadException;
import com.raldebex.iseries1.multiDownloader.DownloadManager;

import java.io.File;

/**
 * Started by a video's download button: starts the download of "url", or stops it when it is
 * already running. Progress goes out as local broadcasts to the screen that shows it, and a
 * finished video is stored for the downloaded videos list.
 */
public class DownloadService extends Service {

    /**
     * The two actions split progress between the animation and experiment screens; a receiver must
     * listen on the matching one.
     */
    public static final String ACTION_ANIMATION = "com.raldebex.iseries1.multiDownloader.demo:action_download_broad_cast";
    public static final String ACTION_EXPERIMENT = "com.raldebex.supercomputer3.multiDownloader.demo:action_download_broad_caste";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent.getStringExtra("url");
        // The url is the key, so a second tap on the same video pauses it rather than starting a
        // duplicate.
        if (DownloadManager.getInstance().isRunning(url)) {
            DownloadManager.getInstance().pause(url);
        } else {
            // Only an "Explainer" equal to the experiment string picks the experiment action; any
            // other value, null included, goes to animation.
            String action = getString(R.string.experiment).equals(intent.getStringExtra("Explainer")) ? ACTION_EXPERIMENT : ACTION_ANIMATION;
            start(this, url, intent.getIntExtra("position", 0), intent.getStringExtra("videoname"),
                    intent.getStringExtra("itemName"), action);
        }
        // Not sticky, so the system does not restart the service with a null intent after killing
        // it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Downloads url into the download folder as videoname, broadcasting its progress on action.
     */
    public static void start(Context context, String url, int position, String videoname, String itemName, String action) {
        // Set before the download starts, then recomputed with isAnyRunning when any download ends
        // or stops.
        new PreferencesHelper(context).setBoolean("VideoDownloadStatus", true);
        File folder = new File(context.getFilesDir(), ResponseString.DOWNLOAD_DIR);
        DownloadManager.getInstance().download(url, folder, videoname,
                new ProgressCallBack(context.getApplicationContext(), position, videoname, itemName, action));
    }

    private static class ProgressCallBack implements CallBack {
        private final Context mContext;
        private final int mPosition;
        private final String mVideoName, mItemName, mAction;
        /**
         * The last percentage seen, so an interruption broadcast can report how far the download
         * got.
         */
        private int mProgress;

        ProgressCallBack(Context context, int position, String videoName, String itemName, String action) {
            mContext = context;
            mPosition = position;
            mVideoName = videoName;
            mItemName = itemName;
            mAction = action;
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onConnecting() {
        }

        @Override
        public void onConnected(long total, boolean isRangeSupport) {
        }

        @Override
        public void onProgress(long finished, long total, int progress) {
            mProgress = progress;
            Intent intent = new Intent(mAction);
            // Percentage and position go out as longs here, so receivers must read them as long
            // extras.
            intent.putExtra("percentage", (long) progress);
            intent.putExtra("position", (long) mPosition);
            intent.putExtra("progressivedownload", finished);
            intent.putExtra("totaldownload", total);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }

        @Override
        public void onCompleted() {
            ItemBean item = new ItemBean();
            item.setItemName(mItemName);
            item.setFileName(mVideoName);
            new MySQLiteHelper(mContext).addVideos(item);
            new PreferencesHelper(mContext).setBoolean("VideoDownloadStatus", DownloadManager.getInstance().isAnyRunning());
            File file = new File(new File(mContext.getFilesDir(), ResponseString.DOWNLOAD_DIR), mVideoName);
            // Reuses onProgress with the saved file's length as both done and total at 100, so the
            // screen gets one final complete broadcast.
            onProgress(file.length(), file.length(), 100);
        }

        @Override
        public void onDownloadPaused() {
            interrupted();
        }

        @Override
        public void onDownloadCanceled() {
            interrupted();
        }

        @Override
        public void onFailed(DownloadException e) {
            interrupted();
        }

        /**
         * Pause, cancel and failure all end here alike: the status flag is recomputed and the
         * screen is told with "ifInterrupted" and the last progress.
         */
        private void interrupted() {
            new PreferencesHelper(mContext).setBoolean("VideoDownloadStatus", DownloadManager.getInstance().isAnyRunning());
            Intent intent = new Intent(mAction);
            intent.putExtra("ifInterrupted", true);
            intent.putExtra("position", mPosition);
            intent.putExtra("percentage", (long) mProgress);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
    }
}
