/*
 * Static logging front: each one-argument method forwards to its two-argument overload with the
 * fixed MultiThreadDownload tag, and those two-argument overloads have empty bodies, so no call
 * writes anything.
 */
package com.raldebex.iseries1.multiDownloader.util;

/**
 * log manager static class
 */
public class L {
    private static final String TAG = "MultiThreadDownload";

    public static void d(String tag, String msg) {
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void i(String tag, String msg) {
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void e(String tag, String msg) {
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
    }
}
