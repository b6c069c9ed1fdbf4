/*
 * Being Serializable, an item can travel as an Intent or Bundle extra; its fields are set
 * directly, as WallpaperFragment does.
 */
package com.brinedor.locker.wallpaper.model;

import java.io.Serializable;

/**
 * One wallpaper of the list: its id and the image URL UIL loads.
 */
public class WallpaperItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
    public String url;
}
