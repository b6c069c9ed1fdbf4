/*
 * Plain BaseItem subtype carrying a frame's alpha, path, label, colour, tag and x offset.
 */
package com.brinedor.locker.theme.views.model;

public class FrameInfo extends BaseItem {
	private static final long serialVersionUID = 941430126002180831L;
	public float alpha;
	public String path;
	public String label;
	public int color;	
	public String tag;
	public int offsetX;
}
