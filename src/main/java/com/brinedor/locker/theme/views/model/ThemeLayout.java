/*
 * Serializable description of one theme: metadata, grid size, style id, items and a SlotLayout
 * that the constructor fills from SlotLayout.createDefault. getComposeInfo turns the style id into
 * a compose structure loaded from the theme cache folder.
 */
package com.brinedor.locker.theme.views.model;

import com.instamag.model.TPhotoComposeInfo;
import com.brinedor.locker.theme.ThemeFileUtils;
import com.brinedor.locker.instamag.InstamagStyleLoader;

import java.io.Serializable;
import java.util.List;

public class ThemeLayout implements Serializable {
	private static final long serialVersionUID = -5682688624760933912L;
	public int type;
	public String folder;
	public String title;
	public String author;
	public String url;
	public String note;
	public int count;
	public int width;
	public int rows;
	public int columns;
	public int startIndex;
	public int endIndex;
	/// 主题样式
	public int styleId;

	public List<BaseItem> items;
	
	public String tag;	
	public String category;
	public String description;
	public String subtitle;
	public String colorHex;
	public String label;
	public String thumbnail;
	/// 模式
	public int mode = 0;
	/// 布局
	public SlotLayout slotLayout;	
	public int priority;	
	
	/**
	 * 得到主题结构
	 * @return
	 */
	public TPhotoComposeInfo getComposeInfo() {
		TPhotoComposeInfo compInfo = null;
		
		// Only type 0 loads anything; type 1 and every other type return null. The theme folder
		// comes from rows, not styleId: rows 4 and styleId 12 give the cache path plus
		// "/theme_4/instamag_style_12".
		if (type == 0) {
			String path = ThemeFileUtils.getCachePath() + "/" + themeName(rows);
			path = path + "/" + String.format("instamag_style_%s", String.valueOf(styleId));
			
			compInfo = InstamagStyleLoader.loadComposeInfo(path, styleId);
		}
		else if (type == 1) {
		}
		
		return compInfo;
	}
	
	public ThemeLayout(){
		slotLayout = SlotLayout.createDefault();		
	}
	
	/**
	 * Same "theme_" prefix that PhotoSlot and ThemeBackground use for their image folders.
	 */
	public static String themeName(int themeId){
		return "theme_" + String.valueOf(themeId);
	}
}
