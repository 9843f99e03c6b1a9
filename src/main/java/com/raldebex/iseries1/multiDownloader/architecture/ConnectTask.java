/*
 * A cancellable Runnable that opens a download connection and reports connecting, connected with
 * total and finished counts, failure or cancellation to its listener. State queries let callers
 * check its phase.
 */
package com.raldebex.iseries1.multiDownloader.architecture;

import com.raldebex.iseries1.multiDownloader.DownloadException;

public interface ConnectTask extends Runnable {
    void cancel();

    boolean isCanceled();

    boolean isConnecting();

    boolean isConnected();

    boolean isFailed();

    void run();

    interface OnConnectListener {
        void onConnecting();

        void onConnected(long total, long finished, boolean isRangeSupport);

        void onConnectFailed(DownloadException e);

        void onConnectCanceled();
    }
}
