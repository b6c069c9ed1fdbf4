/*
 * Holds a custom theme's id, origin, background colour and mask colour as plain fields.
 */
package com.brinedor.applock.model;

/**
 * A custom (photo keypad) theme. fromType 1 means it ships in assets.
 */
public class AppLockCustomThemeInfo {
    public int themeId;
    public int fromType;
    public int colorbg;
    public int foreMaskColor;
}
