/*
 * Draws one keypad key and animates its size while touched. A key shows its label, centred, and a
 * bitmap background when both the normal and pressed bitmaps are loaded; without them a filled
 * circle appears only while the key is pressed. The parent positions the key, calls setBounds with
 * the same rectangle, and assigns its value and fill colour. Touch starts a grow animation on down
 * and a shrink on release, and updateLayout turns the current scale factor into layout params
 * around that rectangle.
 */
package com.brinedor.locker.views.lockpatterns;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.Utils.FontUtils;
import com.brinedor.locker.theme.views.model.PhotoSlot;

public class LockNumberButton extends View {

	/**
	 * Circle fill for the pressed state; its colour is set by the parent through getPaint.
	 */
	private Paint fillPaint;


    Paint textPaint;
    /**
     * Size at creation, 28dp converted to pixels; later paint changes do not update it.
     */
    float textSize;
	
	// base bounds of the button, used mainly for scale animation.
	private int originX;
	private int originY;
	private int baseWidth;
	private int baseHeight;
	
	/**
	 * Value reported to click listeners and drawn when no display text is set; setValue keeps it
	 * non-empty once assigned.
	 */
	private String value = "";
	private String displayText = "";
	private  boolean drawNumber = true;
	boolean pressed;
    boolean highlighted;
    private PhotoSlot info;
    private Bitmap normalBitmap;
    private Bitmap pressedBitmap;
	/**
	 * Current size factor, read by updateLayout; 1 means the rectangle given to setBounds.
	 */
	float scale = 1f;
	
	public LockNumberButton(Context context) {
		super(context);
		initPaints();
	}
	
	private void initPaints(){
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
	

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(TCommUtil.dip2px(getContext(), 28f));

        textSize = textPaint.getTextSize();
        textPaint.setTypeface(FontUtils.getTypeface(getContext()));
        textPaint.setColor(Color.WHITE);

	}

    /**
     * Copies theme settings from the slot: color becomes the text colour, imagePath the label,
     * locked whether the label is drawn, and visible the highlighted flag. Non-empty text and
     * fontName name the normal and pressed bitmaps. A null slot leaves every setting as it was.
     */
    public void setNumberInfo(PhotoSlot info) {
        this.info = info;
        if (this.info != null) {
            textPaint.setColor(this.info.color);

            displayText = this.info.imagePath;
            drawNumber = this.info.locked;
            highlighted = this.info.visible;
            if (!TextUtils.isEmpty(this.info.text)) {
                normalBitmap = info.loadBitmap(getContext(), this.info.text);
            }
            if (!TextUtils.isEmpty(this.info.fontName)) {
                pressedBitmap = info.loadBitmap(getContext(), this.info.fontName);
            }
        }
    }
	
	
	public void setBounds(int x, int y, int width, int height){
		originX = x;
		originY = y;
		baseWidth = width;
		baseHeight = height;
	}


    public void setNeedDrawNumber(boolean drawNum) {
        drawNumber = drawNum;
    }

	
	
	public void setNumTextColor(int color) {
        if (textPaint != null)
		    textPaint.setColor(color);
	}

	public void setNumTextTypeface(Typeface typeface){
        if (textPaint != null)
		    textPaint.setTypeface(typeface);
	}
	
	/**
	 * Null or empty input is ignored, so an existing value is never cleared.
	 */
	public void setValue(String value){
		if(!TextUtils.isEmpty(value)){
			this.value = value;
		}
	}
	
	public String getValue(){
		return value;
	}
	
	public Paint getPaint(){
		return fillPaint;
	}
	
	public int getButtonColor(){
		if(fillPaint != null){
			return fillPaint.getColor();
		}
		return Color.WHITE;
	}

    /**
     * Fields are nulled after recycling, so hasBitmaps turns false and later draws fall back to
     * the circle and plain label.
     */
    public void recycleBitmaps(){
        if (pressedBitmap != null && !pressedBitmap.isRecycled()){
            pressedBitmap.recycle();
            pressedBitmap = null;
        }
        if (normalBitmap != null && !normalBitmap.isRecycled()){
            normalBitmap.recycle();
            normalBitmap = null;
        }
    }

    /**
     * Bitmap drawing needs both states; one loaded bitmap alone is treated as none.
     */
    private boolean hasBitmaps() {
        return pressedBitmap != null && normalBitmap != null;
    }
	
	// ############### draw methods ###################
	
