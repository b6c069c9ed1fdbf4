/*
 * Plain BaseItem subtype holding a title, subtitle and description string.
 */
package com.brinedor.locker.theme.views.model;

public class TextStyleInfo extends BaseItem {
	private static final long serialVersionUID = -6840495099549824593L;
	public String title;
	public String subtitle;
	public String description;
}
