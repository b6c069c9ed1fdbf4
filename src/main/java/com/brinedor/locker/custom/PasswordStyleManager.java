/*
 * Supplies four built-in password keypad styles, numbered 3 to 6, along with the layout data used
 * to draw each one. A single shared instance is created lazily by getInstance and holds the list
 * of selectable styles with their preview image paths. getKeypadForConfig reads the saved keypad
 * preference and does one of three things: reuses the theme's own slot layout, builds a default
 * layout, or hands off to getKeypad. Both getKeypad and getComposeInfo map a style id to one of
 * four builder methods and fall back to style 3 for unknown ids. Each style is a pair: a ten-mask
 * TPhotoComposeInfo on a 360 by 640 canvas, and a ten-slot SlotLayout whose slots hold digits 1 to
 * 9 and then 0. Builders return new objects on every call, so changing one result never affects
 * another.
 */
package com.brinedor.locker.custom;

import android.graphics.Color;

import com.brinedor.locker.Utils.AppUtils;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.theme.views.model.PhotoSlot;
import com.brinedor.locker.theme.views.model.SlotLayout;
import com.brinedor.locker.theme.views.model.ThemeBackground;
import com.brinedor.locker.theme.views.model.ThemeLayout;
import com.instamag.common.ResourceType;
import com.instamag.model.TPhotoComposeInfo;
import com.instamag.model.TPhotoMaskInfo;

import java.util.ArrayList;

/**
 * Each instance owns one list of styles, filled once in the constructor. Nothing in this class
 * clears or replaces it, so its contents change only through the reference that getStyles hands
 * out.
 */
public class PasswordStyleManager {
	
	/**
	 * Shared instance; it stays null until the first getInstance call builds it.
	 */
	private static PasswordStyleManager instance = null;
	/**
	 * Selectable styles in insertion order 3, 4, 5, 6. In this class each entry carries only an id
	 * and a preview image path.
	 */
	private ArrayList<PasswordStyle> styles = null;
	
	/**
	 * The constructor is public, so callers can build independent managers besides the shared one,
	 * each with its own freshly filled list. The list must exist before addDefaultStyles runs,
	 * because that method does nothing when styles is null.
	 */
	public PasswordStyleManager() {
		styles = new ArrayList<PasswordStyle>();
		
		addDefaultStyles();
	}
	