	// when background is an image bitmap, a little bit larger zooming is used
	// to show difference
	private float getTargetScale(){
		// A slot alpha above 1 is used as the scale itself; otherwise keys with both bitmaps grow
		// to 1.11 and all others to 1.06. For example, alpha 1.2 gives 1.2, while alpha 0.5 with
		// bitmaps gives 1.11.
		float result = 1.06f;
        if (info != null) {
            if (info.alpha != 0 && info.alpha > 1){
                result = info.alpha;
            }else if (hasBitmaps()){
                result = 1.11f;
            }
        }
		return result;
	}
	
	/**
	 * Released keys without bitmaps draw no background, only the label if enabled.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// draw background
		if(pressed){
            if (hasBitmaps()){
                drawBitmapBackground(canvas);
            }else{
                drawCircleBackground(canvas);
            }
		}else{
            if (hasBitmaps()) {
                drawBitmapBackground(canvas);
            }
        }

        // draw text
        if (drawNumber){
            drawLabel(canvas);
        }
	}
	
	private void drawCircleBackground(Canvas canvas){
		canvas.save();
		
		// The radius comes from the width, so a key taller than it is wide gets a circle narrower
		// than its height, centred vertically.
		int radius = getWidth()/2;
		canvas.drawCircle(radius,  getHeight()/2, radius, fillPaint);
		
		canvas.restore();
	}

    private void drawBitmapBackground(Canvas canvas){
        int width = getWidth();
        int height = getHeight();

        canvas.save();

        RectF rectF;
        if (pressed){
            rectF = new RectF(0, 0, width, height);

            canvas.drawBitmap(pressedBitmap, null, rectF, null);
        }else {
            rectF = new RectF(0, 0, width, height);
            canvas.drawBitmap(normalBitmap, null, rectF, null);
        }

        canvas.restore();

    }


	private void drawLabel(Canvas canvas) {
		canvas.save();
		Rect textRect = new Rect(0, 0, getWidth(), getHeight());
		Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
		// Puts the middle of the text's top-to-bottom extent at the middle of the view. With
		// height 100, fm.top -30 and fm.bottom 8, (100 - 8 - 30) / 2 is 31, so the baseline is 31
		// + 30 = 61.
		int y = textRect.top + (textRect.bottom-textRect.top - fm.bottom + fm.top)/2 - fm.top;

		textPaint.setTextAlign(Paint.Align.CENTER);

        String text = displayText;
        // A slot with an empty image path falls back to the keypad value.
        if (TextUtils.isEmpty(text)) text = value;

		canvas.drawText(text, textRect.centerX(), y, textPaint);
		canvas.restore();
	}
	
	// ############### animation methods ###################
	
    final void updateLayout() {
    	// Grows the key about its centre by moving the margins back by half the extra size. With
    	// baseWidth 100 at scale 1.06 the offset is 3, giving width 106 and leftMargin originX -
    	// 3. The cast requires a FrameLayout parent, and setBounds must have run or the size
    	// becomes 0.
    	FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)getLayoutParams();

    	int widthOffset = (int)((scale - 1) * baseWidth/2);
    	int heightOffset = (int)((scale - 1) * baseHeight/2);
    	layoutParams.width = (int)(baseWidth*scale);
    	layoutParams.height = (int)(baseHeight*scale);
    	layoutParams.leftMargin = originX - widthOffset;
    	layoutParams.topMargin = originY - heightOffset;
    	setLayoutParams(layoutParams);
    }
	
	public  void animateDown(){
		// A key that is already pressed is not animated again by repeated down events.
		if(!pressed){	
			ValueAnimator animator = ValueAnimator.ofFloat(1f, getTargetScale());
			animator.addUpdateListener(new KeyScaleUpdateListener(this));
			animator.setDuration(300);
			// Keys with bitmaps get a stronger overshoot, with tension 4 rather than 2.
			animator.setInterpolator(new OvershootInterpolator(hasBitmaps()?4:2));
			animator.start();
			animator.addListener(new PressEndListener(this));
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The key grows while it is held. The release waits for the 300 ms press animation, which
		// would otherwise end last and leave the key large and pressed.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			animateDown();
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			// Held 120 ms, the release waits the remaining 180 ms; held 300 ms or more, it runs at
			// once.
			postDelayed(new Runnable() {
				public void run() {
					animateUp();
				}
			}, Math.max(0, 300 - (event.getEventTime() - event.getDownTime())));
		}
		// Returning super's result keeps the normal click handling, so the parent's click listener
		// still fires.
		return super.onTouchEvent(event);
	}

	public  void animateUp(){
		// The shrink takes a third of the grow time, 100 ms, and has no overshoot.
		ValueAnimator animator = ValueAnimator.ofFloat(getTargetScale(), 1f);
		animator.addUpdateListener(new KeyScaleUpdateListener(this));
		animator.addListener(new ReleaseEndListener(this));
		animator.setDuration(100);
		animator.start();
	}

}
