/*
 * Plain BaseItem subtype for a text box: text, font, caption, size, alpha and gravity.
 */
package com.brinedor.locker.theme.views.model;

public class TextBoxInfo extends BaseItem {
	private static final long serialVersionUID = -8986264706610770405L;	
	public String text;
	public String fontName;
	public String caption;
	public int size;
	public float alpha;
	public int gravity;
}
