/*
 * Fixed downloader settings: a debug flag set off, the HTTP GET method name, and connect and read
 * timeouts of 10000 each.
 */
package com.raldebex.iseries1.multiDownloader;

public class Constants {

    public static final class CONFIG {
        public static final boolean DEBUG = false;
    }

    public static final class HTTP {
        public static final String GET = "GET";
        public static final int CONNECT_TIME_OUT = 10000;
        public static final int READ_TIME_OUT = 10000;
    }

}
