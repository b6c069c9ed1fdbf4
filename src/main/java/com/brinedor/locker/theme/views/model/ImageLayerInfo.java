/*
 * Plain BaseItem subtype for an image layer: scale, path, label and an enabled flag.
 */
package com.brinedor.locker.theme.views.model;

public class ImageLayerInfo extends BaseItem {	
	private static final long serialVersionUID = 4565717548607584988L;
	public float scale;
	public String path;
	public String label;
	public boolean enabled;	
}
