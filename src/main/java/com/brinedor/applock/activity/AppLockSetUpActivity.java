/*
 * Settings screen for the app lock. Each switch is loaded from stored preferences, except
 * uninstall prevention, which mirrors device-admin state; taps go to listener objects holding this
 * activity. onCreate runs the init helpers, which find views and set initial states. Later
 * callbacks keep the switches in step: onActivityResult settles the lock switch for request 101,
 * and onRestart re-reads admin state after the admin screen returns. activateDeviceAdmin,
 * showDeactivateDialog and showGuideToast are package-visible.
 */
package com.brinedor.applock.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.AppLockUnistalledService;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.Utils.AppUtils;
import com.brinedor.locker.activity.SetUpActivity;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.service.LockerService;
import com.brinedor.locker.switchbutton.SwitchButton;
import com.brinedor.locker.views.CustomStyleDialog;

public class AppLockSetUpActivity extends FullscreenNeedPasswordActivity {
    static public int DEVICE_ADMIN_REQUEST_CODE = 0x66; //102

    /**
     * Read from KEY_PASSWORD_MODE in initPasswordType, defaulting to 0.
     */
    int passwordMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lockapp_set_up);
        initCancel();
        initPasswordType();
        initXiaomi();
        initSwitchView();
        initVibration();
        initInstalledNotify();
        initUninstallPrevention();
        initInstallUninstall();
        initBestReputation();
        initVersion();
        initAppLockMode();
        initShowLine();
        // The locker settings row opens SetUpActivity directly, while the other rows use listener
        // classes.
        findViewById(R.id.locker_set_up_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AppLockSetUpActivity.this, SetUpActivity.class));
            }
        });
    }

    SwitchButton showLineSwitch;
    private RelativeLayout showLineLayout;

    private void initShowLine() {
        showLineSwitch = (SwitchButton) findViewById(R.id.switch_show_line);
        showLineLayout = (RelativeLayout) findViewById(R.id.rl_show_line);
        // Line display defaults to on when the preference was never written.
        boolean isShow = Prefs.getBoolean(PrefKeys.KEY_SHOW_LINE, true);
        showLineSwitch.setChecked(isShow);
        showLineLayout.setOnClickListener(new ShowLineClickListener(this));
        showLineSwitch.setOnCheckedChangeListener(new ShowLineCheckedListener(this));
    }

    private RelativeLayout appLockModeLayout;

    private void initAppLockMode() {
        appLockModeLayout = (RelativeLayout) findViewById(R.id.app_lock_mode_layout);
        appLockModeLayout.setOnClickListener(new OpenSettingLockListener(this));
    }

    /**
     * Only request 101 is handled. Success turns the lock off in preferences, on the switch and
     * through LockerService, and broadcasts an intent whose action is the preference key. Any
     * other result puts the switch back to checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                Prefs.putBoolean(PrefKeys.KEY_LOCK_ENABLED, false);
                lockSwitch.setChecked(false);
                sendBroadcast(new Intent(PrefKeys.KEY_LOCK_ENABLED));
                LockerService.updateLockState(this);
            } else {
                lockSwitch.setChecked(true);
            }
        }
    }

    /**
     * When true, the next onRestart re-reads device-admin state and clears the flag, so the check
     * runs once per wait.
     */
    boolean waitingAdminResult = false;


    @Override
    protected void onRestart() {
        super.onRestart();
        // activateDeviceAdmin starts the admin screen without a request code, so no result
        // arrives. Re-reading isAdminActive on return is how the switch learns the outcome.
        if (waitingAdminResult) {
            waitingAdminResult = false;
            boolean active = devicePolicyManager.isAdminActive(adminComponent);
            uninstallPreventionSwitch.setChecked(active);
        }
    }

    private ImageView cancelButton;

    private void initCancel() {
        cancelButton = (ImageView) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new BackClickListener(this));
    }

    /**
     * After super finishes the screen, the hold and fade-out pair replaces the default exit
     * animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.fade_out);
    }

    @SuppressLint("DefaultLocale")
    private void initXiaomi() {
        xiaomiLayout = (LinearLayout) findViewById(R.id.xiaomi_total_layout);
        xiaomiOpenWindowLayout = (RelativeLayout) findViewById(R.id.xiaomi_open_window_layout);
        xiaomiBootStartLayout = (RelativeLayout) findViewById(R.id.xiaomi_boot_start_layout);
        String deviceBrandString = Build.BRAND;
        // The brand match ignores case, so Xiaomi and XIAOMI both show the section; on other
        // brands the section keeps its layout visibility. The DefaultLocale warning is suppressed
        // for this toLowerCase call. Both row listeners are attached either way.
        if (deviceBrandString.toLowerCase().contains("xiaomi")) {
            xiaomiLayout.setVisibility(View.VISIBLE);
        }
        xiaomiOpenWindowLayout.setOnClickListener(new WindowAccessClickListener(this));
        xiaomiBootStartLayout.setOnClickListener(new BootStartClickListener(this));
    }

    private TextView passwordTypeText;
    private LinearLayout xiaomiLayout;
    private RelativeLayout xiaomiOpenWindowLayout;
    private RelativeLayout xiaomiBootStartLayout;
    int passwordStyle;

    private void initPasswordType() {
        passwordStyle = Prefs.getInt(PrefKeys.PASSWORD_STYLE, -1);
        passwordMode = Prefs.getInt(PrefKeys.KEY_PASSWORD_MODE, 0);
        passwordTypeText = (TextView) findViewById(R.id.tv_password_type);
        // A stored style of -1 (never set) or any value other than 0, 1 or 2 leaves the label with
        // its layout text.
        if (passwordStyle == 0) {
            passwordTypeText.setText(getResources().getString(R.string.code_password));
        } else if (passwordStyle == 1) {
            passwordTypeText.setText(getResources().getString(R.string.unlock_pattern));
        } else if (passwordStyle == 2) {
            passwordTypeText.setText(getResources().getString(R.string.custom_password));
        }
        updatePasswordLayout = (RelativeLayout) findViewById(R.id.update_password_layout);
        updatePasswordLayout.setOnClickListener(new OpenPasswordDetailsListener(this));
    }

    SwitchButton lockSwitch;
    private RelativeLayout switchLayout;


    private void initSwitchView() {
        lockSwitch = (SwitchButton) findViewById(R.id.switch_view);
        switchLayout = (RelativeLayout) findViewById(R.id.switch_layout);
        // The lock defaults to enabled when the preference is unset.
        boolean isLocked = Prefs.getBoolean(PrefKeys.KEY_LOCK_ENABLED, true);
        lockSwitch.setChecked(isLocked);
        switchLayout.setOnClickListener(new LockToggleClickListener(this));
        lockSwitch.setOnCheckedChangeListener(new LockSwitchCheckedListener(this));
    }

    SwitchButton vibrationSwitch;
    private RelativeLayout vibrationLayout;

    private void initVibration() {
        vibrationSwitch = (SwitchButton) findViewById(R.id.vibration_switch_view);
        vibrationLayout = (RelativeLayout) findViewById(R.id.vibration_layout);
        // This and the next two switches use raw key strings instead of PrefKeys constants, so any
        // code writing them must use the same literals. Vibration defaults to on.
        boolean swithStatus = Prefs.getBoolean("ClickPasswordVibrate", true);
        vibrationSwitch.setChecked(swithStatus);
        vibrationLayout.setOnClickListener(new VibrateToggleClickListener(this));
        vibrationSwitch.setOnCheckedChangeListener(new VibrateCheckedListener(this));
    }

    SwitchButton installedNotifySwitch;
    private RelativeLayout installedNotifyLayout;

    private void initInstalledNotify() {
        installedNotifySwitch = (SwitchButton) findViewById(R.id.installed_notify_view);
        installedNotifyLayout = (RelativeLayout) findViewById(R.id.installed_notify_layout);
        // Install notifications default to off.
        boolean swithStatus = Prefs.getBoolean("OPEN_INSTALLED_NOTIFY", false);
        installedNotifySwitch.setChecked(swithStatus);
        installedNotifyLayout.setOnClickListener(new InstalledNotifyClickListener(this));
        installedNotifySwitch.setOnCheckedChangeListener(new InstalledNotifyCheckedListener(this));
    }

    SwitchButton uninstallPreventionSwitch;
    private RelativeLayout uninstallPreventionLayout;
    DevicePolicyManager devicePolicyManager;
    ComponentName adminComponent;

    private void initUninstallPrevention() {
        uninstallPreventionSwitch = (SwitchButton) findViewById(R.id.uninstall_prevention_view);
        uninstallPreventionLayout = (RelativeLayout) findViewById(R.id.uninstall_prevention_layout);

        // The switch reflects live device-admin state for AppLockUnistalledService rather than a
        // stored preference, which is why onRestart re-reads it.
        devicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(this, AppLockUnistalledService.class);
        boolean active = devicePolicyManager.isAdminActive(adminComponent);
        uninstallPreventionSwitch.setChecked(active);

        uninstallPreventionLayout.setOnClickListener(new DeviceAdminClickListener(this));
        uninstallPreventionSwitch.setOnCheckedChangeListener(new DeviceAdminCheckedListener(this));
    }

    SwitchButton installUninstallSwitch;
    private RelativeLayout installUninstallLayout;

    private void initInstallUninstall() {
        installUninstallSwitch = (SwitchButton) findViewById(R.id.install_uninstall_view);
        installUninstallLayout = (RelativeLayout) findViewById(R.id.install_uninstall_layout);
        boolean swichStatus = Prefs.getBoolean("PREVENT_INSTALL_UNINSTALL", false);
        installUninstallSwitch.setChecked(swichStatus);
        installUninstallLayout.setOnClickListener(new PreventUninstallClickListener(this));
        installUninstallSwitch.setOnCheckedChangeListener(new PreventUninstallCheckedListener(this));
    }

    /**
     * Opens the system screen that asks the user to activate admin for the given component.
     * Because it is started without a request code, the outcome is seen only by re-reading
     * isAdminActive.
     */
    void activateDeviceAdmin(ComponentName admin) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin);
        startActivity(intent);
    }

    private RelativeLayout updatePasswordLayout;
    private RelativeLayout bestReputationLayout;

    private void initBestReputation() {
        bestReputationLayout = (RelativeLayout) findViewById(R.id.best_reputation);
        bestReputationLayout.setOnClickListener(new BestReputationClickListener(this));
    }

    /**
     * Looks up the package name of the Play Store app through AppUtils.
     */
    final boolean isPlayStoreInstalled() {
        return AppUtils.isAppInstalled(this, "com.android.vending");
    }

    /**
     * Posts the toast runnable 1000 ms later on a Handler bound to the calling thread's looper, so
     * it must be called from a looper thread such as the UI thread.
     */
    void showGuideToast(Context context) {
        new Handler().postDelayed(new ToastRunnable(this, context), 1000);
    }

    private CustomStyleDialog dialog = null;

    /**
     * Back presses and outside taps cannot dismiss the dialog, so the user must pick one of its
     * two buttons. The instance is kept in the dialog field.
     */
    final void showDeactivateDialog() {
        CustomStyleDialog.Builder customBuilder = new CustomStyleDialog.Builder(this);
        customBuilder.setTitle(getResources().getString(R.string.device_administrator));
        customBuilder.setMessage(getResources().getString(R.string.deactivated_administrator));

        customBuilder.setNegativeButton(getResources().getString(R.string.cance),
                new AdminDeactivateCancelListener(this));
        customBuilder.setPositiveButton(getResources().getString(R.string.confirm),
                new AdminDeactivateListener(this));
        dialog = customBuilder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    private RelativeLayout versionLayout;

    private void initVersion() {
        versionLayout = (RelativeLayout) findViewById(R.id.version_number_layout);
        TextView versionTV = (TextView) findViewById(R.id.version_number);

        // The version is prefixed with v and inserted into the version_information template; a
        // version of 2.1, for example, fills it with v2.1. An empty result leaves the layout text.
        String version = String.format(getResources().getString(R.string.version_information),
                "v" + TCommUtil.getVersion(this));
        if (!TextUtils.isEmpty(version)) {
            versionTV.setText(version);
        }

        versionLayout.setOnClickListener(new VersionClickListener(this));
    }
}
