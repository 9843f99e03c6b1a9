package com.raldebex.iseries1.multiDownloader;

/**
 * Why a download could not connect or go on.
 */
public class DownloadException extends Exception {

    public DownloadException(String message) {
        super(message);
    }

    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }
}
