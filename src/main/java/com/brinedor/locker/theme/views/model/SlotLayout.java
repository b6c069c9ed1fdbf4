/*
 * Holds a theme's serializable slot layout: selected and hover indices, grid positions, background
 * layers and photo slots. createDefault builds four enabled backgrounds and ten locked, white,
 * size-60 slots whose bounds stay null. fillDefaultBounds is the later step that gives slots
 * without a rectangle a place on a fixed grid. ThemeLayout's constructor calls createDefault, so
 * every new ThemeLayout starts with this shape.
 */
package com.brinedor.locker.theme.views.model;

import android.graphics.Color;

import com.brinedor.locker.Utils.AppUtils;
import com.brinedor.locker.Utils.ArrayUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SlotLayout implements Serializable {
	private static final long serialVersionUID = 1107595498574813961L;

	/**
	 * createDefault sets both indices to -1, which matches no list index; a plain new SlotLayout
	 * leaves them at 0.
	 */
	public int selectedIndex;
	public int hoverIndex;
	/**
	 * 网格位置线
	 */
	public int[] gridPositions = ArrayUtils.getGridPositions();
	/// background
	public List<ThemeBackground> backgrounds = new ArrayList<ThemeBackground>(4);
	
	/// 布局格子
	public List<PhotoSlot> slots = new ArrayList<PhotoSlot>(10);
	
	/**
	 * Init slot layout
	 * @return
	 */
	public static SlotLayout createDefault(){
		// Each block below builds a fresh object, so no two entries share state; changing a
		// default means editing every copy, and fillDefaultBounds repeats the slot defaults for
		// its empty-list case.
		final SlotLayout layout = new SlotLayout();
		
		layout.hoverIndex = -1;
		layout.selectedIndex = -1;
		
		{			
			final ThemeBackground bg = new ThemeBackground();
			bg.enabled = true;
			layout.backgrounds.add(bg);
		}
		{			
			final ThemeBackground bg = new ThemeBackground();
			bg.enabled = true;
			layout.backgrounds.add(bg);	
		}
		{			
			final ThemeBackground bg = new ThemeBackground();
			bg.enabled = true;
			layout.backgrounds.add(bg);		
		}
		{			
			final ThemeBackground bg = new ThemeBackground();
			bg.enabled = true;
			layout.backgrounds.add(bg);			
		}
		/**
		 * 初始化布局格子
		 */
		{			
			// Bounds are not set here, so these ten slots keep null bounds until fillDefaultBounds
			// runs on the list.
			final PhotoSlot slot = new PhotoSlot();
			
			slot.color = Color.WHITE;
			slot.size = 60f;
			slot.locked = true;
			
			layout.slots.add(slot);
		}
		{			
			final PhotoSlot slot = new PhotoSlot();
			
			slot.color = Color.WHITE;
			slot.size = 60f;
			slot.locked = true;
			
			layout.slots.add(slot);
		}
		{			
			final PhotoSlot slot = new PhotoSlot();
			
			slot.color = Color.WHITE;
			slot.size = 60f;
			slot.locked = true;
			
			layout.slots.add(slot);
		}
		{			
			final PhotoSlot slot = new PhotoSlot();
			
			slot.color = Color.WHITE;
			slot.size = 60f;
			slot.locked = true;
			
			layout.slots.add(slot);
		}
		{			
			final PhotoSlot slot = new PhotoSlot();
			
			slot.color = Color.WHITE;
			slot.size = 60f;
			slot.locked = true;
			
			layout.slots.add(slot);
		}
		{			
			final PhotoSlot slot = new PhotoSlot();
			
			slot.color = Color.WHITE;
			slot.size = 60f;
			slot.locked = true;
			
			layout.slots.add(slot);
		}
		{			
			final PhotoSlot slot = new PhotoSlot();
			
			slot.color = Color.WHITE;
			slot.size = 60f;
			slot.locked = true;
			
			layout.slots.add(slot);
		}
		{			
			final PhotoSlot slot = new PhotoSlot();
			
			slot.color = Color.WHITE;
			slot.size = 60f;
			slot.locked = true;
			
			layout.slots.add(slot);
		}
		{			
			final PhotoSlot slot = new PhotoSlot();
			
			slot.color = Color.WHITE;
			slot.size = 60f;
			slot.locked = true;
			
			layout.slots.add(slot);
		}
		{			
			final PhotoSlot slot = new PhotoSlot();
			
			slot.color = Color.WHITE;
			slot.size = 60f;
			slot.locked = true;
			
			layout.slots.add(slot);
		}
		
		return layout;
	}
	
	/**
	 * 为没有位置的slot设置默认位置
	 * @param slots
	 */
	public static void fillDefaultBounds(List<PhotoSlot> slots){
		// A null list is left alone; an empty list first receives ten slots with the same defaults
		// as createDefault.
		if(slots == null){
			return ;
		}
		// create default slots
		if(slots.size() == 0){
			for(int index=0;index<10;index++){
				PhotoSlot slot = new PhotoSlot();
				
				slot.color = Color.WHITE;
				slot.size = 60f;
				slot.locked = true;
				
				slots.add(slot);
			}
		}
		
		// Each of the first ten slots whose bounds are null or empty gets a 74 by 74 rectangle
		// from AppUtils.makeCenteredRect. The position arguments step by 110 (70, 180, 290),
		// forming a three by three grid for indices 0 to 8; index 5, for example, uses (290, 180).
		// Slots past index 9 and slots that already have non-empty bounds keep what they have.
		if (slots.size() > 0) {			
			PhotoSlot slot = slots.get(0);
			
			if(slot.bounds == null || slot.bounds.isEmpty()){
				slot.bounds = AppUtils.makeCenteredRect(70f, 70f, 74, 74);
			}	
		}
		if (slots.size() > 1) {			
			PhotoSlot slot = slots.get(1);
			
			if(slot.bounds == null || slot.bounds.isEmpty()){
				slot.bounds = AppUtils.makeCenteredRect(180f, 70f, 74, 74);
			}
		}
		if (slots.size() > 2) {			
			PhotoSlot slot = slots.get(2);
			
			if(slot.bounds == null || slot.bounds.isEmpty()){
				slot.bounds = AppUtils.makeCenteredRect(290f, 70f, 74, 74);
			}				
		}
		if (slots.size() > 3) {			
			PhotoSlot slot = slots.get(3);
			
			if(slot.bounds == null || slot.bounds.isEmpty()){
				slot.bounds = AppUtils.makeCenteredRect(70f, 180f, 74, 74);
			}
		}
		if (slots.size() > 4) {			
			PhotoSlot slot = slots.get(4);
			
			if(slot.bounds == null || slot.bounds.isEmpty()){
				slot.bounds = AppUtils.makeRect(140f, 140f, 80f, 80f);
				slot.bounds = AppUtils.makeCenteredRect(180f, 180f, 74, 74);
			}
		}
		if (slots.size() > 5) {			
			PhotoSlot slot = slots.get(5);
			
			if(slot.bounds == null || slot.bounds.isEmpty()){
				slot.bounds = AppUtils.makeCenteredRect(290f, 180f, 74, 74);
			}
		}
		if (slots.size() > 6) {			
			PhotoSlot slot = slots.get(6);
			
			if(slot.bounds == null || slot.bounds.isEmpty()){
				slot.bounds = AppUtils.makeCenteredRect(70f, 290f, 74, 74);
			}
		}
		if (slots.size() > 7) {			
			PhotoSlot slot = slots.get(7);
			
			if(slot.bounds == null || slot.bounds.isEmpty()){
				slot.bounds = AppUtils.makeCenteredRect(180f, 290f, 74, 74);
			}
		}
		if (slots.size() > 8) {			
			PhotoSlot slot = slots.get(8);
			
			if(slot.bounds == null || slot.bounds.isEmpty()){
				slot.bounds = AppUtils.makeCenteredRect(290f, 290f, 74, 74);
			}
		}
		// The tenth slot sits alone under the grid at (180, 400), in the middle column one step of
		// 110 below the last row.
		if (slots.size() > 9) {			
			PhotoSlot slot = slots.get(9);
			
			if(slot.bounds == null || slot.bounds.isEmpty()){
				slot.bounds = AppUtils.makeCenteredRect(180f, 400f, 74, 74);
			}
		}
	}
}
