/*
 * Receives download lifecycle events: start, connecting, connected with total size and range
 * support, progress, completion, pause, cancel and failure.
 */
package com.raldebex.iseries1.multiDownloader;

public interface CallBack {
    void onStarted();

    void onConnecting();

    void onConnected(long total, boolean isRangeSupport);

    void onProgress(long finished, long total, int progress);

    void onCompleted();

    void onDownloadPaused();

    void onDownloadCanceled();

    void onFailed(DownloadException e);
}
