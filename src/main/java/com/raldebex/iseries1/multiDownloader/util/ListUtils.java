/*
 * Treats a null list and a zero-size list alike as empty.
 */
package com.raldebex.iseries1.multiDownloader.util;

import java.util.List;

public class ListUtils {

    public static final boolean isEmpty(List list) {
        return list == null || list.size() <= 0;
    }

}
