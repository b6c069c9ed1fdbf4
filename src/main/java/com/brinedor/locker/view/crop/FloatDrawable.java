/*
 * Draws a crop overlay above an image: a frame split by a three by three grid, four corner handle
 * images and an optional inset border. setBounds widens the caller's rectangle by half a handle on
 * each side, and draw shrinks it back by the same half, so the frame lands on the rectangle the
 * caller passed. The handles load in the constructor, before setBounds, draw or the size getters
 * read them. getInnerWidth and getInnerHeight measure the area inside the inset border.
 */
package com.brinedor.locker.view.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.comlib.TCommUtil;

/**
 * Class FloatDrawable - A drawable which can be used over an ImageView. 图片剪切
 */
public class FloatDrawable extends Drawable {

	private Drawable handleTopRight;
	private Drawable handleTopLeft;
	private Drawable handleBottomRight;
	private Drawable handleBottomLeft;
	private Paint gridPaint;
	private Paint framePaint;
	private Paint borderPaint;
	private boolean showBorder = false;
	/**
	 * Border inset from the bounds in dp, converted with TCommUtil.dip2px each time it is used.
	 */
	private int insetDp;
	/**
	 * Distance in dp that each corner handle is moved inward from its corner of the bounds.
	 */
	private int handleOffsetDp;
	private Context context;

	/**
	 * setColor after setARGB replaces the ARGB value just set, so the frame and grid paints end up
	 * white and the border paint transparent.
	 */
	public FloatDrawable(Context context) {
		gridPaint = new Paint();
		gridPaint.setARGB(200, 50, 50, 50);
		gridPaint.setStrokeWidth(1);
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setAntiAlias(true);
		gridPaint.setColor(Color.WHITE);

		borderPaint = new Paint();
		borderPaint.setARGB(200, 50, 50, 50);
		borderPaint.setStrokeWidth(0);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(Color.TRANSPARENT);

		framePaint = new Paint();
		framePaint.setARGB(200, 50, 50, 50);
		framePaint.setStrokeWidth(2);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setAntiAlias(true);
		framePaint.setColor(Color.WHITE);
		insetDp = 15;
		handleOffsetDp = 7;
		this.context = context;
		loadHandles();
	}

	/**
	 * draw and setBounds size all four handles from handleTopLeft's intrinsic size, so the other
	 * three images never affect those calculations.
	 */
	private void loadHandles() {
		handleTopLeft = context.getResources().getDrawable(R.drawable.ctrlbar_topleft);
		handleTopRight = context.getResources().getDrawable(R.drawable.ctrlbar_topright);
		handleBottomLeft = context.getResources().getDrawable(R.drawable.ctrlbar_bottomleft);
		handleBottomRight = context.getResources().getDrawable(R.drawable.ctrlbar_bottomright);
		gridPaint.setTextSize(TCommUtil.sp2px(context, 16.0F));
	}

	/**
	 * Bounds width minus the inset on both sides: if dip2px gives 30 for insetDp, bounds from 0 to
	 * 300 yield 300 - 30 - 30 = 240. Because setBounds widened the bounds, the result also grows
	 * with the handle size.
	 */
	public int getInnerWidth() {
		return getBounds().right - TCommUtil.dip2px(context, insetDp) - (getBounds().left + TCommUtil.dip2px(context, insetDp));
	}

	public int getInnerHeight() {
		return getBounds().bottom - TCommUtil.dip2px(context, insetDp) - (getBounds().top + TCommUtil.dip2px(context, insetDp));
	}
	
	public int getHandleWidth() {
		return handleTopLeft.getIntrinsicWidth();
	}
	
	public int getHandleHeight() {
		return handleTopLeft.getIntrinsicHeight();
	}

	public void setAlpha(int alpha) {
	}

	public void setColorFilter(ColorFilter cf) {
	}

	public int getOpacity() {
		return PixelFormat.UNKNOWN;
	}

	public void setShowBorder(boolean showBorder) {
		this.showBorder = showBorder;
	}
	
	public boolean isShowBorder() {
		return showBorder;
	}

