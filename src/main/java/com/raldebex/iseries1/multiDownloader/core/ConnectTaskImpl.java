/*
 * Runs once on an executor thread. It announces connecting, sends a GET with a Range header when
 * bytes are already on disk, and maps the response to connected, failed or canceled on the
 * OnConnectListener. cancel only marks the task, and run checks that mark once, after the response
 * arrives. onConnected is called inside run, so the listener's work on the open connection runs on
 * this same thread.
 */
package com.raldebex.iseries1.multiDownloader.core;

import com.raldebex.iseries1.multiDownloader.Constants;
import com.raldebex.iseries1.multiDownloader.DownloadException;
import com.raldebex.iseries1.multiDownloader.architecture.ConnectTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the connection of a download, asking for the bytes after those already finished. The open
 * connection is kept for the downloader to read the body from.
 */
public class ConnectTaskImpl implements ConnectTask {
    /**
     * mStatus starts at 0, which is none of these, so every is* query returns false before run.
     */
    private static final int CONNECTING = 1, CONNECTED = 2, FAILED = 3, CANCELED = 4;

    private final String mUrl;
    private final long mFinished;
    private final OnConnectListener mListener;
    private volatile int mStatus;
    private HttpURLConnection mConnection;

    public ConnectTaskImpl(String url, long finished, OnConnectListener listener) {
        mUrl = url;
        mFinished = finished;
        mListener = listener;
    }

    public HttpURLConnection getConnection() {
        return mConnection;
    }

    @Override
    public void run() {
        mStatus = CONNECTING;
        mListener.onConnecting();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
            connection.setConnectTimeout(Constants.HTTP.CONNECT_TIME_OUT);
            connection.setReadTimeout(Constants.HTTP.READ_TIME_OUT);
            connection.setRequestMethod(Constants.HTTP.GET);
            if (mFinished > 0) {
                connection.setRequestProperty("Range", "bytes=" + mFinished + "-");
            }
            // Sends the request and blocks until the status line arrives; Content-Length reads as
            // -1 when the header is absent.
            int code = connection.getResponseCode();
            long length = connection.getHeaderFieldLong("Content-Length", -1);
            if (isCanceled()) {
                connection.disconnect();
                mListener.onConnectCanceled();
                return;
            }
            mConnection = connection;
            if (code == HttpURLConnection.HTTP_PARTIAL) {
                mStatus = CONNECTED;
                // The total is the bytes on disk plus the remaining body: 1,000 finished and a
                // Content-Length of 4,000 give 5,000.
                mListener.onConnected(mFinished + length, mFinished, true);
            } else if (code == HttpURLConnection.HTTP_OK) {
                // The server sends the whole file, so the download starts over.
                mStatus = CONNECTED;
                mListener.onConnected(length, 0, false);
            } else {
                // Any other code, such as 416 for a range past the end, fails the download through
                // the catch below.
                connection.disconnect();
                throw new DownloadException("Server answered " + code);
            }
        } catch (IOException e) {
            mStatus = FAILED;
            mListener.onConnectFailed(new DownloadException(String.valueOf(e.getMessage()), e));
        } catch (DownloadException e) {
            mStatus = FAILED;
            mListener.onConnectFailed(e);
        }
    }

    @Override
    public void cancel() {
        mStatus = CANCELED;
    }

    @Override
    public boolean isCanceled() {
        return mStatus == CANCELED;
    }

    @Override
    public boolean isConnecting() {
        return mStatus == CONNECTING;
    }

    @Override
    public boolean isConnected() {
        return mStatus == CONNECTED;
    }

    @Override
    public boolean isFailed() {
        return mStatus == FAILED;
    }
}
