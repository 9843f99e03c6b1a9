package com.raldebex.iseries1.bean;

/**
 * Video of one animation: its link, the item name shown and the file name it is saved under.
 */
public class AnimationBean {
    private String itemLink;
    private String itemName;
    private String videoName;

    public String getItemLink() {
        return itemLink;
    }

    public void setItemLink(String itemLink) {
        this.itemLink = itemLink;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
