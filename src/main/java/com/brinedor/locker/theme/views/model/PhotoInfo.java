/*
 * Plain BaseItem subtype carrying a photo's scale, path, name and gravity.
 */
package com.brinedor.locker.theme.views.model;

public class PhotoInfo extends BaseItem {
	private static final long serialVersionUID = 4181480429130587836L;
	public float scale;
	public String path;
	public String name;
	public int gravity;
}
