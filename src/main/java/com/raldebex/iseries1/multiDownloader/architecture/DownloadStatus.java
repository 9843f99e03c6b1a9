/*
 * Carries one status code and the CallBack that receives it, plus optional progress, range support
 * and an exception, all filled through chained setters that return this. Fields never set keep
 * zero, false or null. In DownloaderImpl only CONNECTED and PROGRESS set progress, only CONNECTED
 * sets range support and only FAILED sets an exception.
 */
package com.raldebex.iseries1.multiDownloader.architecture;

import com.raldebex.iseries1.multiDownloader.CallBack;

/**
 * One status of a download, handed to its CallBack by a DownloadStatusDelivery.
 */
public class DownloadStatus {
    public static final int STATUS_CONNECTING = 102;
    public static final int STATUS_CONNECTED = 103;
    public static final int STATUS_PROGRESS = 104;
    public static final int STATUS_COMPLETED = 105;
    public static final int STATUS_PAUSED = 106;
    public static final int STATUS_CANCELED = 107;
    public static final int STATUS_FAILED = 108;

    private final int status;
    private final CallBack callBack;
    private long length;
    private long finished;
    private int percent;
    private boolean acceptRanges;
    private Exception exception;

    public DownloadStatus(int status, CallBack callBack) {
        this.status = status;
        this.callBack = callBack;
    }

    public int getStatus() {
        return status;
    }

    public CallBack getCallBack() {
        return callBack;
    }

    public long getLength() {
        return length;
    }

    public long getFinished() {
        return finished;
    }

    public int getPercent() {
        return percent;
    }

    public boolean isAcceptRanges() {
        return acceptRanges;
    }

    public Exception getException() {
        return exception;
    }

    /**
     * finished and length are bytes, and callers pass percent as DownloadInfo computes it,
     * finished*100/length: 250 of 1,000 bytes gives 25.
     */
    public DownloadStatus setProgress(long finished, long length, int percent) {
        this.finished = finished;
        this.length = length;
        this.percent = percent;
        return this;
    }

    public DownloadStatus setAcceptRanges(boolean acceptRanges) {
        this.acceptRanges = acceptRanges;
        return this;
    }

    public DownloadStatus setException(Exception exception) {
        this.exception = exception;
        return this;
    }
}
