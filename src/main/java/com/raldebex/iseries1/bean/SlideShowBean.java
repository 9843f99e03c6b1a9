/*
 * A plain holder of a name and the list of asset image names that belong to it, as given.
 */
package com.raldebex.iseries1.bean;

import java.util.List;

/**
 * A named set of asset images.
 */
public class SlideShowBean {
    private String itemName;
    /**
     * Names are used relative to the assets folder by the image pager.
     */
    private List<String> slideShowList;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public List<String> getSlideShowList() {
        return slideShowList;
    }

    public void setSlideShowList(List<String> slideShowList) {
        this.slideShowList = slideShowList;
    }
}
