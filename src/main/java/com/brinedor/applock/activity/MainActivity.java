/*
 * Home screen of the lock app: it starts crash reporting, sizes the header image and the bottom
 * block to the screen width, and wires three menu entries that lead to the themes, locked apps and
 * settings screens. Menu clicks go through one shared listener that posts a delayed runnable per
 * entry instead of opening a screen at once. When the device needs usage access and lacks it, a
 * tip with cancel and OK buttons is shown.
 */
package com.brinedor.applock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.security.smart.applock.du.battery.speed.R;

import com.crashlytics.android.Crashlytics;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.Utils.DeviceUtils;

import io.fabric.sdk.android.Fabric;

public class MainActivity extends FullscreenNeedPasswordActivity {

    private LinearLayout setUpLayout;
    private RelativeLayout themeLayout;
    private RelativeLayout appsLayout;
    private RelativeLayout settingLayout;
    private TextView cancelText;
    private TextView okText;
    private MenuClickListener menuClickListener;
    RelativeLayout tipLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        this.setContentView(R.layout.activity_applock_main);

        tipLayout = (RelativeLayout) findViewById(R.id.rel_tip);

        scaleTopImage();
        adjustSetUpMargin();
        initMenuItems();

        // The tip buttons are wired only in this case, so cancelText and okText stay null
        // otherwise.
        if (DeviceUtils.isUsageAccessRequired(this)) {
            if (!DeviceUtils.hasUsageAccess(this)) {
                this.initTipButtons();
                tipLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initTipButtons() {
        cancelText = (TextView) findViewById(R.id.txt_cacel);
        okText = (TextView) findViewById(R.id.txt_ok);

        cancelText.setOnClickListener(new MainHideTipListener(this));
        okText.setOnClickListener(new MainUsageAccessClickListener(this));
    }

    public class MenuClickListener implements View.OnClickListener {
        /**
         * Reference to the enclosing screen, reachable by whatever receives this listener, such as
         * the runnables posted below.
         */
        final MainActivity activity = MainActivity.this;

        @Override
        public void onClick(View v) {
            // One listener serves all three menu items and picks the action by the clicked view's
            // id; any other id does nothing.
            switch (v.getId()) {
                case R.id.lin_click_theme: {
                    // The Handler is created on the UI thread that runs onClick, so the runnable
                    // runs there 100 ms after the click.
                    new Handler().postDelayed(new MainOpenThemesRunnable(this), 100);
                }
                break;
                case R.id.lin_click_apps: {
                    new Handler().postDelayed(new MainOpenLockedAppsRunnable(this), 100);
                }
                break;
                case R.id.lin_click_setting: {
                    new Handler().postDelayed(new MainOpenSetUpRunnable(this), 100);
                }
                break;
            }
        }
    }

    private void initMenuItems() {
        themeLayout = (RelativeLayout) findViewById(R.id.lin_click_theme);
        appsLayout = (RelativeLayout) findViewById(R.id.lin_click_apps);
        settingLayout = (RelativeLayout) findViewById(R.id.lin_click_setting);
        menuClickListener = new MenuClickListener();
        themeLayout.setOnClickListener(menuClickListener);
        appsLayout.setOnClickListener(menuClickListener);
        settingLayout.setOnClickListener(menuClickListener);
    }

    /**
     * Each open method starts its screen with the same scale-in animation while this screen holds
     * in place.
     */
    final void openThemes() {
        startActivity(new Intent(this, AppLockThemesActivity.class));
        overridePendingTransition(R.anim.center_scale_in, R.anim.hold);
    }

    final void openLockedApps() {
        startActivity(new Intent(this, AppLockedActivity.class));
        overridePendingTransition(R.anim.center_scale_in, R.anim.hold);
    }

    final void openSetUp() {
        startActivity(new Intent(this, AppLockSetUpActivity.class));
        overridePendingTransition(R.anim.center_scale_in, R.anim.hold);
    }

    private void scaleTopImage() {
        ImageView topLockerImage = (ImageView) findViewById(R.id.top_locker);
        int screenWidth = TCommUtil.screenWidth(this);
        RelativeLayout.LayoutParams topLockerLayoutParams = (RelativeLayout.LayoutParams) topLockerImage.getLayoutParams();
        topLockerLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;

        // Keeps a 720:566 width-to-height ratio: a 1080 px wide screen gives 1080 * 566 / 720 =
        // 849 px.
        topLockerLayoutParams.height = (int) (screenWidth * 566 / 720f);
        topLockerImage.setLayoutParams(topLockerLayoutParams);
    }

    private void adjustSetUpMargin() {
        setUpLayout = (LinearLayout) findViewById(R.id.lin_set_up);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) setUpLayout.getLayoutParams();
        lp.bottomMargin = TCommUtil.dip2px(getApplicationContext(), 100);
        // Narrow screens of 480 px or less get 50 dp instead of 100 dp below the setup block.
        if (TCommUtil.screenWidth(this) <= 480)
            lp.bottomMargin = TCommUtil.dip2px(getApplicationContext(), 50);
        setUpLayout.setLayoutParams(lp);
    }
}
