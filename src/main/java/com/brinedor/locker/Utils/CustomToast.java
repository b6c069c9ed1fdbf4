/*
 * Shows a full-screen toast built from an inflated layout, in which a gesture image slides upward
 * while the toast is visible. The screen height is read once in the constructor. show() attaches
 * the view, shows the toast and then starts the animation, and cancel() stops the animation before
 * dismissing the toast.
 */
package com.brinedor.locker.Utils;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import cm.security.smart.applock.du.battery.speed.R;

public class CustomToast extends Toast {

	private final Context context;
	private final View view;
	private final ImageView gestureImage;
	private int screenHeight;

	public CustomToast(final Context context) {
		super(context);
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
		gestureImage = (ImageView) view.findViewById(R.id.img_gusture);
		
		// FILL gravity stretches the toast over the whole screen.
		setGravity(Gravity.FILL, 0, 0 );
		setDuration(Toast.LENGTH_SHORT);
		
		final WindowManager windowManager = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
		final Display display = windowManager.getDefaultDisplay();
		screenHeight = display.getHeight();
	}

	@Override
	public void cancel() {
		try {			
			this.stopGestureAnimation();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		super.cancel();
	}
	
	@Override
	public void show() {
		try {
			this.applyView();
			
			// Any failure in show is only printed, so a broken view or animation does not crash
			// the caller.
			super.show();	
			
			this.startGestureAnimation();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	private void applyView() {
		super.setView(view);
	}

	private void startGestureAnimation() {			
		// The offset is a quarter of the screen height in integer math, e.g. 1920 gives -480.
		final TranslateAnimation animation = AnimationHelper.translateAnimation(0f, 0f, 0f, -screenHeight/4, 1000, true);
		
		gestureImage.startAnimation(animation);
		// Visibility is set again here because stopGestureAnimation hides the image after a
		// cancel.
		gestureImage.setVisibility(View.VISIBLE);		
	}
	
	private void stopGestureAnimation() {		
		gestureImage.clearAnimation();
		gestureImage.setVisibility(View.GONE);	
	}
}
