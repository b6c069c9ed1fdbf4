/*
 * Plain BaseItem subtype carrying two colours, a radius, gravity and a label as public fields.
 */
package com.brinedor.locker.theme.views.model;

public class ColorInfo extends BaseItem {
	private static final long serialVersionUID = -2576148841535210109L;
	public int colorStart;
	public int colorEnd;
	public float radius;
	public int gravity;
	public String label;	
}
