package com.raldebex.iseries1.bean;

/**
 * A downloaded video: the item name shown and the file name in the download folder.
 */
public class ItemBean {
    private String itemName;
    private String fileName;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
