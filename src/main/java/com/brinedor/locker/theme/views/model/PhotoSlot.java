/*
 * Serializable photo slot of a theme layout, holding its rectangle, index, lock and visibility
 * flags, text styling and image path. Its one method reads the slot's image from a folder named
 * after its index.
 */
package com.brinedor.locker.theme.views.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;

import com.brinedor.locker.theme.ThemeFileUtils;

import java.io.Serializable;

public class PhotoSlot implements Serializable {
	private static final long serialVersionUID = -2979954883058106521L;
	
	public RectF bounds;
	public int index;
	public boolean locked;
	public String text;
	public int color = Color.WHITE;
	public float size;
	public String name;
	public String imagePath;
	public String fontName;
	public boolean visible;
	public float alpha;

	/**
	 * Photo slot layer bitmap
	 * @param context
	 * @param fileName
	 * @return
	 */
	public Bitmap loadBitmap(Context context, String fileName){
		// Null or empty names return null without touching storage; otherwise the folder is
		// "theme_" plus index, so index 3 reads fileName from "theme_3".
		if(!TextUtils.isEmpty(fileName)){
			return ThemeFileUtils.loadThemeImage(context, "theme_" + String.valueOf(index),
					fileName);
		}
		return null;
	}
}
