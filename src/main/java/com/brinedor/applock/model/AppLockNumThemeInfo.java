/*
 * Gson fills this from a pack's conf.json, and the downloader then sets themeId and fromType
 * itself.
 */
package com.brinedor.applock.model;

/**
 * A number-pad theme. fromType 1 means it ships in assets; colorbg and foreMaskColor 0 mean none.
 */
public class AppLockNumThemeInfo {
    public int themeId;
    public int fromType;
    public int colorbg;
    public int foreMaskColor;
    public AppLockNumberViewInfo numberInfo;
}
