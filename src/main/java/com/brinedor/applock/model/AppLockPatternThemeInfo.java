/*
 * Gson fills this from a pattern pack's conf.json, and PatternThemeDownloader then sets themeId
 * and fromType itself, whatever the file holds.
 */
package com.brinedor.applock.model;

/**
 * A pattern theme. fromType 1 means it ships in assets; colorbg and foreMaskColor 0 mean none.
 * numberInfo holds the prompt colour (tipTextColor), the dot colour (numberColor) and the line
 * colour (pressedColor).
 */
public class AppLockPatternThemeInfo {
    public int themeId;
    public int fromType;
    public int colorbg;
    public int foreMaskColor;
    public AppLockNumberViewInfo numberInfo;
}
