/*
 * Hands a download status object on for delivery to its listener.
 */
package com.raldebex.iseries1.multiDownloader.architecture;

public interface DownloadStatusDelivery {
    void post(DownloadStatus downloadStatus);

}
