/*
 * Plain BaseItem subtype carrying border settings as public fields, with no behaviour of its own.
 */
package com.brinedor.locker.theme.views.model;

public class BorderInfo extends BaseItem {
	private static final long serialVersionUID = -8829200602846721335L;
	public int size;
	public int offset;
	public int tint;
	public float opacity;
	public String caption;
	public String imagePath;
	public String note;
}
