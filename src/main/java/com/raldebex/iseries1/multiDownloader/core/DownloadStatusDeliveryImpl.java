package com.raldebex.iseries1.multiDownloader.core;

import android.os.Handler;

import com.raldebex.iseries1.multiDownloader.CallBack;
import com.raldebex.iseries1.multiDownloader.DownloadException;
import com.raldebex.iseries1.multiDownloader.architecture.DownloadStatus;
import com.raldebex.iseries1.multiDownloader.architecture.DownloadStatusDelivery;

import java.util.concurrent.Executor;

/**
 * Moves status updates onto the Handler's thread, so CallBack methods run there rather than on the
 * thread that posted them.
 */
public class DownloadStatusDeliveryImpl implements DownloadStatusDelivery {

    private Executor mDownloadStatusPoster;


    public DownloadStatusDeliveryImpl(Handler handler) {
        mDownloadStatusPoster = new Executor() {
            @Override
            public void execute(Runnable r) {
                // Posting does not wait. Handler runs statuses in the order they were posted.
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
            // The callback is captured when the status is posted, not when the runnable runs.
            mCallBack = mDownloadStatus.getCallBack();
        }

        @Override
        public void run() {
            // status codes: 102 connecting, 103 connected, 104 progress, 105 completed,
            // 106 paused, 107 canceled, 108 failed
            switch (mDownloadStatus.getStatus()) {
                case 102:
                    mCallBack.onConnecting();
                    break;
                case 103:
                    mCallBack.onConnected(mDownloadStatus.getLength(), mDownloadStatus.isAcceptRanges());
                    break;
                case 104:
                    mCallBack.onProgress(mDownloadStatus.getFinished(), mDownloadStatus.getLength(), mDownloadStatus.getPercent());
                    break;
                case 105:
                    mCallBack.onCompleted();
                    break;
                case 106:
                    mCallBack.onDownloadPaused();
                    break;
                case 107:
                    mCallBack.onDownloadCanceled();
                    break;
                case 108:
                    // The stored exception must be a DownloadException here, or the cast throws on
                    // the handler thread.
                    mCallBack.onFailed((DownloadException) mDownloadStatus.getException());
                    break;
            }
        }
    }

}
