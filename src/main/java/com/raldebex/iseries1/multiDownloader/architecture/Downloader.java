/*
 * Controls one download: start, pause, cancel, a running check and teardown. A listener hears when
 * a keyed downloader is destroyed.
 */
package com.raldebex.iseries1.multiDownloader.architecture;

public interface Downloader {
    void start();

    void pause();

    void cancel();

    boolean isRunning();

    void onDestroy();

    interface OnDownloaderDestroyedListener {
        void onDestroyed(String key, Downloader downloader);
    }

}
