/*
 * Stand-in data class of the photo-compose library (not served by any registry the build reaches):
 * one photo slot of a compose style, with its mask, foreground image and frames.
 */
package com.instamag.model;

import android.graphics.RectF;

import com.instamag.common.ResourceType;

import java.io.Serializable;

public class TPhotoMaskInfo implements Serializable {
	public ResourceType resType;
	public String maskImagePath;
	public String foregroundImagePath;
	public RectF foregroundFrame;
	public RectF backgroundFrame;
	public RectF innerFrame;
	public int backgroundColor;
}
