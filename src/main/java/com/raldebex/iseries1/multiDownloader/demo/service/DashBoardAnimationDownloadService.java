/*
 * Reuses AnimationDownloadService's routing with two changes: its helpers send intents to this
 * class, and its progress action is the experiment action.
 */
package com.raldebex.iseries1.multiDownloader.demo.service;

import android.content.Context;

import com.raldebex.iseries1.downloadertask.DownloadService;
import com.raldebex.iseries1.multiDownloader.demo.entity.DashBoardAnimationAppInfo;

/**
 * AnimationDownloadService for the dashboard's experiment video; progress goes out on the
 * experiment action.
 */
public class DashBoardAnimationDownloadService extends AnimationDownloadService {

    /**
     * Static methods hide rather than override the parent's, so callers must name this class for
     * their intents to reach this service.
     */
    public static void intentDownload(Context context, int position, String url, DashBoardAnimationAppInfo info) {
        send(context, DashBoardAnimationDownloadService.class, ACTION_DOWNLOAD, url, position, info);
    }

    public static void intentPause(Context context, String url) {
        send(context, DashBoardAnimationDownloadService.class, ACTION_PAUSE, url, 0, null);
    }

    public static void intentCancel(Context context, String url) {
        send(context, DashBoardAnimationDownloadService.class, ACTION_CANCEL, url, 0, null);
    }

    public static void intentCancelAll(Context context) {
        send(context, DashBoardAnimationDownloadService.class, ACTION_CANCEL_ALL, null, 0, null);
    }

    /**
     * The inherited onStartCommand calls this, so downloads started through this service report on
     * the experiment action.
     */
    @Override
    protected String progressAction() {
        return DownloadService.ACTION_EXPERIMENT;
    }
}
