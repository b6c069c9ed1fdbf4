/*
 * Plain BaseItem subtype whose only added data is a font name.
 */
package com.brinedor.locker.theme.views.model;

public class FontInfo extends BaseItem {
	private static final long serialVersionUID = -4572559285108929764L;	
	public String fontName;
}