	public void draw(Canvas canvas) {
		int left = getBounds().left;
		int top = getBounds().top;
		int right = getBounds().right;
		int bottom = getBounds().bottom;
		// 网格框位于把手中心之间，把手和边框仍按原始范围定位
		int frameLeft = left + handleTopLeft.getIntrinsicWidth() / 2;
		int frameTop = top + handleTopLeft.getIntrinsicHeight() / 2;
		int frameRight = right - handleTopLeft.getIntrinsicWidth() / 2;
		int frameBottom = bottom - handleTopLeft.getIntrinsicHeight() / 2;
		// Grid lines use integer division: a width of 300 puts the vertical lines at frameLeft +
		// 100 and + 200, and a width of 301 gives the same two positions.
		int width = frameRight - frameLeft;
		int height = frameBottom - frameTop;
		Rect rect = new Rect(frameLeft, frameTop, frameRight, frameBottom);
		canvas.drawRect(rect, framePaint);
		canvas.drawLine(frameLeft + width / 3, frameTop, frameLeft + width / 3, frameBottom, gridPaint);
		canvas.drawLine(frameLeft + width * 2 / 3, frameTop, frameLeft + width * 2 / 3, frameBottom, gridPaint);
	
		canvas.drawLine(frameLeft, frameTop + height / 3, frameRight, frameTop + height / 3, gridPaint);
		canvas.drawLine(frameLeft, frameTop + height * 2 / 3, frameRight, frameTop + height * 2 / 3, gridPaint);
		
		// Each handle keeps its intrinsic size and sits handleOffsetDp inward from its corner on
		// both axes; the right and bottom handles are placed by subtracting the size and offset
		// from right or bottom.
		handleTopLeft.setBounds(left + TCommUtil.dip2px(context, handleOffsetDp), top + TCommUtil.dip2px(context, handleOffsetDp),
				(left + handleTopLeft.getIntrinsicWidth() + TCommUtil.dip2px(context, handleOffsetDp)), (top + handleTopLeft.getIntrinsicHeight() + TCommUtil.dip2px(context, handleOffsetDp)));
		handleTopLeft.draw(canvas);
		handleTopRight.setBounds(right - handleTopLeft.getIntrinsicWidth() - TCommUtil.dip2px(context, handleOffsetDp), top + TCommUtil.dip2px(context, handleOffsetDp),
				(right - TCommUtil.dip2px(context, handleOffsetDp)), (top + handleTopLeft.getIntrinsicHeight() + TCommUtil.dip2px(context, handleOffsetDp)));
		handleTopRight.draw(canvas);
		handleBottomLeft.setBounds(left + TCommUtil.dip2px(context, handleOffsetDp), bottom - handleTopLeft.getIntrinsicHeight() - TCommUtil.dip2px(context, handleOffsetDp),
				(left + handleTopLeft.getIntrinsicWidth() + TCommUtil.dip2px(context, handleOffsetDp)), (bottom - TCommUtil.dip2px(context, handleOffsetDp)));
		handleBottomLeft.draw(canvas);
		handleBottomRight.setBounds(right - handleTopLeft.getIntrinsicWidth() - TCommUtil.dip2px(context, handleOffsetDp), bottom - handleTopLeft.getIntrinsicHeight() - TCommUtil.dip2px(context, handleOffsetDp),
				(right - TCommUtil.dip2px(context, handleOffsetDp)), (bottom - TCommUtil.dip2px(context, handleOffsetDp)));
		handleBottomRight.draw(canvas);
		// These lines sit insetDp inside the bounds, outlining the same area that getInnerWidth
		// and getInnerHeight measure.
		if (showBorder) {
			// 绘制边框作为mask edge
			canvas.drawLine(left + TCommUtil.dip2px(context, insetDp), top + TCommUtil.dip2px(context, insetDp), right - TCommUtil.dip2px(context, insetDp), top + TCommUtil.dip2px(context, insetDp), borderPaint);
			canvas.drawLine(left + TCommUtil.dip2px(context, insetDp), bottom - TCommUtil.dip2px(context, insetDp), right - TCommUtil.dip2px(context, insetDp), bottom - TCommUtil.dip2px(context, insetDp), borderPaint);
			canvas.drawLine(left + TCommUtil.dip2px(context, insetDp), top + TCommUtil.dip2px(context, insetDp), left + TCommUtil.dip2px(context, insetDp), bottom - TCommUtil.dip2px(context, insetDp), borderPaint);
			canvas.drawLine(right - TCommUtil.dip2px(context, insetDp), top + TCommUtil.dip2px(context, insetDp), right - TCommUtil.dip2px(context, insetDp), bottom - TCommUtil.dip2px(context, insetDp), borderPaint);
		}
	}

	/**
	 * Only the Rect overload is overridden, so bounds set with four ints are not widened. Example:
	 * with a 40 by 40 handle, rect (100, 100, 400, 400) becomes bounds (80, 80, 420, 420), and
	 * draw then frames (100, 100, 400, 400) again.
	 */
	@Override
	public void setBounds(Rect rect) {
		Rect newRect = new Rect(rect.left - handleTopLeft.getIntrinsicWidth() / 2, rect.top - handleTopLeft.getIntrinsicHeight() / 2,
				rect.right + handleTopLeft.getIntrinsicWidth() / 2, rect.bottom + handleTopLeft.getIntrinsicHeight() / 2);
		super.setBounds(newRect);
	}
}
