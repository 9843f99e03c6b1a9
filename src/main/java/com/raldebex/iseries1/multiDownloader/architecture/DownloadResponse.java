/*
 * Receives every stage of a download. Its four connect methods match the signatures in
 * ConnectTask.OnConnectListener, and the rest cover progress, completion, pause, cancel and
 * failure.
 */
package com.raldebex.iseries1.multiDownloader.architecture;

import com.raldebex.iseries1.multiDownloader.DownloadException;

public interface DownloadResponse {
    void onStarted();

    void onConnecting();

    void onConnected(long total, long finished, boolean isRangeSupport);

    void onConnectFailed(DownloadException e);

    void onConnectCanceled();

    void onDownloadProgress(long finished, long total, int progress);

    void onDownloadCompleted();

    void onDownloadPaused();

    void onDownloadCanceled();

    void onDownloadFailed(DownloadException e);


}
