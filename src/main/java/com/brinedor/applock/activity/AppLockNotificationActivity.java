/*
 * Sets up a guide screen with a back control, a finish button and two optional permission rows,
 * each row hidden unless the device needs it. Clicks go to listener objects that receive this
 * activity.
 */
package com.brinedor.applock.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.Utils.DeviceUtils;
import com.brinedor.locker.activity.FullscreenActivity;

public class AppLockNotificationActivity extends FullscreenActivity {

    private RelativeLayout windowSettingLayout;
    private RelativeLayout notificationLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applock_notification);

        // The content view must already be set, because each of these helpers looks up its views
        // by id.
        initBackButton();
        initGoCoverButton();
        initWindowSetting();
        initNotificationSetting();
    }

    private Button goCoverButton;

    private void initBackButton() {
        backImage = (ImageView) findViewById(R.id.img_back);
        backImage.setOnClickListener(new NotificationCloseListener(this));
    }

    private ImageView backImage;

    private void initGoCoverButton() {
        goCoverButton = (Button) findViewById(R.id.btn_go_covermain);
        goCoverButton.setOnClickListener(new GuideFinishClickListener(this));
    }

    private void initWindowSetting() {
        windowSettingLayout = (RelativeLayout) findViewById(R.id.rel_set_window);
        // The row stays visible only on brands containing xiaomi, or on Meizu devices whose
        // display build starts with Flyme OS 4. A GONE row takes no clicks, so the listener below
        // only matters when the row is shown.
        if (!isXiaomiOrFlyme()) {
            windowSettingLayout.setVisibility(View.GONE);
        }
        windowSettingLayout.setOnClickListener(new AppLockNotificationSettingsClickListener(this));
    }

    private boolean isXiaomiOrFlyme() {
        String brand = Build.BRAND;
        // && binds tighter than ||. A Meizu brand with display Flyme OS 5.1 therefore gives false,
        // while any brand containing xiaomi gives true whatever the display is.
        return brand.toLowerCase().contains("xiaomi")
                || brand.toLowerCase().contains("meizu") && Build.DISPLAY.startsWith("Flyme OS 4");
    }

    private void initNotificationSetting() {
        notificationLayout = (RelativeLayout) findViewById(R.id.rel_set_notification);
        // The row shows only when DeviceUtils reports that usage access is required.
        if (!DeviceUtils.isUsageAccessRequired(this)) {
            notificationLayout.setVisibility(View.GONE);
        }
        notificationLayout.setOnClickListener(new UsageAccessClickListener(this));
    }

}
