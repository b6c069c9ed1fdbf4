/*
 * Reuses the locked-apps picker for the not-accelerated list. Overriding selectedAppsKey() points
 * the inherited loading and saving at a different preference. It also wires the panel opener to
 * the slide-in listener.
 */
package com.brinedor.locker.activity;

import android.os.Bundle;
import android.view.View;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.activity.SelectAppForLockedActivity;
import com.brinedor.locker.config.PrefKeys;

/**
 * The picker of apps that are not accelerated: the locked-apps picker storing its own list, whose
 * selected-apps panel slides in through SlideInClickListener.
 */
public class SelectAppForNotAcceleratedActivity extends SelectAppForLockedActivity {

    boolean isPanelSliding;
    View panelView;
    View openerView;
    View maskView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        panelView = findViewById(R.id.rel_has_select);
        openerView = findViewById(R.id.lin_number2);
        maskView = findViewById(R.id.ly_mask);
        // The views looked up just above must be set before this listener can run, because
        // SlideInAnimationListener reaches them through the activity.
        openerView.setOnClickListener(new SlideInClickListener(this));
    }

    @Override
    protected String selectedAppsKey() {
        // Returning this key keeps the chosen apps apart from the locked-apps list stored under
        // LOCKED_PACKAGES.
        return PrefKeys.KEY_NOT_ACCELERATED_APPS;
    }
}
