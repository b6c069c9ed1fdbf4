/*
 * Plain BaseItem subtype carrying an icon's alpha, label, tag and gravity as public fields.
 */
package com.brinedor.locker.theme.views.model;

/**
 * Icon info
 */

public class IconInfo extends BaseItem {
	private static final long serialVersionUID = 2960346165435265718L;
	public float alpha;
	public String label;
	public String tag;
	public int gravity;
}
