/*
 * Each static helper builds a start intent through send, and onStartCommand routes it by action.
 * Downloads go to DownloadService.start with this service's progress action; pause, cancel and
 * cancel-all go to the DownloadManager singleton. A subclass reuses this routing by passing its
 * own class to send and overriding progressAction.
 */
package com.raldebex.iseries1.multiDownloader.demo.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.raldebex.iseries1.downloadertask.DownloadService;
import com.raldebex.iseries1.multiDownloader.DownloadManager;
import com.raldebex.iseries1.multiDownloader.demo.entity.DashBoardAnimationAppInfo;

/**
 * Downloads, pauses and cancels animation videos through DownloadManager; progress goes out on
 * the animation action.
 */
public class AnimationDownloadService extends Service {

    static final String ACTION_DOWNLOAD = "download";
    static final String ACTION_PAUSE = "pause";
    static final String ACTION_CANCEL = "cancel";
    static final String ACTION_CANCEL_ALL = "cancel_all";

    public static void intentDownload(Context context, int position, String url, DashBoardAnimationAppInfo info) {
        send(context, AnimationDownloadService.class, ACTION_DOWNLOAD, url, position, info);
    }

    public static void intentPause(Context context, String url) {
        send(context, AnimationDownloadService.class, ACTION_PAUSE, url, 0, null);
    }

    public static void intentCancel(Context context, String url) {
        send(context, AnimationDownloadService.class, ACTION_CANCEL, url, 0, null);
    }

    public static void intentCancelAll(Context context) {
        send(context, AnimationDownloadService.class, ACTION_CANCEL_ALL, null, 0, null);
    }

    /**
     * Taking the service class lets a subclass address itself; pause and cancel send position 0
     * and no names, and cancel-all also sends a null url.
     */
    static void send(Context context, Class<? extends AnimationDownloadService> service, String action, String url,
                     int position, DashBoardAnimationAppInfo info) {
        Intent intent = new Intent(context, service).setAction(action);
        intent.putExtra("url", url);
        intent.putExtra("position", position);
        if (info != null) {
            intent.putExtra("videoname", info.getName());
            intent.putExtra("itemName", info.getItemName());
        }
        context.startService(intent);
    }

    /**
     * The broadcast action that carries this service's progress.
     */
    protected String progressAction() {
        return DownloadService.ACTION_ANIMATION;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent.getStringExtra("url");
        DownloadManager manager = DownloadManager.getInstance();
        if (ACTION_DOWNLOAD.equals(intent.getAction())) {
            // Downloads go through DownloadService.start, not DownloadManager; progressAction is
            // called on the running instance, so a subclass's override takes effect.
            DownloadService.start(this, url, intent.getIntExtra("position", 0), intent.getStringExtra("videoname"),
                    intent.getStringExtra("itemName"), progressAction());
        } else if (ACTION_PAUSE.equals(intent.getAction())) {
            manager.pause(url);
        } else if (ACTION_CANCEL.equals(intent.getAction())) {
            manager.cancel(url);
        } else if (ACTION_CANCEL_ALL.equals(intent.getAction())) {
            // Cancel-all ignores the url extra, which send leaves null.
            manager.cancelAll();
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate this service to
        // run it again with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only; binding returns no interface.
        return null;
    }
}
