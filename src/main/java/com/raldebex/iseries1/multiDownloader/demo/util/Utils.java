package com.raldebex.iseries1.multiDownloader.demo.util;

import java.util.Locale;

public class Utils {

    /**
     * Finished and total bytes in megabytes, e.g. "1.20M/5.00M".
     */
    public static String getDownloadPerSize(long finished, long total) {
        return String.format(Locale.US, "%.2fM/%.2fM", finished / 1048576f, total / 1048576f);
    }
}
