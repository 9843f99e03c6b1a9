/*
 * A plain holder with getters and setters and no logic; the static list is shared by every class
 * that reads or fills it.
 */
package com.raldebex.iseries1.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One dashboard tile: its name, image, colours and background. mDashboardList holds the tiles of
 * the chapter on show.
 */
public class DashboardBean {
    /**
     * Static and mutable, so it lives as long as the process and one screen's change is seen by
     * any other that reads it.
     */
    public static List<DashboardBean> mDashboardList = new ArrayList<>();

    private String name;
    /**
     * Plain int fields, not checked on set; they start at 0 until set.
     */
    private int image;
    private int color;
    private int backGround;
    private int shadowColor;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getBackGround() {
        return backGround;
    }

    public void setBackGround(int backGround) {
        this.backGround = backGround;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }
}
