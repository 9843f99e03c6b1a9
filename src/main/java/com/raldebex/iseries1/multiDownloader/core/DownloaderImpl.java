/*
 * Drives one download from start to end. start hands a ConnectTaskImpl to the executor, whose
 * callbacks come back here on that thread, and onConnected goes straight on to copy the body into
 * the part file, which is renamed to the target when the stream ends. Pause and cancel only set
 * flags and mark the connect task; the copy loop reads the flags between reads, and stopped then
 * keeps or deletes the part file. Every ending calls onDestroy before it posts, so the manager
 * already shows the URL as not running when the callback runs.
 */
package com.raldebex.iseries1.multiDownloader.core;

import com.raldebex.iseries1.multiDownloader.CallBack;
import com.raldebex.iseries1.multiDownloader.DownloadException;
import com.raldebex.iseries1.multiDownloader.DownloadInfo;
import com.raldebex.iseries1.multiDownloader.architecture.ConnectTask;
import com.raldebex.iseries1.multiDownloader.architecture.DownloadResponse;
import com.raldebex.iseries1.multiDownloader.architecture.DownloadStatus;
import com.raldebex.iseries1.multiDownloader.architecture.DownloadStatusDelivery;
import com.raldebex.iseries1.multiDownloader.architecture.Downloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.concurrent.Executor;

/**
 * Downloads one URL on the executor: connects through a ConnectTaskImpl, appends the body to the
 * part file, and reports each step to its CallBack through the delivery.
 */
public class DownloaderImpl implements Downloader, DownloadResponse, ConnectTask.OnConnectListener {

    private final String mUrl;
    private final DownloadInfo mInfo;
    private final CallBack mCallBack;
    private final Executor mExecutor;
    private final DownloadStatusDelivery mDelivery;
    private final OnDownloaderDestroyedListener mListener;
    private ConnectTaskImpl mConnectTask;
    /**
     * Volatile because pause and cancel come from threads other than the one doing the transfer.
     */
    private volatile boolean mRunning, mPaused, mCanceled;

    public DownloaderImpl(String url, DownloadInfo info, CallBack callBack, Executor executor,
                          DownloadStatusDelivery delivery, OnDownloaderDestroyedListener listener) {
        mUrl = url;
        mInfo = info;
        mCallBack = callBack;
        mExecutor = executor;
        mDelivery = delivery;
        mListener = listener;
    }

    @Override
    public void start() {
        mRunning = true;
        // onStarted calls the CallBack directly on the caller's thread, not through the delivery.
        onStarted();
        mInfo.getFile().getParentFile().mkdirs();
        // Resumes from the part file's size, which File.length gives as 0 when no part file
        // exists.
        mConnectTask = new ConnectTaskImpl(mUrl, mInfo.getPartFile().length(), this);
        mExecutor.execute(mConnectTask);
    }

    @Override
    public void pause() {
        mPaused = true;
        // Null only before start; once the connection is open, the flag alone stops the copy loop.
        if (mConnectTask != null) {
            mConnectTask.cancel();
        }
    }

    @Override
    public void cancel() {
        mCanceled = true;
        if (mConnectTask != null) {
            mConnectTask.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public void onDestroy() {
        // Cleared before the manager is told, so isRunning is already false when any ending status
        // is posted.
        mRunning = false;
        mListener.onDestroyed(mUrl, this);
    }

    @Override
    public void onStarted() {
        mCallBack.onStarted();
    }

    @Override
    public void onConnecting() {
        mDelivery.post(new DownloadStatus(DownloadStatus.STATUS_CONNECTING, mCallBack));
    }

    @Override
    public void onConnected(long total, long finished, boolean isRangeSupport) {
        mInfo.update(finished, total);
        mDelivery.post(new DownloadStatus(DownloadStatus.STATUS_CONNECTED, mCallBack)
                .setProgress(finished, total, mInfo.getProgress()).setAcceptRanges(isRangeSupport));
        // The whole copy runs here, on the connect task's thread, before the task's run returns.
        transfer(mConnectTask.getConnection(), finished, total);
    }

    @Override
    public void onConnectFailed(DownloadException e) {
        onDownloadFailed(e);
    }

    @Override
    public void onConnectCanceled() {
        stopped();
    }

    @Override
    public void onDownloadProgress(long finished, long total, int progress) {
        mDelivery.post(new DownloadStatus(DownloadStatus.STATUS_PROGRESS, mCallBack).setProgress(finished, total, progress));
    }

    @Override
    public void onDownloadCompleted() {
        onDestroy();
        mDelivery.post(new DownloadStatus(DownloadStatus.STATUS_COMPLETED, mCallBack));
    }

    @Override
    public void onDownloadPaused() {
        onDestroy();
        mDelivery.post(new DownloadStatus(DownloadStatus.STATUS_PAUSED, mCallBack));
    }

    @Override
    public void onDownloadCanceled() {
        onDestroy();
        mDelivery.post(new DownloadStatus(DownloadStatus.STATUS_CANCELED, mCallBack));
    }

    @Override
    public void onDownloadFailed(DownloadException e) {
        onDestroy();
        mDelivery.post(new DownloadStatus(DownloadStatus.STATUS_FAILED, mCallBack).setException(e));
    }

    /**
     * Appends the body to the part file from byte finished on, reporting each new percent.
     */
    private void transfer(HttpURLConnection connection, long finished, long total) {
        File part = mInfo.getPartFile();
        try (InputStream in = connection.getInputStream(); RandomAccessFile out = new RandomAccessFile(part, "rw")) {
            // Truncating to finished drops stale bytes when the server answered 200 and finished
            // is 0; seek then appends after the bytes kept.
            out.setLength(finished);
            out.seek(finished);
            byte[] buffer = new byte[8192];
            int read;
            // The flags are checked before each read, so a blocked read delays a pause or cancel
            // until it returns or hits the read timeout.
            while (!mPaused && !mCanceled && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                int progress = mInfo.getProgress();
                finished += read;
                mInfo.update(finished, total);
                // 100 is left to the completion, which comes once the file is whole.
                if (mInfo.getProgress() != progress && finished < total) {
                    // Posts only when the whole percent changes: with a total of 1,000,000, the
                    // first 8,192 bytes give 0 and no post, and the next 8,192 give 1 and a post.
                    onDownloadProgress(finished, total, mInfo.getProgress());
                }
            }
        } catch (IOException e) {
            onDownloadFailed(new DownloadException(String.valueOf(e.getMessage()), e));
            return;
        } finally {
            // Runs after try-with-resources has closed both streams, and also before the catch's
            // return.
            connection.disconnect();
        }
        if (mPaused || mCanceled) {
            stopped();
        } else if (part.renameTo(mInfo.getFile())) {
            onDownloadCompleted();
        } else {
            onDownloadFailed(new DownloadException("Can't write " + mInfo.getFile()));
        }
    }

    /**
     * A paused download keeps its part file for a later resume; a canceled one loses it.
     */
    private void stopped() {
        if (mCanceled) {
            mInfo.getPartFile().delete();
            onDownloadCanceled();
        } else {
            onDownloadPaused();
        }
    }
}
