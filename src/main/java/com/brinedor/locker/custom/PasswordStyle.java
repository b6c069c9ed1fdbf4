/*
 * Plain holder pairing a keypad style's id with the path of its preview image.
 */
package com.brinedor.locker.custom;

/**
 * A built-in photo keypad style: its id and its preview image.
 */
public class PasswordStyle {
    public int id;
    public String imagePath;
}
