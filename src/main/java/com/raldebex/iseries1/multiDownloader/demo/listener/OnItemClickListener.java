/*
 * Callbacks a list reports: an item click, and a download request with position, URL and names.
 */
package com.raldebex.iseries1.multiDownloader.demo.listener;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, int position, T t);
    void downloadButtonClicked(int position, String url, String videoname, String itemName);
}
