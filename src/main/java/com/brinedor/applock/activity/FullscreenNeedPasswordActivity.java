/*
 * Fullscreen base activity that asks for the password again after the app returns from the
 * background. The process-wide LockerApplication.initialized flag carries the state between calls:
 * onStop clears it when this package is not the foreground process. The next onResume then sees
 * false, sets the flag true and, once setup is done ("InitSet"), launches the password screen for
 * verification. onActivityResult chains the results: a successful change launches the reset
 * screen, and a change that fails or is cancelled returns to verification.
 */
package com.brinedor.applock.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.brinedor.locker.LockerApplication;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;

import java.util.List;

/*
* Fullscreen base activity that asks for the password again when the app comes back from the background.
*/
public class FullscreenNeedPasswordActivity extends FragmentActivity {

    /**
     * Cached from preferences so the reset launch in onActivityResult uses the same password type
     * and lock mode.
     */
    private int passwordType;
    private int lockMode;

    /**
     * The request codes tell onActivityResult which password flow returned.
     */
    private int requestVerify = 1001;
    private int requestChange = 1002;
    private int requestReset = 1003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses call super.onCreate before setContentView, so the feature request still comes
        // before the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set before launching, so returning to this activity from the password screen
        // does not launch it again.
        if (!LockerApplication.initialized) {//App Lock中App进入前台时调用密码验证界面
            LockerApplication.initialized = true;
            // "InitSet" is written true only when the guide finishes; before that, no password is
            // checked.
            if (Prefs.getBoolean("InitSet", false)) {
                passwordType = Prefs.getInt(PrefKeys.PASSWORD_TYPE, -1);
                lockMode = Prefs.getInt(PrefKeys.LOCK_MODE, 0);
                AppLockPasswordDetailsActivity.launch(this, passwordType, true,
                        requestVerify, lockMode,true, true);
            }
            Log.e("FullscreenNeedPasswordActivity","FullscreenNeedPasswordActivity App Lock App 进入前台");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 重置密码result
        if (requestCode == requestChange && resultCode == RESULT_OK) {
            AppLockPasswordDetailsActivity.launch(this, passwordType, false,
                    requestReset, lockMode, true, true);
            // 验证密码result
        } else if (requestCode == requestVerify && resultCode == RESULT_OK) {
            Log.e("FullscreenNeedPasswordActivity","FullscreenNeedPasswordActivity验证密码成功");
            // 重置密码成功result
        } else if (requestCode == requestReset && resultCode == RESULT_OK) {
            Log.e("FullscreenNeedPasswordActivity","FullscreenNeedPasswordActivity重置密码成功");
        }else if (requestCode == AppLockSetUpActivity.DEVICE_ADMIN_REQUEST_CODE) {
            //是否添加设备的管理员权限
        }else if (requestCode == requestChange){// 重新进入验证模式
            Log.e("FullscreenNeedPasswordActivity","FullscreenNeedPasswordActivity重新进入验证模式");
            passwordType = Prefs.getInt(PrefKeys.PASSWORD_TYPE, -1);
            lockMode = Prefs.getInt(PrefKeys.LOCK_MODE, 0);
            AppLockPasswordDetailsActivity.launch(this, passwordType, true,
                    requestVerify, lockMode,true, true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop also runs when another screen of this app covers this one, so the foreground
        // check keeps the flag set in that case.
        if (!isAppInForeground()) {
            LockerApplication.initialized = false;
            Log.v("FullscreenNeedPasswordActivity","FullscreenNeedPasswordActivity  App Lock  进入后台");
        }else{
            Log.v("FullscreenNeedPasswordActivity","FullscreenNeedPasswordActivity  App Lock  没进入后台");
        }
    }

    /**
     * Compares only the first package of each foreground process with this app's package. An empty
     * list gives false, and any exception is caught and also gives false, so onStop then clears
     * the flag.
     */
    private boolean isAppInForeground() {
        // Checks whether this app's process is the foreground process.
        String packageName = getApplicationContext().getPackageName();
        boolean isForeground = false;
        try{
            ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            if (appProcesses.size() > 0){
                for (ActivityManager.RunningAppProcessInfo app : appProcesses){
                    if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
                        String topName = app.pkgList[0];
                        if (!TextUtils.isEmpty(topName) && !TextUtils.isEmpty(packageName)){
                            if (topName.equals(packageName)){
                                isForeground = true;
                                Log.v("FullscreenNeedPasswordActivity","FullscreenNeedPasswordActivity   无数据------"+topName);
                                break;
                            }
                        }
                    }
                }
            }else{
                Log.v("FullscreenNeedPasswordActivity","FullscreenNeedPasswordActivity   21无数据");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return isForeground;
    }
}
