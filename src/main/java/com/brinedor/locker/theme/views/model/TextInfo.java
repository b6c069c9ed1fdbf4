/*
 * Plain BaseItem subtype carrying alpha, name, label and gravity.
 */
package com.brinedor.locker.theme.views.model;

public class TextInfo extends BaseItem {
	private static final long serialVersionUID = -5540134363416442756L;
	public float alpha;
	public String name;
	public String label;
	public int gravity;
}
