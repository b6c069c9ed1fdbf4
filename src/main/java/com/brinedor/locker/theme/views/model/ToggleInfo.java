package com.brinedor.locker.theme.views.model;

/**
 * Fixed serialVersionUID keeps previously serialized instances readable after field changes.
 */
public class ToggleInfo extends BaseItem {
	private static final long serialVersionUID = -1954537266345077339L;
	public String text;
	public String hint;
	public boolean visible;
	public int maxLength;
	public int color;
	public float scale;	
}
