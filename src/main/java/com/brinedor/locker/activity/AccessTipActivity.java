/*
 * start puts a tip key into the intent and adds FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity. onCreate maps the key to a string with tipFor and shows it in a title-less layout
 * whose root closes the activity when tapped.
 */
package com.brinedor.locker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cm.security.smart.applock.du.battery.speed.R;

/**
 * Shown over a system settings screen that a guide has just opened: tells the user what to
 * switch on there. The key picks the tip; a tap anywhere closes it.
 */
public class AccessTipActivity extends Activity implements View.OnClickListener {

    private static final String EXTRA_TIP_KEY = "tipKey";

    public static void start(Context context, String tipKey) {
        Intent intent = new Intent(context, AccessTipActivity.class);
        intent.putExtra(EXTRA_TIP_KEY, tipKey);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_access_tip);
        ((TextView) findViewById(R.id.access_tip_text)).setText(tipFor(getIntent().getStringExtra(EXTRA_TIP_KEY)));
        findViewById(R.id.access_tip_root).setOnClickListener(this);
    }

    /**
     * Any key other than the two checked, including null, gets the boot-start tip, so
     * "bootStartAccess" needs no case of its own.
     */
    private static int tipFor(String key) {
        if ("openUsageAccess".equals(key)) {
            return R.string.access_tip_usage;
        } else if ("openWindowAccess".equals(key)) {
            return R.string.access_tip_window;
        }
        return R.string.access_tip_boot_start;
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
