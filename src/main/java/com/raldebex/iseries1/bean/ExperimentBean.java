package com.raldebex.iseries1.bean;

/**
 * Video of one experiment: its link, the item name shown and the file name it is saved under.
 */
public class ExperimentBean {
    private String itemLink;
    private String itemName;
    private String videoName;

    public void setItemLink(String itemLink) {
        this.itemLink = itemLink;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
