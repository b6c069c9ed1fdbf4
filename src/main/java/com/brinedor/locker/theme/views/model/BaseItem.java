/*
 * Plain serializable record with public fields and no logic; the fixed serialVersionUID keeps
 * saved instances readable as long as the fields stay compatible.
 */
package com.brinedor.locker.theme.views.model;

import java.io.Serializable;

/**
 * One decorate item of a theme's conf.json: the layout fields ThemeInfoParser reads for every
 * item and ThemeViewBuilder applies to the view it creates (sizes and margins for a 360-wide
 * shell, anchors by view id, colours as ARGB).
 */
public class BaseItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public int width;
	public int height;
	public int marginLeft;
	public int marginTop;
	public int marginRight;
	public int marginBottom;
	/**
	 * The id that other items name in their above, below, leftOf, rightOf and align fields to
	 * anchor against this item's view.
	 */
	public int id;
	public int aboveId;
	public int belowId;
	public int leftOfId;
	public int rightOfId;
	public int alignLeftId;
	public int alignRightId;
	public int alignTopId;
	public int alignBottomId;
	public boolean centerHorizontal;
	public boolean centerVertical;
	public int alignRule;
	public int backgroundColor;
	public int textColor;
}
