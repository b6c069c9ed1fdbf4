/*
 * First-run guide step where the user picks which apps to lock. A background task first loads the
 * installed recommended apps, all marked locked, and falls back to every launcher app when none
 * are found; it logs the kind of list and the query time. The Next button shows the number of
 * locked entries and changes colour depending on whether any are locked. finishGuide either moves
 * on to the permission screen or completes setup: it starts the lock service, marks setup done and
 * opens MainActivity. In both cases it then saves lockedPackages and broadcasts. A static instance
 * reference lets other code reach the live screen.
 */
package com.brinedor.applock.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import cm.security.smart.applock.du.battery.speed.R;

import com.flurry.android.FlurryAgent;
import com.brinedor.applock.AppLockService;
import com.brinedor.applock.SelectAppAdapter;
import com.brinedor.applock.views.CircleProgressBar;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.LockerApplication;
import com.brinedor.locker.Utils.AppUtils;
import com.brinedor.locker.Utils.DeviceUtils;
import com.brinedor.locker.activity.FullscreenActivity;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.notification.reminder.AppInfo;
import com.brinedor.locker.notification.reminder.LetterIndex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultToSelectActivity extends FullscreenActivity {

    private CircleProgressBar progressBar;

    private ListView appList;
    private SelectAppAdapter appAdapter;
    /**
     * Filled on the background thread and bound to the adapter in setupAppList once loading ends.
     */
    ArrayList<AppInfo> selectableApps = new ArrayList<AppInfo>();
    private Button nextButton;

    /**
     * Reported as LockAppCount in the analytics event when the guide finishes without the
     * permission step.
     */
    public int lockedCount = 0;

    /**
     * Uses the same ";pkg;" delimited format as the stored preference; finishGuide saves this
     * value as the locked package list.
     */
    String lockedPackages = ";";

    /**
     * Set in onCreate so other screens can reach the running instance.
     */
    public static DefaultToSelectActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView; Android throws if a window feature is requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_defaultselect);

        instance = this;

        appList = (ListView) findViewById(R.id.lv_select);
        progressBar = (CircleProgressBar) findViewById(R.id.progressWithoutBg);
        progressBar.setColorSchemeResources(android.R.color.holo_red_light);
        // The button is set up before loading starts, so updateNextButtonText later finds the base
        // label to add the count to.
        setupNextButton();


        setupCancelButton();

        new LoadSelectableAppsTask().execute();
    }


    private void setupCancelButton() {
        ImageView btnCancel = (ImageView) findViewById(R.id.tv_cancel_Notification);
        btnCancel.setOnClickListener(new DefaultToSelectBackListener(this));
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    private void setupNextButton() {
        nextButton = (Button) findViewById(R.id.btn_down);
        // "next" is shown when a permission step follows, and "complete_set" when this step ends
        // the guide.
        if(needsAuthorizationGuide()){
            nextButton.setText(this.getResources().getString(R.string.next));
        }else{
            nextButton.setText(this.getResources().getString(R.string.complete_set));
        }
        nextButton.setOnClickListener(new DefaultToSelectDoneListener(this));
    }

    /**
     * Runs from onPostExecute; the null check means the list is bound only once.
     */
    private void setupAppList() {

        if(appAdapter==null){
            appAdapter = new SelectAppAdapter(DefaultToSelectActivity.this, selectableApps);
            appAdapter.setItemListener(new DefaultToSelectListener(this));
            appList.setAdapter(appAdapter);

            if(selectableApps!=null&&selectableApps.size()>0){
                for(int i=0;i<selectableApps.size();i++){
                    if(selectableApps.get(i).isLocked()){
                        nextButton.setBackgroundColor(getResources().getColor(R.color.app_lock_next_done_color));
                        break;
                    }
                }
            }
            updateNextButtonText();
        }
    }

    /**
     * Removes any earlier " (" suffix to get the base label, counts the locked entries and appends
     * that count; e.g. "Next ( 2 ) " becomes "Next", and with 3 locked the label is set to "Next (
     * 3 ) ".
     */
    final void updateNextButtonText() {
        if(nextButton!=null){
            String originStr = nextButton.getText().toString();
            String currentStr = "";
            try{
                if(originStr.contains(" (")){
                    currentStr = originStr.substring(0,originStr.indexOf(" ("));
                }else{
                    currentStr = originStr;
                }
            }catch (Exception e){
                e.printStackTrace();
                currentStr = nextButton.getText().toString();
            }

            int newLockedCount = 0;
            if(selectableApps!=null&&selectableApps.size()>0){
                for(int i=0;i<selectableApps.size();i++){
                    if(selectableApps.get(i).isLocked()){
                        newLockedCount = newLockedCount + 1;
                    }
                }
            }
            // With zero locked apps the button gets the transparent_black_30 colour; with any
            // locked it gets the done colour.
            if(newLockedCount>0){
                nextButton.setBackgroundColor(getResources().getColor(R.color.app_lock_next_done_color));
            }else{
                nextButton.setBackgroundColor(getResources().getColor(R.color.transparent_black_30));
            }
            nextButton.setText(currentStr + " ( " + newLockedCount + " ) ");
        }
    }

    /**
     * Same listing as the launcher scan elsewhere, except that apps found in
     * PrefKeys.RECOMMENDED_PACKAGES start out locked; the list is sorted stably, name comparator
     * first and locked-first comparator second.
     */
    public void loadLauncherApps() {
        final PackageManager pm = getPackageManager();

        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Get all launcher activities.
        List<ResolveInfo> list = pm.queryIntentActivities(mainIntent, 0);

        String packageName;
        for (ResolveInfo info : list) {

            packageName = info.activityInfo.packageName;
            String label = info.loadLabel(pm).toString();

            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(label)) {
                AppInfo pInfo = new AppInfo();
                pInfo.setPackageName(packageName);
                pInfo.setLabel(label.toString());
                // Matches only whole names bounded by ';' inside PrefKeys.RECOMMENDED_PACKAGES.
                if (PrefKeys.RECOMMENDED_PACKAGES.contains(";" + packageName + ";")) {
                    pInfo.setLocked(true);
                }
                char sideIndexChar = ' ';
                if (label.toString().trim().length() > 0) {
                    sideIndexChar = label.toString().trim().charAt(0);
                }
                LetterIndex.CharType type = LetterIndex
                        .getCharType(sideIndexChar);
                char showChar;
                if (LetterIndex.CharType.NUM == type) {
                    showChar = '#';
                } else if (LetterIndex.CharType.CHINESE == type) {
                    showChar = LetterIndex.toPinyinInitial(sideIndexChar);
                } else if (LetterIndex.CharType.ELSE == type) {
                    showChar = '?';
                } else if (LetterIndex.CharType.ALPHABET == type) {
                    showChar = Character.toUpperCase(sideIndexChar);
                } else {
                    showChar = sideIndexChar;
                }
                pInfo.sortKey = String.valueOf(showChar);

                // This app's own package is excluded here, compared without regard to case.
                if (!packageName.equalsIgnoreCase(TCommUtil.getAppPackageName(getApplicationContext()))) {   // 去掉锁屏
                    selectableApps.add(pInfo);
                }
            }
        }
        Collections.sort(selectableApps, new DefaultToSelectAppNameComparator(this));
        Collections.sort(selectableApps, new DefaultToSelectLockedFirstComparator(this));
    }

    /**
     * Loads the installed recommended apps, all marked as locked.
     * @throws PackageManager.NameNotFoundException
     */
    public void loadRecommendedApps() throws PackageManager.NameNotFoundException {
        final PackageManager pm = getPackageManager();

        // Each name that AppUtils.isAppInstalled accepts is looked up; a NameNotFoundException
        // from getApplicationInfo leaves the method and ends the loop, keeping the apps added so
        // far.
        String[] pkgNames = PrefKeys.RECOMMENDED_PACKAGES.split(";");

        for (String pkgName : pkgNames) {
            if (AppUtils.isAppInstalled(this, pkgName)) {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(pkgName, 0);

                String label = pm.getApplicationLabel(applicationInfo).toString();
                if (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(label)) {
                    AppInfo pInfo = new AppInfo();
                    pInfo.setPackageName(pkgName);
                    pInfo.setLabel(label.toString());
                    pInfo.setLocked(true);
                    char sideIndexChar = ' ';
                    if (label.trim().length() > 0) {
                        sideIndexChar = label.trim().charAt(0);
                    }
                    LetterIndex.CharType type = LetterIndex.getCharType(sideIndexChar);
                    char showChar;
                    if (LetterIndex.CharType.NUM == type) {
                        showChar = '#';
                    } else if (LetterIndex.CharType.CHINESE == type) {
                        showChar = LetterIndex.toPinyinInitial(sideIndexChar);
                    } else if (LetterIndex.CharType.ELSE == type) {
                        showChar = '?';
                    } else if (LetterIndex.CharType.ALPHABET == type) {
                        showChar = Character.toUpperCase(sideIndexChar);
                    } else {
                        showChar = sideIndexChar;
                    }
                    pInfo.sortKey = String.valueOf(showChar);

                    // Unlike loadLauncherApps, this path does not check for this app's own
                    // package.
                    selectableApps.add(pInfo);
                }
            }
        }

        Collections.sort(selectableApps, new DefaultToSelectAppNameComparator(this));
        Collections.sort(selectableApps, new DefaultToSelectLockedFirstComparator(this));
    }

    class LoadSelectableAppsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {

            // If loadRecommendedApps throws, queryTime stays 0; it is overwritten only when the
            // fallback scan runs.
            long queryTime = 0;
            long start = System.currentTimeMillis();
            try {
                loadRecommendedApps();
                queryTime = System.currentTimeMillis() - start;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // The fallback also runs when an exception stopped the recommended scan before it
            // added anything.
            if (selectableApps.size() == 0) {  // if not found any recommended installed app, load all apps
                loadLauncherApps();
                queryTime = System.currentTimeMillis() - start;
                HashMap<String,String> map = new HashMap<>();
                map.put("type","all");
                map.put("queryTime",String.valueOf(queryTime));
                // The event records which list was shown and how many milliseconds the query took.
                FlurryAgent.logEvent("User_guide_appselected_listApp_用户导览App显示",map);
            }
            else{
                HashMap<String,String> map = new HashMap<>();
                map.put("type","recommand");
                map.put("queryTime",String.valueOf(queryTime));
                FlurryAgent.logEvent("User_guide_appselected_listApp_用户导览App显示",map);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            // Binding happens on the UI thread after the progress bar is hidden.
            setupAppList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Chooses the next step from needsAuthorizationGuide; the locked packages are saved and the
     * broadcast sent after either branch.
     */
    final void finishGuide() {

        if(needsAuthorizationGuide()) {
            startActivity(new Intent(this, AppLockNotificationActivity.class));
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

            try{
                FlurryAgent.logEvent("User_guide_authority_enter_导览页第三步_进入授权");
            }catch (Exception e){
            }
        }else{

            // FullscreenNeedPasswordActivity.onResume launches verification only while this flag
            // is false, so setting it here stops an immediate password prompt.
            LockerApplication.initialized = true;

            AppLockService.start(getApplicationContext());

            // Marks setup as done; FullscreenNeedPasswordActivity.onResume asks for the password
            // only once this is true.
            Prefs.putBoolean("InitSet", true);

            startActivity(new Intent(this,MainActivity.class));
            finish();
            // The password setup screen of the guide is closed too, so Back from MainActivity does
            // not return into the guide.
            if (GuideSetupPasswordActivity.instance != null) GuideSetupPasswordActivity.instance.finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            try{
                Map<String,String> map = new HashMap<String,String>();
                map.put("LockAppCount",String.valueOf(lockedCount));
                map.put("authority","false");
                FlurryAgent.logEvent("User_finish_guide_完成导览页",map);
            }catch (Exception e){
            }
        }

        Prefs.putString(PrefKeys.LOCKED_PACKAGES, lockedPackages);
        sendBroadcast(new Intent("SelectAppForLockDone"));

    }

    private boolean needsAuthorizationGuide() {
        // Xiaomi, Meizu on Flyme OS 4 and devices flagged by DeviceUtils get the permission guide.
        String brand = Build.BRAND;
        // && binds tighter than ||, so the check means Xiaomi, or Meizu running "Flyme OS 4", or
        // any device where DeviceUtils reports that usage access is needed.
        if (brand.toLowerCase().contains("xiaomi")
                || brand.toLowerCase().contains("meizu") && Build.DISPLAY.startsWith("Flyme OS 4")
                || DeviceUtils.isUsageAccessRequired(this)) {
            return true;
        }
        return false;
    }

}
