/*
 * Keeps one Downloader and one DownloadInfo per URL in two maps, all behind this singleton's lock,
 * and gives each Downloader the shared cached thread pool and a delivery bound to the main looper,
 * so statuses reach callbacks on the main thread. A Downloader leaves its map through onDestroyed
 * once it completes, pauses, cancels or fails. Its DownloadInfo stays until cancel, so a paused
 * download can still be cancelled and its part file removed.
 */
package com.raldebex.iseries1.multiDownloader;

import android.os.Handler;
import android.os.Looper;

import com.raldebex.iseries1.multiDownloader.architecture.DownloadStatusDelivery;
import com.raldebex.iseries1.multiDownloader.architecture.Downloader;
import com.raldebex.iseries1.multiDownloader.core.DownloadStatusDeliveryImpl;
import com.raldebex.iseries1.multiDownloader.core.DownloaderImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app's downloads, one per URL, and delivers their statuses on the main thread.
 */
public class DownloadManager implements Downloader.OnDownloaderDestroyedListener {

    private static DownloadManager sInstance;

    private final Map<String, Downloader> mDownloaderMap = new HashMap<>();
    private final Map<String, DownloadInfo> mInfoMap = new HashMap<>();
    /**
     * Each connect task gets a pool thread, and the body transfer then runs on that same thread.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final DownloadStatusDelivery mDelivery = new DownloadStatusDeliveryImpl(new Handler(Looper.getMainLooper()));

    public static synchronized DownloadManager getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadManager();
        }
        return sInstance;
    }

    /**
     * Downloads url into folder/name, resuming a part file left by a pause. Does nothing while
     * that URL is already downloading.
     */
    public synchronized void download(String url, File folder, String name, CallBack callBack) {
        // A paused, finished or failed URL no longer counts as running, so it starts again and
        // resumes from whatever part file is left.
        if (isRunning(url)) {
            return;
        }
        // A fresh DownloadInfo replaces the kept one, and its progress reads zero until the
        // connection reports the bytes already on disk.
        DownloadInfo info = new DownloadInfo(new File(folder, name));
        mInfoMap.put(url, info);
        Downloader downloader = new DownloaderImpl(url, info, callBack, mExecutor, mDelivery, this);
        mDownloaderMap.put(url, downloader);
        downloader.start();
    }

    public synchronized boolean isRunning(String url) {
        Downloader downloader = mDownloaderMap.get(url);
        return downloader != null && downloader.isRunning();
    }

    public synchronized boolean isAnyRunning() {
        return !mDownloaderMap.isEmpty();
    }

    public synchronized void pause(String url) {
        Downloader downloader = mDownloaderMap.get(url);
        if (downloader != null) {
            downloader.pause();
        }
    }

    /**
     * Stops the download of url and removes its part file.
     */
    public synchronized void cancel(String url) {
        Downloader downloader = mDownloaderMap.get(url);
        if (downloader != null) {
            downloader.cancel();
        } else if (mInfoMap.containsKey(url)) {
            // With no downloader the URL is paused or ended, so no downloader thread is left to
            // delete the part file and it is deleted here.
            mInfoMap.get(url).getPartFile().delete();
        }
        mInfoMap.remove(url);
    }

    public synchronized void cancelAll() {
        // Iterates over a copy because cancel removes entries from mInfoMap.
        for (String url : new ArrayList<>(mInfoMap.keySet())) {
            cancel(url);
        }
    }

    /**
     * Progress of a download started in this run of the app, or null.
     */
    public synchronized DownloadInfo getDownloadProgress(String url) {
        return mInfoMap.get(url);
    }

    @Override
    public synchronized void onDestroyed(String key, Downloader downloader) {
        // onDestroy clears the running flag before it takes this lock, so a new download of the
        // same URL may already hold the entry; only the same instance is removed.
        if (mDownloaderMap.get(key) == downloader) {
            mDownloaderMap.remove(key);
        }
    }
}
