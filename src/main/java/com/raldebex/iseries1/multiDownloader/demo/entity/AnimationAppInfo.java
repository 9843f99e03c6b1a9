package com.raldebex.iseries1.multiDownloader.demo.entity;

/**
 * Download state of an animation video row, as DashBoardAnimationAppInfo, with the row's id and
 * image.
 */
public class AnimationAppInfo extends DashBoardAnimationAppInfo {
    private String id;
    private String image;

    public AnimationAppInfo() {
    }

    public AnimationAppInfo(String id, String name, String image, String url, String itemName) {
        this.id = id;
        this.image = image;
        setName(name);
        setUrl(url);
        setitemName(itemName);
    }
}
