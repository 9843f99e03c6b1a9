/*
 * Holds one video row's name, URL, item name, status code, percent and a size text, each set by
 * callers; no setter checks its value.
 */
package com.raldebex.iseries1.multiDownloader.demo.entity;

/**
 * Download state of a dashboard video. Status: 0 idle, 1 and 3 running, 4 stopped, 6 done, 7 file
 * present.
 */
public class DashBoardAnimationAppInfo {
    private String name;
    private String url;
    private String itemName;
    /**
     * The class comment lists the expected codes, but setStatus accepts any int and keeps it as
     * given.
     */
    private int status;
    private int progress;
    /**
     * Free text; nothing in this class reads or parses it.
     */
    private String downloadPerSize;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getItemName() {
        return itemName;
    }

    public void setitemName(String itemName) {
        this.itemName = itemName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getDownloadPerSize() {
        return downloadPerSize;
    }

    public void setDownloadPerSize(String downloadPerSize) {
        this.downloadPerSize = downloadPerSize;
    }
}
