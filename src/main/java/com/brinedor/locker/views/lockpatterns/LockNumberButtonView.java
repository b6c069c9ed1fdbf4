/*
 * Builds and hosts a keypad of LockNumberButton keys from a list of slots. setButtons stores the
 * slots and colours, then sizes an inner container at a 3:4 width-to-height ratio and places each
 * key at its slot bounds, scaled from a 360-unit-wide layout. Slot order decides each key's value
 * and fill colour. A click may first trigger an explosion effect on the key, then reaches the item
 * listener with the key's value. release recycles key bitmaps and drops the container, after which
 * clicks and explosions do nothing.
 */
package com.brinedor.locker.views.lockpatterns;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.Utils.ArrayUtils;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.theme.views.model.PhotoSlot;
import com.brinedor.locker.theme.views.model.SlotLayout;

import java.util.List;

import tyrantgit.explosionfield.ExplosionField;

/**
 * A layout for number buttons.
 * 
 */
public class LockNumberButtonView extends FrameLayout
{

    public static interface OnItemClickListener
    {
        /**
         * clickPosition is -1 for every click sent by this view.
         */
        void onItemClick(String value, int clickPosition);
    }

    OnItemClickListener itemClickListener;

	private List<PhotoSlot> buttonInfos;
    FrameLayout buttonContainer;

	/**
	 * Replaced only by a colour array with at least nine entries, so indices 0 to 8 can be read.
	 */
	private int[] colors = ArrayUtils.getDefaultColors();
	
	/**
	 * Only stored and returned by this class.
	 */
	private boolean tactileFeedbackEnabled = true;

    ExplosionField explosionField;
    boolean explosionEnabled = false;

	public LockNumberButtonView(Context context)
	{
		super(context);
        initViews();
	}

