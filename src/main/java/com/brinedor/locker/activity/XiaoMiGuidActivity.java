/*
 * Guide screen for three system settings: floating window, auto-start and notification access.
 * Each row opens its settings page; the window and auto-start rows post a follow-up runnable 500
 * ms later, and a text link goes on through GoCoverMainClickListener. onCreate sets up the blurred
 * background and binds every handler once.
 */
package com.brinedor.locker.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.wallpaper.views.WallPaperBlurView;

public class XiaoMiGuidActivity extends FullscreenActivity {
    /**
     * Row layouts from activity_xiaomi_guid. Each gets a listener holding this activity, which the
     * delayed runnables later use as their context.
     */
    private RelativeLayout openWindowLayout;
    private RelativeLayout autoStartLayout;
    private RelativeLayout notificationLayout;
    private TextView goCoverMainText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: refreshBlur and every bind call look up views in this layout.
        setContentView(R.layout.activity_xiaomi_guid);

        WallPaperBlurView wallPaperBlurView = (WallPaperBlurView) findViewById(R.id.blur_bg);
        wallPaperBlurView.refreshBlur();

        // The four bindings do not depend on each other; they only need the layout set above.
        bindOpenWindowClick();
        bindAutoStartClick();
        bindNotificationClick();
        bindGoCoverMainClick();
    }

    private void bindNotificationClick() {
        notificationLayout = (RelativeLayout) findViewById(R.id.rel_set_Notification);
        notificationLayout.setOnClickListener(new OpenNotificationSettingsListener(this));
    }

    private void bindAutoStartClick() {
        autoStartLayout = (RelativeLayout) findViewById(R.id.rel_auto_start);
        autoStartLayout.setOnClickListener(new AutoStartClickListener(this));
    }

    private void bindOpenWindowClick() {
        openWindowLayout = (RelativeLayout) findViewById(R.id.rel_open_window);
        openWindowLayout.setOnClickListener(new OpenWindowClickListener(this));
    }

    private void bindGoCoverMainClick() {
        goCoverMainText = (TextView) findViewById(R.id.txt_go_covermain);
        goCoverMainText.setOnClickListener(new GoCoverMainClickListener(this));
    }

    @Override
    protected void onResume() {
        // Nothing happens on resume, so returning from a settings page does not recheck what was
        // granted.
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
