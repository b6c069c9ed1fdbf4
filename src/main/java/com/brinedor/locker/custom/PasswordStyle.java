package com.brinedor.locker.custom;

/**
 * A built-in keypad style: its id (3-6, as PasswordStyleManager.getKeypad takes it) and the asset
 * URI of its preview image.
 */
public class PasswordStyle {
    public int id;
    public String imagePath;
}
