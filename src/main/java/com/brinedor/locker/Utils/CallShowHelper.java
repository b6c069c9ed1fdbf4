/*
 * Builds the call-screen view by reflection from its class name and the application context, then
 * adds it to the window manager as a full-screen overlay that also shows when locked. hide removes
 * it again. The static callShowView is the only shared state. show does nothing while it is set,
 * and hide clears it before removing the view, so repeated or unpaired calls never add or remove a
 * view twice. A missing class or a missing Context constructor makes show return quietly.
 */
package com.brinedor.locker.Utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Shows the themed call screen over everything while a call rings and removes it afterwards. The
 * call-screen view belongs to another module: when its class is not in the app, nothing shows.
 */
public class CallShowHelper {

    private static final String CALL_SHOW_VIEW = "com.brinedor.callshow.theme.CallShowView";

    private static View callShowView;

    public static void show(Context context) {
        if (callShowView != null) {
            return;
        }
        // The application context serves both the view and the window manager, so the overlay
        // holds no activity.
        Context app = context.getApplicationContext();
        View view;
        try {
            view = (View) Class.forName(CALL_SHOW_VIEW).getConstructor(Context.class).newInstance(app);
        } catch (Exception e) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).addView(view, params);
        // Set only after addView returns, so a failed add leaves the helper free to try again.
        callShowView = view;
    }

    public static void hide(Context context) {
        if (callShowView == null) {
            return;
        }
        View view = callShowView;
        callShowView = null;
        ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
                .removeView(view);
    }
}
