/*
 * show starts the activity as a new single-top task, and the static showing field lets close and
 * refresh reach the instance that is up. onCreate puts the wallpaper view in a FrameLayout and
 * calls showTheme, which rebuilds the theme view above it and wires the slide bar and bottom bar
 * it contains. A slide calls onUnlock, which either checks the password through
 * PasswordDetailActivity under REQUEST_VALIDATE or unlocks at once. unlock finishes and then
 * starts pendingIntent, which the settings and quick-start clicks set before they call onUnlock.
 */
package com.brinedor.locker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.service.LockerService;
import com.brinedor.locker.theme.views.ThemeBaseView;
import com.brinedor.locker.theme.views.ThemeViewBuilder;
import com.brinedor.locker.theme.views.ThemeWallPaperView;
import com.brinedor.locker.theme.views.model.ThemeLayout;
import com.brinedor.locker.views.TBottomActionView;
import com.brinedor.locker.views.TSlideTextView;

/**
 * The lock screen, shown over the keyguard: the current wallpaper under the current theme's view.
 * Sliding the slide bar unlocks, through PasswordDetailActivity first when a lock-screen password
 * is set. The bottom bar opens the camera at once; its settings, and the apps chosen in quick start
 * (shown above the slide text by the tools image), open after unlocking.
 */
public class LockScreenActivity extends FullscreenActivity implements TSlideTextView.OnUnlockListener, View.OnClickListener {

    /**
     * Request code of the password check; onActivityResult reacts only to this code.
     */
    static final int REQUEST_VALIDATE = 102;

    /**
     * Set in onCreate and cleared in onDestroy only by the same instance, so a late destroy of an
     * older instance cannot clear a newer one.
     */
    static LockScreenActivity showing;

    FrameLayout rootLayout;
    ThemeWallPaperView wallPaperView;
    ThemeBaseView themeView;
    TBottomActionView actionView;
    TSlideTextView slideView;
    LinearLayout quickStartPanel;
    /** Opened once the screen is unlocked; null just unlocks. */
    Intent pendingIntent;

    public static void show(Context context) {
        Intent intent = new Intent(context, LockScreenActivity.class);
        // SINGLE_TOP means that when the lock screen is already on top, no second instance is
        // created.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void close() {
        if (showing != null) showing.finish();
    }

