/*
 * Serializable background layer of a theme: image path and name, the theme id that selects its
 * image folder, an overlay colour and an enabled flag.
 */
package com.brinedor.locker.theme.views.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.brinedor.locker.theme.ThemeFileUtils;

import java.io.Serializable;

/**
 * Theme background serializable
 * 
 */

public class ThemeBackground implements Serializable {
	private static final long serialVersionUID = -8706709571703034081L;
	public String imagePath;
	public String imageName;
	public int themeId;
	/**
	 * Alpha 38 of 255, so a white tint at roughly 15% opacity.
	 */
	public int overlayColor = Color.argb(38,255,255,255);
	public boolean enabled;

	/**
	 * Load image bitmap
	 * @param context
	 * @param name
	 * @return
	 */
	public Bitmap loadBitmap(Context context, String name){
		// A null or empty name gives null; otherwise themeId 7, for example, reads the image from
		// folder "theme_7".
		if(!TextUtils.isEmpty(name)){
			return ThemeFileUtils.loadThemeImage(context, "theme_" + String.valueOf(themeId), name);
		}
		return null;
	}
}