	/**
	 * Lazily creates the shared instance. The check outside the lock skips locking once the
	 * instance exists, and the second check inside the lock stops two threads racing on the first
	 * call from both constructing one.
	 */
	public static PasswordStyleManager getInstance() {
		if (instance == null) {
			synchronized (PasswordStyleManager.class) {
				if (instance == null) {
					instance = new PasswordStyleManager();
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * Appends the four built-in styles, each guarded by hasStyle so that a repeated call adds no
	 * duplicates. Starting from the empty list made by the constructor, all four are added in the
	 * order 3, 4, 5, 6. These are the same ids that getKeypad and getComposeInfo dispatch on.
	 */
	private void addDefaultStyles() {
		if (styles != null) {
			if (!hasStyle(3)) {
				PasswordStyle style = new PasswordStyle();
				style.id = 3;
				style.imagePath = "assets://password/password_style_1.jpg";
				styles.add(style);
			}
			
			if (!hasStyle(4)) {
				PasswordStyle style = new PasswordStyle();
				style.id = 4;
				style.imagePath = "assets://password/password_style_2.jpg";
				styles.add(style);
			}
			
			if (!hasStyle(5)) {
				PasswordStyle style = new PasswordStyle();
				style.id = 5;
				style.imagePath = "assets://password/password_style_3.jpg";
				styles.add(style);
			}
			
			if (!hasStyle(6)) {
				PasswordStyle style = new PasswordStyle();
				style.id = 6;
				style.imagePath = "assets://password/password_style_4.jpg";
				styles.add(style);
			}
		}
	}
	
	/**
	 * Returns the live list, not a copy, so adding or removing entries through it changes what
	 * every later caller of the shared instance sees.
	 */
	public ArrayList<PasswordStyle> getStyles() {
		return styles;
	}
	
	/**
	 * Linear scan that stops at the first matching id. A null or empty list gives false, and so
	 * does an id that is absent.
	 */
	private boolean hasStyle(int id) {
		boolean found = false;
		
		if (styles != null && styles.size() > 0) {
			for (int i = 0; i < styles.size(); i++) {
				if (styles.get(i).id == id) {
					found = true;
					break;
				}
			}
		}
		return found;
	}
	
	/**
	 * Chooses the keypad layout for the given theme from the saved KEYPAD_STYLE preference, read
	 * with 0 as its default. A null theme always gives the default layout, and the preference is
	 * not read at all in that case. Examples: pref 1 returns theme.slotLayout itself; pref 4
	 * builds style 4; pref 0, 2 or a negative value gives SlotLayout.createDefault(); pref 9
	 * reaches getKeypad, which falls back to style 3.
	 */
	public SlotLayout getKeypadForConfig(ThemeLayout theme) {
		SlotLayout keypad = null;
		if (theme != null) {
			// 1 uses the theme's own keypad, values above 2 pick a built-in style
			int style = Prefs.getInt(PrefKeys.KEYPAD_STYLE, 0);
			if (style == 1) {
				// This returns the theme's own object rather than a copy, so any change made to
				// the returned layout also shows up in the theme.
				keypad = theme.slotLayout;
			} else if (style > 2) {
				keypad = getKeypad(style);
			} else {
				// This branch covers 0, 2 and any negative preference value.
				keypad = SlotLayout.createDefault();
			}
		} else {
			keypad = SlotLayout.createDefault();
		}
		return keypad;
	}
	
	/**
	 * Maps a style id to its mask composition. Any id other than 4, 5 or 6, including 3, gets
	 * style 3, so the result is never null.
	 */
	public TPhotoComposeInfo getComposeInfo(int id) {
		TPhotoComposeInfo info = null;
		
		if (id == 3) {
			info = createComposeInfoStyle3();
		} else if (id == 4) {
			info = createComposeInfoStyle4();
		} else if (id == 5) {
			info = createComposeInfoStyle5();
		} else if (id == 6) {
			info = createComposeInfoStyle6();
		} else {
			info = createComposeInfoStyle3();
		}
		
		return info;
	}
	
	/**
	 * Same dispatch as getComposeInfo, but for the keypad slot layout; ids outside 3 to 6 fall
	 * back to style 3. For styles 4 to 6, slot k of this layout lines up with mask k+1 of the
	 * matching composition, offset by 160 vertically.
	 */
	public SlotLayout getKeypad(int id) {
		SlotLayout layout = null;
		
		if (id == 3) {
			layout = createKeypadStyle3();
		} else if (id == 4) {
			layout = createKeypadStyle4();
		} else if (id == 5) {
			layout = createKeypadStyle5();
		} else if (id == 6) {
			layout = createKeypadStyle6();
		} else {
			layout = createKeypadStyle3();
		}
		
		return layout;
	}
	
	/**
	 * Style 3 composition: ten 80 by 80 masks on a 360 by 640 black canvas, laid out as a 3 by 3
	 * grid with one more cell below the middle column. Columns sit at x 30, 140 and 250, and rows
	 * at y 190, 300 and 410, a step of 110. Taking the makeRect arguments as x, y, width and
	 * height, each gap between cells is 110 minus 80, which is 30. imageCount is 10 to match the
	 * ten masks added.
	 */
	public TPhotoComposeInfo createComposeInfoStyle3() {
		TPhotoComposeInfo composeInfo = new TPhotoComposeInfo();
		// Each style has its own resId: 100 to 103 for styles 3 to 6 in order.
		composeInfo.resId = 100;
		composeInfo.backgroundColor = Color.BLACK;
		composeInfo.imageCount = 10;
		composeInfo.width = 360;
		composeInfo.height = 640;
		
		ArrayList<TPhotoMaskInfo> maskArray = new ArrayList<TPhotoMaskInfo>();
		
		// Every mask in this style uses the same mask and frame images. Only backgroundFrame
		// changes, placing the cell on the canvas, while foregroundFrame and innerFrame stay at
		// the origin at full cell size.
		TPhotoMaskInfo mask1 = new TPhotoMaskInfo();
		mask1.resType = ResourceType.ASSET;
		mask1.maskImagePath = "password/mask_01.png";
		mask1.foregroundImagePath = "password/frame_01.png";
		mask1.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 80.0F, 80.0F);
		mask1.backgroundFrame = AppUtils.makeRect(30.0F, 190.0F, 80.0F, 80.0F);
		mask1.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 80.0F, 80.0F);
		mask1.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask1);
		
		TPhotoMaskInfo mask2 = new TPhotoMaskInfo();
		mask2.resType = ResourceType.ASSET;
		mask2.maskImagePath = "password/mask_01.png";
		mask2.foregroundImagePath = "password/frame_01.png";
		mask2.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 80.0F, 80.0F);
		mask2.backgroundFrame = AppUtils.makeRect(140.0F, 190.0F, 80.0F, 80.0F);
		mask2.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 80.0F, 80.0F);
		mask2.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask2);
		
		TPhotoMaskInfo mask3 = new TPhotoMaskInfo();
		mask3.resType = ResourceType.ASSET;
		mask3.maskImagePath = "password/mask_01.png";
		mask3.foregroundImagePath = "password/frame_01.png";
		mask3.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 80.0F, 80.0F);
		mask3.backgroundFrame = AppUtils.makeRect(250.0F, 190.0F, 80.0F, 80.0F);
		mask3.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 80.0F, 80.0F);
		mask3.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask3);
		
		TPhotoMaskInfo mask4 = new TPhotoMaskInfo();
		mask4.resType = ResourceType.ASSET;
		mask4.maskImagePath = "password/mask_01.png";
		mask4.foregroundImagePath = "password/frame_01.png";
		mask4.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 80.0F, 80.0F);
		mask4.backgroundFrame = AppUtils.makeRect(30.0F, 300.0F, 80.0F, 80.0F);
		mask4.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 80.0F, 80.0F);
		mask4.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask4);
		
		TPhotoMaskInfo mask5 = new TPhotoMaskInfo();
		mask5.resType = ResourceType.ASSET;
		mask5.maskImagePath = "password/mask_01.png";
		mask5.foregroundImagePath = "password/frame_01.png";
		mask5.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 80.0F, 80.0F);
		mask5.backgroundFrame = AppUtils.makeRect(140.0F, 300.0F, 80.0F, 80.0F);
		mask5.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 80.0F, 80.0F);
		mask5.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask5);
		
		TPhotoMaskInfo mask6 = new TPhotoMaskInfo();
		mask6.resType = ResourceType.ASSET;
		mask6.maskImagePath = "password/mask_01.png";
		mask6.foregroundImagePath = "password/frame_01.png";
		mask6.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 80.0F, 80.0F);
		mask6.backgroundFrame = AppUtils.makeRect(250.0F, 300.0F, 80.0F, 80.0F);
		mask6.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 80.0F, 80.0F);
		mask6.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask6);
		
		TPhotoMaskInfo mask7 = new TPhotoMaskInfo();
		mask7.resType = ResourceType.ASSET;
		mask7.maskImagePath = "password/mask_01.png";
		mask7.foregroundImagePath = "password/frame_01.png";
		mask7.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 80.0F, 80.0F);
		mask7.backgroundFrame = AppUtils.makeRect(30.0F, 410.0F, 80.0F, 80.0F);
		mask7.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 80.0F, 80.0F);
		mask7.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask7);
		
		TPhotoMaskInfo mask8 = new TPhotoMaskInfo();
		mask8.resType = ResourceType.ASSET;
		mask8.maskImagePath = "password/mask_01.png";
		mask8.foregroundImagePath = "password/frame_01.png";
		mask8.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 80.0F, 80.0F);
		mask8.backgroundFrame = AppUtils.makeRect(140.0F, 410.0F, 80.0F, 80.0F);
		mask8.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 80.0F, 80.0F);
		mask8.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask8);
		
		TPhotoMaskInfo mask9 = new TPhotoMaskInfo();
		mask9.resType = ResourceType.ASSET;
		mask9.maskImagePath = "password/mask_01.png";
		mask9.foregroundImagePath = "password/frame_01.png";
		mask9.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 80.0F, 80.0F);
		mask9.backgroundFrame = AppUtils.makeRect(250.0F, 410.0F, 80.0F, 80.0F);
		mask9.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 80.0F, 80.0F);
		mask9.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask9);
		
		TPhotoMaskInfo mask10 = new TPhotoMaskInfo();
		mask10.resType = ResourceType.ASSET;
		mask10.maskImagePath = "password/mask_01.png";
		mask10.foregroundImagePath = "password/frame_01.png";
		mask10.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 80.0F, 80.0F);
		// The tenth mask, at x 140 and y 520, is the only cell in the fourth row, one 110 step
		// below the row at 410.
		mask10.backgroundFrame = AppUtils.makeRect(140.0F, 520.0F, 80.0F, 80.0F);
		mask10.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 80.0F, 80.0F);
		mask10.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask10);
		
		// The list is attached only after all ten masks are added, so the returned object always
		// holds exactly ten entries.
		composeInfo.photoMaskInfoArray = maskArray;
		
		return composeInfo;
	}
	
	/**
	 * Style 4 composition: ten 72 by 72 masks placed with makeCenteredRect on the same 360 by 640
	 * black canvas. The first nine run clockwise around a ring roughly symmetric about x 180,
	 * starting top right at 253, 274 and ending top left at 106, 274. The tenth sits at 180, 305
	 * inside the ring. Every y here is exactly 160 greater than the matching slot in
	 * createKeypadStyle4 (for example 274 against 114), so the two differ only by that vertical
	 * offset.
	 */
	public TPhotoComposeInfo createComposeInfoStyle4() {
		TPhotoComposeInfo composeInfo = new TPhotoComposeInfo();
		composeInfo.resId = 101;
		composeInfo.backgroundColor = Color.BLACK;
		composeInfo.imageCount = 10;
		composeInfo.width = 360;
		composeInfo.height = 640;
		
		ArrayList<TPhotoMaskInfo> maskArray = new ArrayList<TPhotoMaskInfo>();
		
		// The first nine masks trace the ring in the same order as keypad slots 0 to 8, whose
		// texts are num_1 to num_9.
		TPhotoMaskInfo mask1 = new TPhotoMaskInfo();
		mask1.resType = ResourceType.ASSET;
		mask1.maskImagePath = "password/mask_05.png";
		mask1.foregroundImagePath = "password/frame_05.png";
		mask1.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 72, 72);
		mask1.backgroundFrame = AppUtils.makeCenteredRect(253.0F, 274.0F, 72, 72);
		mask1.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 72, 72);
		mask1.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask1);
		
		TPhotoMaskInfo mask2 = new TPhotoMaskInfo();
		mask2.resType = ResourceType.ASSET;
		mask2.maskImagePath = "password/mask_05.png";
		mask2.foregroundImagePath = "password/frame_05.png";
		mask2.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 72, 72);
		mask2.backgroundFrame = AppUtils.makeCenteredRect(306.0F, 335.0F, 72, 72);
		mask2.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 72, 72);
		mask2.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask2);
		
		TPhotoMaskInfo mask3 = new TPhotoMaskInfo();
		mask3.resType = ResourceType.ASSET;
		mask3.maskImagePath = "password/mask_05.png";
		mask3.foregroundImagePath = "password/frame_05.png";
		mask3.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 72, 72);
		mask3.backgroundFrame = AppUtils.makeCenteredRect(296.0F, 411.0F, 72, 72);
		mask3.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 72, 72);
		mask3.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask3);
		
		TPhotoMaskInfo mask4 = new TPhotoMaskInfo();
		mask4.resType = ResourceType.ASSET;
		mask4.maskImagePath = "password/mask_05.png";
		mask4.foregroundImagePath = "password/frame_05.png";
		mask4.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 72, 72);
		mask4.backgroundFrame = AppUtils.makeCenteredRect(245.0F, 475.0F, 72, 72);
		mask4.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 72, 72);
		mask4.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask4);
		
		TPhotoMaskInfo mask5 = new TPhotoMaskInfo();
		mask5.resType = ResourceType.ASSET;
		mask5.maskImagePath = "password/mask_05.png";
		mask5.foregroundImagePath = "password/frame_05.png";
		mask5.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 72, 72);
		mask5.backgroundFrame = AppUtils.makeCenteredRect(180.0F, 525.0F, 72, 72);
		mask5.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 72, 72);
		mask5.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask5);
		
		TPhotoMaskInfo mask6 = new TPhotoMaskInfo();
		mask6.resType = ResourceType.ASSET;
		mask6.maskImagePath = "password/mask_05.png";
		mask6.foregroundImagePath = "password/frame_05.png";
		mask6.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 72, 72);
		mask6.backgroundFrame = AppUtils.makeCenteredRect(116.0F, 475.0F, 72, 72);
		mask6.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 72, 72);
		mask6.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask6);
		
		TPhotoMaskInfo mask7 = new TPhotoMaskInfo();
		mask7.resType = ResourceType.ASSET;
		mask7.maskImagePath = "password/mask_05.png";
		mask7.foregroundImagePath = "password/frame_05.png";
		mask7.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 72, 72);
		mask7.backgroundFrame = AppUtils.makeCenteredRect(64.0F, 411.0F, 72, 72);
		mask7.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 72, 72);
		mask7.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask7);
		
		TPhotoMaskInfo mask8 = new TPhotoMaskInfo();
		mask8.resType = ResourceType.ASSET;
		mask8.maskImagePath = "password/mask_05.png";
		mask8.foregroundImagePath = "password/frame_05.png";
		mask8.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 72, 72);
		mask8.backgroundFrame = AppUtils.makeCenteredRect(55.0F, 335.0F, 72, 72);
		mask8.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 72, 72);
		mask8.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask8);
		
		TPhotoMaskInfo mask9 = new TPhotoMaskInfo();
		mask9.resType = ResourceType.ASSET;
		mask9.maskImagePath = "password/mask_05.png";
		mask9.foregroundImagePath = "password/frame_05.png";
		mask9.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 72, 72);
		mask9.backgroundFrame = AppUtils.makeCenteredRect(106.0F, 274.0F, 72, 72);
		mask9.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 72, 72);
		mask9.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask9);
		
		TPhotoMaskInfo mask10 = new TPhotoMaskInfo();
		mask10.resType = ResourceType.ASSET;
		mask10.maskImagePath = "password/mask_05.png";
		mask10.foregroundImagePath = "password/frame_05.png";
		mask10.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 72, 72);
		// Tenth mask, matching keypad slot 9 (num_0), placed inside the ring near its top, 31
		// below the two top ring positions at y 274.
		mask10.backgroundFrame = AppUtils.makeCenteredRect(180.0F, 305.0F, 72, 72);
		mask10.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 72, 72);
		mask10.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask10);
		
		composeInfo.photoMaskInfoArray = maskArray;
		
		return composeInfo;
	}
	
	/**
	 * Style 5 composition: ten 75 by 75 masks using the mask_02 images, on the same black 360 by
	 * 640 canvas. The first nine form a clockwise ring from 182, 243 at the top around to 105,
	 * 271. The tenth sits near the centre at 182, 359. Each y is 160 more than the matching slot
	 * of createKeypadStyle5; for example, mask 5 at 223, 478 pairs with slot 4 at 223, 318.
	 */
	public TPhotoComposeInfo createComposeInfoStyle5() {
		TPhotoComposeInfo composeInfo = new TPhotoComposeInfo();
		composeInfo.resId = 102;
		composeInfo.backgroundColor = Color.BLACK;
		composeInfo.imageCount = 10;
		composeInfo.width = 360;
		composeInfo.height = 640;
		
		ArrayList<TPhotoMaskInfo> maskArray = new ArrayList<TPhotoMaskInfo>();
		
		TPhotoMaskInfo mask1 = new TPhotoMaskInfo();
		mask1.resType = ResourceType.ASSET;
		mask1.maskImagePath = "password/mask_02.png";
		mask1.foregroundImagePath = "password/frame_02.png";
		mask1.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 75, 75);
		mask1.backgroundFrame = AppUtils.makeCenteredRect(182.0F, 243.0F, 75, 75);
		mask1.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 75, 75);
		mask1.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask1);
		
		TPhotoMaskInfo mask2 = new TPhotoMaskInfo();
		mask2.resType = ResourceType.ASSET;
		mask2.maskImagePath = "password/mask_02.png";
		mask2.foregroundImagePath = "password/frame_02.png";
		mask2.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 75, 75);
		mask2.backgroundFrame = AppUtils.makeCenteredRect(259.0F, 271.0F, 75, 75);
		mask2.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 75, 75);
		mask2.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask2);
		
		TPhotoMaskInfo mask3 = new TPhotoMaskInfo();
		mask3.resType = ResourceType.ASSET;
		mask3.maskImagePath = "password/mask_02.png";
		mask3.foregroundImagePath = "password/frame_02.png";
		mask3.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 75, 75);
		mask3.backgroundFrame = AppUtils.makeCenteredRect(300.0F, 345.0F, 75, 75);
		mask3.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 75, 75);
		mask3.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask3);
		
		TPhotoMaskInfo mask4 = new TPhotoMaskInfo();
		mask4.resType = ResourceType.ASSET;
		mask4.maskImagePath = "password/mask_02.png";
		mask4.foregroundImagePath = "password/frame_02.png";
		mask4.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 75, 75);
		mask4.backgroundFrame = AppUtils.makeCenteredRect(286.0F, 423.0F, 75, 75);
		mask4.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 75, 75);
		mask4.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask4);
		
		TPhotoMaskInfo mask5 = new TPhotoMaskInfo();
		mask5.resType = ResourceType.ASSET;
		mask5.maskImagePath = "password/mask_02.png";
		mask5.foregroundImagePath = "password/frame_02.png";
		mask5.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 75, 75);
		mask5.backgroundFrame = AppUtils.makeCenteredRect(223.0F, 478.0F, 75, 75);
		mask5.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 75, 75);
		mask5.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask5);
		
		TPhotoMaskInfo mask6 = new TPhotoMaskInfo();
		mask6.resType = ResourceType.ASSET;
		mask6.maskImagePath = "password/mask_02.png";
		mask6.foregroundImagePath = "password/frame_02.png";
		mask6.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 75, 75);
		mask6.backgroundFrame = AppUtils.makeCenteredRect(141.0F, 478.0F, 75, 75);
		mask6.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 75, 75);
		mask6.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask6);
		
		TPhotoMaskInfo mask7 = new TPhotoMaskInfo();
		mask7.resType = ResourceType.ASSET;
		mask7.maskImagePath = "password/mask_02.png";
		mask7.foregroundImagePath = "password/frame_02.png";
		mask7.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 75, 75);
		mask7.backgroundFrame = AppUtils.makeCenteredRect(78.0F, 423.0F, 75, 75);
		mask7.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 75, 75);
		mask7.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask7);
		
		TPhotoMaskInfo mask8 = new TPhotoMaskInfo();
		mask8.resType = ResourceType.ASSET;
		mask8.maskImagePath = "password/mask_02.png";
		mask8.foregroundImagePath = "password/frame_02.png";
		mask8.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 75, 75);
		mask8.backgroundFrame = AppUtils.makeCenteredRect(64.0F, 345.0F, 75, 75);
		mask8.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 75, 75);
		mask8.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask8);
		
		TPhotoMaskInfo mask9 = new TPhotoMaskInfo();
		mask9.resType = ResourceType.ASSET;
		mask9.maskImagePath = "password/mask_02.png";
		mask9.foregroundImagePath = "password/frame_02.png";
		mask9.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 75, 75);
		mask9.backgroundFrame = AppUtils.makeCenteredRect(105.0F, 271.0F, 75, 75);
		mask9.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 75, 75);
		mask9.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask9);
		
		TPhotoMaskInfo mask10 = new TPhotoMaskInfo();
		mask10.resType = ResourceType.ASSET;
		mask10.maskImagePath = "password/mask_02.png";
		mask10.foregroundImagePath = "password/frame_02.png";
		mask10.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 75, 75);
		// Tenth mask at 182, 359, near the middle of the ring, matching keypad slot 9 at 182, 199.
		mask10.backgroundFrame = AppUtils.makeCenteredRect(182.0F, 359.0F, 75, 75);
		mask10.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 75, 75);
		mask10.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask10);
		
		composeInfo.photoMaskInfoArray = maskArray;
		
		return composeInfo;
	}
	
	/**
	 * Style 6 composition: ten 70 by 70 masks arranged as a triangle of rows holding one, two,
	 * three and four cells. Masks 1 and 2 sit at y 352, masks 3 to 5 at 421, and masks 6 to 9 at
	 * 490, with x spaced 80 apart within each row. Rows are 69 apart, and the tenth mask forms the
	 * single-cell top row. Every y is 160 greater than in createKeypadStyle6, for example 352
	 * against 192.
	 */
	public TPhotoComposeInfo createComposeInfoStyle6() {
		TPhotoComposeInfo composeInfo = new TPhotoComposeInfo();
		composeInfo.resId = 103;
		composeInfo.backgroundColor = Color.BLACK;
		composeInfo.imageCount = 10;
		composeInfo.width = 360;
		composeInfo.height = 640;
		
		ArrayList<TPhotoMaskInfo> maskArray = new ArrayList<TPhotoMaskInfo>();
		
		TPhotoMaskInfo mask1 = new TPhotoMaskInfo();
		mask1.resType = ResourceType.ASSET;
		mask1.maskImagePath = "password/mask_06.png";
		mask1.foregroundImagePath = "password/frame_06.png";
		mask1.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 70, 70);
		mask1.backgroundFrame = AppUtils.makeCenteredRect(140.0F, 352.0F, 70, 70);
		mask1.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 70, 70);
		mask1.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask1);
		
		TPhotoMaskInfo mask2 = new TPhotoMaskInfo();
		mask2.resType = ResourceType.ASSET;
		mask2.maskImagePath = "password/mask_06.png";
		mask2.foregroundImagePath = "password/frame_06.png";
		mask2.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 70, 70);
		mask2.backgroundFrame = AppUtils.makeCenteredRect(220.0F, 352.0F, 70, 70);
		mask2.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 70, 70);
		mask2.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask2);
		
		TPhotoMaskInfo mask3 = new TPhotoMaskInfo();
		mask3.resType = ResourceType.ASSET;
		mask3.maskImagePath = "password/mask_06.png";
		mask3.foregroundImagePath = "password/frame_06.png";
		mask3.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 70, 70);
		mask3.backgroundFrame = AppUtils.makeCenteredRect(100.0F, 421.0F, 70, 70);
		mask3.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 70, 70);
		mask3.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask3);
		
		TPhotoMaskInfo mask4 = new TPhotoMaskInfo();
		mask4.resType = ResourceType.ASSET;
		mask4.maskImagePath = "password/mask_06.png";
		mask4.foregroundImagePath = "password/frame_06.png";
		mask4.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 70, 70);
		mask4.backgroundFrame = AppUtils.makeCenteredRect(180.0F, 421.0F, 70, 70);
		mask4.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 70, 70);
		mask4.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask4);
		
		TPhotoMaskInfo mask5 = new TPhotoMaskInfo();
		mask5.resType = ResourceType.ASSET;
		mask5.maskImagePath = "password/mask_06.png";
		mask5.foregroundImagePath = "password/frame_06.png";
		mask5.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 70, 70);
		mask5.backgroundFrame = AppUtils.makeCenteredRect(260.0F, 421.0F, 70, 70);
		mask5.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 70, 70);
		mask5.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask5);
		
		TPhotoMaskInfo mask6 = new TPhotoMaskInfo();
		mask6.resType = ResourceType.ASSET;
		mask6.maskImagePath = "password/mask_06.png";
		mask6.foregroundImagePath = "password/frame_06.png";
		mask6.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 70, 70);
		mask6.backgroundFrame = AppUtils.makeCenteredRect(60.0F, 490.0F, 70, 70);
		mask6.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 70, 70);
		mask6.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask6);
		
		TPhotoMaskInfo mask7 = new TPhotoMaskInfo();
		mask7.resType = ResourceType.ASSET;
		mask7.maskImagePath = "password/mask_06.png";
		mask7.foregroundImagePath = "password/frame_06.png";
		mask7.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 70, 70);
		mask7.backgroundFrame = AppUtils.makeCenteredRect(140.0F, 490.0F, 70, 70);
		mask7.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 70, 70);
		mask7.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask7);
		
		TPhotoMaskInfo mask8 = new TPhotoMaskInfo();
		mask8.resType = ResourceType.ASSET;
		mask8.maskImagePath = "password/mask_06.png";
		mask8.foregroundImagePath = "password/frame_06.png";
		mask8.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 70, 70);
		mask8.backgroundFrame = AppUtils.makeCenteredRect(220.0F, 490.0F, 70, 70);
		mask8.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 70, 70);
		mask8.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask8);
		
		TPhotoMaskInfo mask9 = new TPhotoMaskInfo();
		mask9.resType = ResourceType.ASSET;
		mask9.maskImagePath = "password/mask_06.png";
		mask9.foregroundImagePath = "password/frame_06.png";
		mask9.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 70, 70);
		mask9.backgroundFrame = AppUtils.makeCenteredRect(300.0F, 490.0F, 70, 70);
		mask9.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 70, 70);
		mask9.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask9);
		
		TPhotoMaskInfo mask10 = new TPhotoMaskInfo();
		mask10.resType = ResourceType.ASSET;
		mask10.maskImagePath = "password/mask_06.png";
		mask10.foregroundImagePath = "password/frame_06.png";
		mask10.foregroundFrame = AppUtils.makeRect(0.0F, 0.0F, 70, 70);
		// The tenth mask tops the triangle at 180, 283, one row step of 69 above the row at 352,
		// although it comes last in the list.
		mask10.backgroundFrame = AppUtils.makeCenteredRect(180.0F, 283.0F, 70, 70);
		mask10.innerFrame = AppUtils.makeRect(0.0F, 0.0F, 70, 70);
		mask10.backgroundColor = Color.TRANSPARENT;
		maskArray.add(mask10);
		
		composeInfo.photoMaskInfoArray = maskArray;
		
		return composeInfo;
	}
	
	/**
	 * Style 3 keypad: ten locked white slots of size 50, for digits 1 to 9 and then 0, plus four
	 * identical ThemeBackground entries. Unlike styles 4 to 6, this method assigns no bounds to
	 * any slot.
	 */
	public SlotLayout createKeypadStyle3() {
		SlotLayout layout = new SlotLayout();
		// hoverIndex and selectedIndex both start at -1, below the first slot position 0.
		layout.hoverIndex = -1;
		layout.selectedIndex = -1;
		
		// The loop adds slots for digits 1 to 9 at list positions 0 to 8; for example, i = 3 gives
		// text and fontName num_3.png at position 2. The 0 key is added after the loop, so it
		// always lands at position 9.
		for (int i = 1; i <= 9; i++) {
			PhotoSlot slot = new PhotoSlot();
			// Each slot's own index stays -1, so between slots only the list position and the
			// image file name differ.
			slot.index = -1;
			slot.text = "num_" + i + ".png";
			slot.fontName = "num_" + i + ".png";
			slot.locked = true;
			slot.color = Color.WHITE;
			slot.size = 50;
			layout.slots.add(slot);
		}
		PhotoSlot slot = new PhotoSlot();
		slot.index = -1;
		slot.text = "num_0.png";
		slot.fontName = "num_0.png";
		slot.color = Color.WHITE;
		slot.size = 50;
		slot.locked = true;
		layout.slots.add(slot);
		
		// Four background entries carry the same pair of paths: each imageName is set to the
		// background image and each imagePath to the selected image.
		ThemeBackground bg1 = new ThemeBackground();
		bg1.imageName = "assets://password/password_bg.png";
		bg1.imagePath = "assets://password/password_selected.png";
		layout.backgrounds.add(bg1);
		ThemeBackground bg2 = new ThemeBackground();
		bg2.imageName = "assets://password/password_bg.png";
		bg2.imagePath = "assets://password/password_selected.png";
		layout.backgrounds.add(bg2);
		ThemeBackground bg3 = new ThemeBackground();
		bg3.imageName = "assets://password/password_bg.png";
		bg3.imagePath = "assets://password/password_selected.png";
		layout.backgrounds.add(bg3);
		ThemeBackground bg4 = new ThemeBackground();
		bg4.imageName = "assets://password/password_bg.png";
		bg4.imagePath = "assets://password/password_selected.png";
		layout.backgrounds.add(bg4);
		
		return layout;
	}
	
	/**
	 * Style 4 keypad: the same ten white, size-50 slots as style 3, except that locked is false.
	 * Each slot also gets 72 by 72 bounds from makeCenteredRect. Positions follow
	 * createComposeInfoStyle4 shifted up by 160; for example, slot 0 at 253, 114 pairs with mask 1
	 * at 253, 274. No backgrounds are added in this style.
	 */
	public SlotLayout createKeypadStyle4() {
		SlotLayout layout = new SlotLayout();
		layout.hoverIndex = -1;
		layout.selectedIndex = -1;
		
		for (int i = 1; i <= 9; i++) {
			PhotoSlot slot = new PhotoSlot();
			slot.index = -1;
			slot.text = "num_" + i + ".png";
			slot.fontName = "num_" + i + ".png";
			// Among the four built-in keypads in this class, style 4 is the only one whose slots
			// are not locked.
			slot.locked = false;
			slot.color = Color.WHITE;
			slot.size = 50;
			layout.slots.add(slot);
		}
		PhotoSlot slot = new PhotoSlot();
		slot.index = -1;
		slot.text = "num_0.png";
		slot.fontName = "num_0.png";
		slot.color = Color.WHITE;
		slot.size = 50;
		slot.locked = false;
		layout.slots.add(slot);
		
		// Bounds are set only after all ten slots exist, because get(9) needs the 0 key added just
		// above. List position 0 is digit 1 and position 9 is digit 0.
		layout.slots.get(0).bounds = AppUtils.makeCenteredRect(253.0F, 114.0F, 72, 72);
		layout.slots.get(1).bounds = AppUtils.makeCenteredRect(306.0F, 175.0F, 72, 72);
		layout.slots.get(2).bounds = AppUtils.makeCenteredRect(296.0F, 251.0F, 72, 72);
		layout.slots.get(3).bounds = AppUtils.makeCenteredRect(245.0F, 315.0F, 72, 72);
		layout.slots.get(4).bounds = AppUtils.makeCenteredRect(180.0F, 365.0F, 72, 72);
		layout.slots.get(5).bounds = AppUtils.makeCenteredRect(116.0F, 315.0F, 72, 72);
		layout.slots.get(6).bounds = AppUtils.makeCenteredRect(64.0F, 251.0F, 72, 72);
		layout.slots.get(7).bounds = AppUtils.makeCenteredRect(55.0F, 175.0F, 72, 72);
		layout.slots.get(8).bounds = AppUtils.makeCenteredRect(106.0F, 114.0F, 72, 72);
		// Digit 0 sits at 180, 145, inside the ring formed by the other nine slots and 31 below
		// the two top ring slots at y 114.
		layout.slots.get(9).bounds = AppUtils.makeCenteredRect(180.0F, 145.0F, 72, 72);
		
		return layout;
	}
	
	/**
	 * Style 5 keypad: ten locked white slots of size 50, each with 75 by 75 bounds from
	 * makeCenteredRect. Positions follow createComposeInfoStyle5 shifted up by 160; for example,
	 * slot 4 at 223, 318 pairs with mask 5 at 223, 478.
	 */
	public SlotLayout createKeypadStyle5() {
		SlotLayout layout = new SlotLayout();
		layout.hoverIndex = -1;
		layout.selectedIndex = -1;
		
		for (int i = 1; i <= 9; i++) {
			PhotoSlot slot = new PhotoSlot();
			slot.index = -1;
			slot.text = "num_" + i + ".png";
			slot.fontName = "num_" + i + ".png";
			slot.locked = true;
			slot.color = Color.WHITE;
			slot.size = 50;
			layout.slots.add(slot);
		}
		PhotoSlot slot = new PhotoSlot();
		slot.index = -1;
		slot.text = "num_0.png";
		slot.fontName = "num_0.png";
		slot.color = Color.WHITE;
		slot.size = 50;
		slot.locked = true;
		layout.slots.add(slot);
		
		// Slots 0 to 8 go clockwise from the top at 182, 83, reaching the bottom pair at y 318 and
		// coming back to 105, 111.
		layout.slots.get(0).bounds = AppUtils.makeCenteredRect(182.0F, 83.0F, 75, 75);
		layout.slots.get(1).bounds = AppUtils.makeCenteredRect(259.0F, 111.0F, 75, 75);
		layout.slots.get(2).bounds = AppUtils.makeCenteredRect(300.0F, 185.0F, 75, 75);
		layout.slots.get(3).bounds = AppUtils.makeCenteredRect(286.0F, 263.0F, 75, 75);
		layout.slots.get(4).bounds = AppUtils.makeCenteredRect(223.0F, 318.0F, 75, 75);
		layout.slots.get(5).bounds = AppUtils.makeCenteredRect(141.0F, 318.0F, 75, 75);
		layout.slots.get(6).bounds = AppUtils.makeCenteredRect(78.0F, 263.0F, 75, 75);
		layout.slots.get(7).bounds = AppUtils.makeCenteredRect(64.0F, 185.0F, 75, 75);
		layout.slots.get(8).bounds = AppUtils.makeCenteredRect(105.0F, 111.0F, 75, 75);
		// The 0 key at 182, 199 sits inside the ring, 116 below the top key at 182, 83.
		layout.slots.get(9).bounds = AppUtils.makeCenteredRect(182.0F, 199.0F, 75, 75);
		
		return layout;
	}
	
	/**
	 * Style 6 keypad: ten locked white slots of size 50, each with 70 by 70 bounds from
	 * makeCenteredRect. They are arranged as a triangle: digits 1 and 2 at y 192, digits 3 to 5 at
	 * 261, and digits 6 to 9 at 330, with the 0 key alone on top. Positions follow
	 * createComposeInfoStyle6 shifted up by 160.
	 */
	public SlotLayout createKeypadStyle6() {
		SlotLayout layout = new SlotLayout();
		layout.hoverIndex = -1;
		layout.selectedIndex = -1;
		
		for (int i = 1; i <= 9; i++) {
			PhotoSlot slot = new PhotoSlot();
			slot.index = -1;
			slot.text = "num_" + i + ".png";
			slot.fontName = "num_" + i + ".png";
			slot.locked = true;
			slot.color = Color.WHITE;
			slot.size = 50;
			slot.locked = true;
			layout.slots.add(slot);
		}
		PhotoSlot slot = new PhotoSlot();
		slot.index = -1;
		slot.text = "num_0.png";
		slot.fontName = "num_0.png";
		slot.color = Color.WHITE;
		slot.size = 50;
		slot.locked = true;
		layout.slots.add(slot);
		
		// Within a row, x steps by 80; each row starts 40 further left than the row above, so a
		// row of n slots stays centred on x 180.
		layout.slots.get(0).bounds = AppUtils.makeCenteredRect(140.0F, 192.0F, 70, 70);
		layout.slots.get(1).bounds = AppUtils.makeCenteredRect(220.0F, 192.0F, 70, 70);
		layout.slots.get(2).bounds = AppUtils.makeCenteredRect(100.0F, 261.0F, 70, 70);
		layout.slots.get(3).bounds = AppUtils.makeCenteredRect(180.0F, 261.0F, 70, 70);
		layout.slots.get(4).bounds = AppUtils.makeCenteredRect(260.0F, 261.0F, 70, 70);
		layout.slots.get(5).bounds = AppUtils.makeCenteredRect(60.0F, 330.0F, 70, 70);
		layout.slots.get(6).bounds = AppUtils.makeCenteredRect(140.0F, 330.0F, 70, 70);
		layout.slots.get(7).bounds = AppUtils.makeCenteredRect(220.0F, 330.0F, 70, 70);
		layout.slots.get(8).bounds = AppUtils.makeCenteredRect(300.0F, 330.0F, 70, 70);
		// Digit 0 is last in the list but tops the triangle at y 123, one 69 step above the row of
		// two at 192.
		layout.slots.get(9).bounds = AppUtils.makeCenteredRect(180.0F, 123.0F, 70, 70);
		
		return layout;
	}
	
}
