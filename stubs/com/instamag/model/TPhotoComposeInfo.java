/*
 * Stand-in data class of the photo-compose library (not served by any registry the build reaches):
 * a compose style, its size, background and the photo slots it holds.
 */
package com.instamag.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TPhotoComposeInfo implements Serializable {
	public int resId;
	public int backgroundColor;
	public int imageCount;
	public int width;
	public int height;
	public ArrayList<TPhotoMaskInfo> photoMaskInfoArray;
}
