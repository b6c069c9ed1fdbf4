/*
 * Holds a page's id and image URL; the id can be set but not read, and UrlPagerAdapter reads only
 * the URL.
 */
package com.brinedor.locker.wallpaper.model;

/**
 * One page of a viewer's pager.
 */
public class ImageItem {
    private String id;
    private String url;

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
