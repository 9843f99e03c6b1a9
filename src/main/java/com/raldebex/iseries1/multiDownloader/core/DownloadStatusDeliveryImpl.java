/*
 * Delivers download status changes to each status's CallBack on the thread of a given Android
 * Handler. post wraps the status in a runnable and queues it through an Executor that calls
 * Handler.post. When the handler's thread runs it, the status code decides which CallBack method
 * fires, using that status's numbers. The posting thread never calls the callback itself.
 */
package com.raldebex.iseries1.multiDownloader.core;

import android.os.Handler;

import com.raldebex.iseries1.multiDownloader.CallBack;
import com.raldebex.iseries1.multiDownloader.DownloadException;
import com.raldebex.iseries1.multiDownloader.architecture.DownloadStatus;
import com.raldebex.iseries1.multiDownloader.architecture.DownloadStatusDelivery;

import java.util.concurrent.Executor;

public class DownloadStatusDeliveryImpl implements DownloadStatusDelivery {

    private Executor mDownloadStatusPoster;


    public DownloadStatusDeliveryImpl(Handler handler) {
        // This Executor is a thin adapter over the handler with no queue of its own, so delivery
        // order is the handler's message order.
        mDownloadStatusPoster = new Executor() {
            @Override
            public void execute(Runnable r) {
                handler.post(r);
            }
        };
    }

    @Override
    public void post(DownloadStatus downloadStatus) {
        mDownloadStatusPoster.execute(new DownloadStatusDeliveryRunnable(downloadStatus));
    }

    private static class DownloadStatusDeliveryRunnable implements Runnable {

        private final DownloadStatus mDownloadStatus;
        private final CallBack mCallBack;

        public DownloadStatusDeliveryRunnable(DownloadStatus downloadStatus) {
            mDownloadStatus = downloadStatus;
            // The callback is captured when the status is posted, but the status code and numbers
            // are read later, in run. A status object changed before the handler runs is therefore
            // delivered with its newer values.
            mCallBack = mDownloadStatus.getCallBack();
        }

        @Override
        public void run() {
            // There is no default branch, so a status code outside these seven cases fires
            // nothing. onStarted is never called from here.
            switch (mDownloadStatus.getStatus()) {
                case DownloadStatus.STATUS_CONNECTING:
                    mCallBack.onConnecting();
                    break;
                case DownloadStatus.STATUS_CONNECTED:
                    mCallBack.onConnected(mDownloadStatus.getLength(), mDownloadStatus.isAcceptRanges());
                    break;
                case DownloadStatus.STATUS_PROGRESS:
                    mCallBack.onProgress(mDownloadStatus.getFinished(), mDownloadStatus.getLength(), mDownloadStatus.getPercent());
                    break;
                case DownloadStatus.STATUS_COMPLETED:
                    mCallBack.onCompleted();
                    break;
                case DownloadStatus.STATUS_PAUSED:
                    mCallBack.onDownloadPaused();
                    break;
                case DownloadStatus.STATUS_CANCELED:
                    mCallBack.onDownloadCanceled();
                    break;
                case DownloadStatus.STATUS_FAILED:
                    // The cast throws ClassCastException on the handler thread if the stored
                    // exception is of some other type.
                    mCallBack.onFailed((DownloadException) mDownloadStatus.getException());
                    break;
            }
        }
    }

}