	public LockNumberButtonView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
        initViews();
	}

	public LockNumberButtonView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
        initViews();
	}

    /**
     * The explosion preference is read once here, so a later change takes effect only when a new
     * view is created. Explosions are attached to the inner container, which is the parent of
     * every key.
     */
    @SuppressLint("NewApi")
    public  void initViews() {
        buttonContainer = new FrameLayout(getContext());

        explosionEnabled = Prefs.getBoolean("CLickPasswordExplosion", false);
        explosionField = ExplosionField.attach(buttonContainer, getContext());

        this.addView(buttonContainer);
    }

	private void buildButtons(List<PhotoSlot> infoList) {
        if (infoList == null) return;

        SlotLayout.fillDefaultBounds(infoList);

        // scale, calculate view width and height
        int baseWidth = 360;
        int minWidth = TCommUtil.dip2px(getContext(), 300);
        int screenWidth = TCommUtil.screenWidth(getContext());

        // Width is 300dp, or 320dp on screens wider than 720 px, or three fifths of the screen
        // when the screen is more than twice that. At 1080 px and density 3 this gives 960 px; at
        // 2000 px and density 2, twice the 640 px is under 2000, so it becomes 1200.
        int expectedWidth = minWidth;
        if (screenWidth > 720) {

            expectedWidth = TCommUtil.dip2px(getContext(), 320);
        }

        if (screenWidth > expectedWidth * 2) {
            expectedWidth = 3 * screenWidth / 5;

        }

        // Height is four thirds of the width; for example, 960 gives 1280.
        int expectedHeight = (int) (expectedWidth / 3F * 4F);

        // Slot bounds are expressed in a 360-unit-wide space, so at 960 px each unit becomes about
        // 2.67 px.
        float scale = (float) expectedWidth / baseWidth;


        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                expectedWidth, expectedHeight);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        buttonContainer.setLayoutParams(layoutParams);


        for (int i = 0; i < infoList.size(); i++) {
            PhotoSlot info = infoList.get(i);
            final LockNumberButton button = new LockNumberButton(getContext());

            // Slots without bounds get no key but still use up their index, so values follow list
            // position, not the number of keys placed.
            if (info.bounds == null) continue;

            int originalX = (int)(info.bounds.left * scale);
            int originalY = (int)(info.bounds.top * scale);
            int width = (int) (info.bounds.width() * scale);
            int height = (int) (info.bounds.height() * scale);

            LayoutParams childLayoutParams = new FrameLayout.LayoutParams(
                    width, height);

            childLayoutParams.leftMargin = originalX;
            childLayoutParams.topMargin = originalY;
            buttonContainer.addView(button, childLayoutParams);
            button.setNumberInfo(info);
            // Records the same origin and size as the margins so the key's scale animation grows
            // around this spot.
            button.setBounds(originalX, originalY, width, height);

            // Slots 0-8 become "1"-"9" and slot 9 becomes "0". A tenth slot reads colors[9] when
            // the array has ten entries. Later slots keep an empty value and the default paint
            // colour, as does the tenth with nine colours.
            if (i >= 0 && i <= 8) {
                button.getPaint().setColor(colors[i]);
                button.setValue(String.valueOf(i + 1));
            }else if(i == 9){
                if (colors.length > 9) button.getPaint().setColor(colors[9]);
                button.setValue("0");
            }
            
            button.setOnClickListener(new OnClickListener()
            {
            	
                public void onClick(View v)
                {
                	LockNumberButton clickedButton = (LockNumberButton)v;

					// With the explosion preference on, the button explodes before the listener
					// hears of the click, and both get the same value.
					if (explosionEnabled) explodeButton(clickedButton.getValue());

                	// After release the container is null and the click is dropped.
                	if(buttonContainer != null){
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(clickedButton.getValue(), -1);
                        }

                	}
                }
            });
            
        }


    }

    /** A view shorter than the keypad scales it down from its top, keeping its shape. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (buttonContainer != null && buttonInfos != null) {
            // A 600 px tall view over a 1280 px container gives about 0.47; any height of 1280 or
            // more keeps 1.
            float scale = Math.min(1f, h / (float) buttonContainer.getLayoutParams().height);
            buttonContainer.setPivotY(0);
            buttonContainer.setScaleX(scale);
            buttonContainer.setScaleY(scale);
        }
    }

    /**
     * Later calls do nothing, since the container is null after the first.
     */
    public void release() {
        if (buttonContainer != null) {
            int count = buttonContainer.getChildCount();

            for (int i = 0; i < count; i++) {
                View view = buttonContainer.getChildAt(i);
                if (view instanceof LockNumberButton) {
                    LockNumberButton button = (LockNumberButton) view;
                    button.recycleBitmaps();
                }
            }

            removeView(buttonContainer);
            buttonContainer = null;
        }

    }

	private void explodeButton(String value) {
		if(buttonContainer != null && !TextUtils.isEmpty(value)){
			int count = buttonContainer.getChildCount();
			
			for (int i = 0; i < count; i++) {
				View view = buttonContainer.getChildAt(i);
				if(view instanceof LockNumberButton){
					LockNumberButton button = (LockNumberButton)view;
					// Only the first key with the value explodes, and only when an explosion field
					// exists; keys with duplicate values are left alone.
					if(button.getValue().equals(value)){
                        if (explosionField != null) {
                            explosionField.explode(button);
                            break;
                        }
					}
				}
			}
			
		}
		
	}
	
	public boolean isTactileFeedbackEnabled() {
		return tactileFeedbackEnabled;
	}

	public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
		this.tactileFeedbackEnabled = tactileFeedbackEnabled;
	}
	
    /**
     * Colours are stored before building, so the keys built in this call use them. A null slot
     * list is stored but builds nothing. Each call adds keys to the existing container.
     */
    public  void setButtons(List<PhotoSlot> buttonInfos, int[] colors){
    	this.buttonInfos = buttonInfos;
    	if(colors != null && colors.length >= 9){
    		this.colors = colors;
    	}

        if (this.buttonInfos != null) {
            buildButtons(this.buttonInfos);
        }
    	
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