    public static void refresh() {
        if (showing != null) showing.showTheme();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this window show above the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        rootLayout = new FrameLayout(this);
        wallPaperView = new ThemeWallPaperView(this);
        rootLayout.addView(wallPaperView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(rootLayout);
        showing = this;
        showTheme();
    }

    void showTheme() {
        ThemeLayout theme = LockerService.currentTheme;
        // A wallpaper applied from the viewers keeps the blur radius WallpaperSetter stored for it.
        wallPaperView.setWallpaper(LockerService.wallpaperPath,
                Prefs.getInt(PrefKeys.WALLPAPER_BLUR_RADIUS, theme != null ? theme.priority : 0));
        // The old theme view is removed first, so only one theme view ever lies over the
        // wallpaper, which stays as the first child.
        if (themeView != null) {
            rootLayout.removeView(themeView);
        }
        themeView = ThemeViewBuilder.buildThemeView(this, theme, getResources().getDisplayMetrics().widthPixels);
        // Cleared before the search, so it refers only to a bar inside the new theme view and
        // stays null when that view has none.
        slideView = null;
        // With no theme view, only the wallpaper shows and no unlock listener is set.
        if (themeView == null) return;
        rootLayout.addView(themeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Only direct children are searched, so bars nested deeper in the theme view are not
        // wired.
        for (int i = 0; i < themeView.getChildCount(); i++) {
            View child = themeView.getChildAt(i);
            if (child instanceof TSlideTextView) {
                slideView = (TSlideTextView) child;
                ((TSlideTextView) child).setOnUnlockListener(this);
                ((TSlideTextView) child).setAnimating(true);
            } else if (child instanceof TBottomActionView) {
                actionView = (TBottomActionView) child;
                actionView.getCameraView().setOnClickListener(this);
                actionView.getSettingView().setOnClickListener(this);
                actionView.getToolsView().setOnClickListener(this);
            }
        }
    }

    @Override
    public void onUnlock() {
        int type = Prefs.getInt(PrefKeys.KEY_PASSWORD_TYPE, 0);
        // Types 1 and 2 require a password check; any other value, including the default 0,
        // unlocks at once.
        if (type == 1 || type == 2) {
            PasswordDetailActivity.start(this, type, true, REQUEST_VALIDATE);
        } else {
            unlock();
        }
    }

    void unlock() {
        // The activity finishes before the pending intent starts; the transition call after finish
        // sets the fade-out of this screen.
        finish();
        overridePendingTransition(R.anim.hold, R.anim.fade_out);
        if (pendingIntent != null) {
            try {
                startActivity(pendingIntent);
            } catch (RuntimeException e) {
                // A failed launch, such as an app that is no longer installed, is only logged,
                // because the screen has already finished.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VALIDATE) {
            if (resultCode == Activity.RESULT_OK) {
                unlock();
            } else {
                // A failed or cancelled check keeps the screen locked and drops the pending
                // intent, so a later plain slide does not open it.
                pendingIntent = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The bar's views are matched by identity; any other view falls through to the tag check,
        // which is how quick-start icons are recognised.
        if (v == actionView.getCameraView()) {
            // The camera may be used over the keyguard, so the lock screen stays under it.
            Intent camera = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE);
            camera.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(camera);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } else if (v == actionView.getSettingView()) {
            // Settings open only after unlocking: the intent is stored first and then onUnlock
            // runs.
            pendingIntent = new Intent(this, SetUpActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            onUnlock();
        } else if (v == actionView.getToolsView()) {
            toggleQuickStart();
        } else if (v.getTag() instanceof Intent) {
            // NEW_TASK is added to the very intent held in the icon's tag, so a second tap adds
            // the same flag again without effect.
            pendingIntent = ((Intent) v.getTag()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            onUnlock();
        }
    }

    /** Shows or hides the icons of the quick start apps ("pkg;pkg;") above the slide text. */
    void toggleQuickStart() {
        // A second tap removes the panel, so the tools view toggles it.
        if (quickStartPanel != null) {
            rootLayout.removeView(quickStartPanel);
            quickStartPanel = null;
            return;
        }
        quickStartPanel = new LinearLayout(this);
        quickStartPanel.setGravity(Gravity.CENTER);
        PackageManager pm = getPackageManager();
        int size = TCommUtil.dip2px(this, 48);
        // Splitting "a;b;" gives ["a","b"] because trailing empty strings are dropped, but an
        // empty preference gives [""], which the isEmpty check skips.
        for (String pkg : Prefs.getString(PrefKeys.KEY_QUICK_START_APPS, "").split(";")) {
            // A package with no launcher activity, or one no longer installed, yields null and is
            // skipped.
            Intent launch = pkg.isEmpty() ? null : pm.getLaunchIntentForPackage(pkg);
            if (launch == null) continue;
            ImageView icon = new ImageView(this);
            try {
                // An activity that has gone since the lookup throws NameNotFoundException and is
                // skipped.
                icon.setImageDrawable(pm.getActivityIcon(launch));
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            icon.setTag(launch);
            icon.setOnClickListener(this);
            quickStartPanel.addView(icon, new LinearLayout.LayoutParams(size, size));
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // Above the slide text where there is one, so that both show; else above the bar.
        params.bottomMargin = rootLayout.getHeight() - (slideView != null ? slideView.getTop() : actionView.getTop());
        rootLayout.addView(quickStartPanel, params);
    }

    @Override
    public void onBackPressed() {
        // Back does not unlock.
    }

    @Override
    protected void onDestroy() {
        if (showing == this) showing = null;
        super.onDestroy();
    }
}
