/*
 * Lets the user choose which launcher apps are locked, and shows the saved choice. On create, the
 * stored ";"-delimited package string is read, then LoadLauncherAppsTask builds lockedApps off the
 * UI thread and refreshLockedList binds it to the locked list once loading ends. The AppLocked*
 * listener classes get this activity so they can reach its fields and its package-private methods.
 * saveLockedApps writes every locked entry back in the same delimited format and then broadcasts.
 * The Back key first closes an open search bar and only then closes the screen.
 */
package com.brinedor.applock.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.LockedAppAdapter;
import com.brinedor.applock.views.CircleProgressBar;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.notification.reminder.AppInfo;
import com.brinedor.locker.notification.reminder.LetterIndex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppLockedActivity extends FullscreenNeedPasswordActivity {

    /**
     * Log tag used by loadLauncherApps to log each package it finds.
     */
    private String tag = "AppLockedActivity";

    ListView appList;
    ListView lockedList;
    FrameLayout titleBar;

    FrameLayout searchBar;
    EditText searchInput;

    LockedAppAdapter appAdapter;
    private LockedAppAdapter lockedAdapter;

    /**
     * Holds every launcher app that is listed, locked or not, with isLocked carrying its state; it
     * is filled on the background thread and shown only after onPostExecute hands it to the
     * adapter.
     */
    ArrayList<AppInfo> lockedApps = new ArrayList<>();
    ArrayList<AppInfo> allApps = new ArrayList<>();
    /**
     * Read by onKeyDown to decide whether Back closes the search bar or the whole activity.
     */
    boolean searchVisible = false;

    /**
     * Stored as ";pkg1;pkg2;" so a lookup for ";" + name + ";" matches whole names only, e.g.
     * ";com.a.b;" does not match "com.a"; the empty default means nothing is locked.
     */
    private String lockedPackages;

    private CircleProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applocker);

        // Must be read before the task starts, because loadLauncherApps tests each package against
        // it.
        lockedPackages = Prefs.getString(PrefKeys.LOCKED_PACKAGES, "");

        lockedList = (ListView) findViewById(R.id.lv_locked);
        setupCancelButton();
        titleBar = (FrameLayout) findViewById(R.id.title_bar);
        setupSearchButton();
        setupAppList();

        progressBar = (CircleProgressBar) findViewById(R.id.progressWithoutBg);
        progressBar.setColorSchemeResources(android.R.color.holo_red_light);

        // Querying the PackageManager and loading labels runs in the background, and the progress
        // bar stays visible until onPostExecute hides it.
        new LoadLauncherAppsTask().execute();
    }

    class LoadLauncherAppsTask extends AsyncTask<Void,Void,Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Runs off the UI thread; the locked list has no adapter over lockedApps until
            // onPostExecute, so it is not drawn while the list grows.
            loadLauncherApps();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressBar.setVisibility(View.GONE);

            refreshLockedList();
        }
    }

    /**
     * Adds a thin spacer footer only the first time, since the footer count stays above zero on
     * later calls. It creates the adapter on the first call and afterwards only passes the list
     * back through updateData.
     */
    final void refreshLockedList() {

        int count = lockedList.getFooterViewsCount();

        if(count == 0) {
            LinearLayout ll = new LinearLayout(this);

            int padding = TCommUtil.dip2px(this,5);
            ll.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT,
                    padding));
            ll.setEnabled(false);

            // The spacer height comes from TCommUtil.dip2px(this, 5), and the row is disabled so
            // it does not act as an app entry.
            lockedList.addFooterView(ll, null, true);
        }

        if (lockedAdapter == null) {
            lockedAdapter = new LockedAppAdapter(AppLockedActivity.this,
                    lockedApps);
            lockedAdapter
                    .setItemListener(new AppLockedReminderListener(this));
            lockedList.setAdapter(lockedAdapter);
        } else {
            lockedAdapter.updateData(lockedApps);
        }
    }

    /**
     * Builds one AppInfo per launcher activity, so a package with several launcher activities is
     * added once for each of them, and the result is sorted for display.
     */
    public void loadLauncherApps() {
        final PackageManager pm = getPackageManager();

        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Get all launcher activities.
        List<ResolveInfo> list = pm
                .queryIntentActivities(mainIntent, 0);

        String packageName;
        for (ResolveInfo info : list) {

            packageName = info.activityInfo.packageName;
            Log.i(tag, packageName);
            String label = info.loadLabel(pm).toString();

            // Entries with an empty package name or label are skipped.
            if (!TextUtils.isEmpty(packageName)
                    && !TextUtils.isEmpty(label)) {
                AppInfo pInfo = new AppInfo();
                pInfo.setPackageName(packageName);
                pInfo.setLabel(label.toString());
                if(lockedPackages.contains(";"+packageName+";")){
                    pInfo.setLocked(true);
                }
                // The section letter comes from the first character of the trimmed label; e.g. "
                // maps" gives 'm', which becomes "M" when LetterIndex types it ALPHABET, and a
                // blank label keeps ' '.
                char sideIndexChar = ' ';
                if (label.toString().trim().length() > 0) {
                    sideIndexChar = label.toString().trim()
                            .charAt(0);
                }
                LetterIndex.CharType type = LetterIndex
                        .getCharType(sideIndexChar);
                char showChar;
                if (LetterIndex.CharType.NUM == type) {
                    showChar = '#';
                } else if (LetterIndex.CharType.CHINESE == type) {
                    showChar = LetterIndex
                            .toPinyinInitial(sideIndexChar);
                } else if (LetterIndex.CharType.ELSE == type) {
                    showChar = '?';
                } else if (LetterIndex.CharType.ALPHABET == type) {
                    showChar = Character
                            .toUpperCase(sideIndexChar);
                } else {
                    showChar = sideIndexChar;
                }
                pInfo.sortKey = String.valueOf(showChar);

                // This app's own package is left out, compared without regard to case.
                if(!packageName.equalsIgnoreCase(TCommUtil.getAppPackageName(getApplicationContext()))){   // 去掉锁屏
                    lockedApps.add(pInfo);
                }
            }
        }
        // Collections.sort is stable, so the second sort keeps the first sort's order among items
        // it ranks equal; the final order follows the second comparator, and ties fall back to the
        // first.
        Collections.sort(lockedApps,new AppLockedNameComparator(this));
        Collections.sort(lockedApps,new AppLockedLockedFirstComparator(this));
    }

    private void setupSearchButton() {
        View tvSearch = findViewById(R.id.tv_search_Notification);

        tvSearch.setOnClickListener(new AppLockedSearchOpenListener(this));
    }

    private void setupAppList() {
        appList = (ListView) findViewById(R.id.lis_apps);
        appAdapter = new LockedAppAdapter(AppLockedActivity.this, allApps);
        appAdapter.setItemListener(new AppLockedItemListener(this));
        appList.setAdapter(appAdapter);
    }

    protected void setupSearchBar() {
        searchBar = (FrameLayout) findViewById(R.id.app_search);
        searchBar.setVisibility(View.VISIBLE);

        View ivCancel = findViewById(R.id.iv_cancel);
        ivCancel.setOnClickListener(new AppLockedSearchCloseListener(this));

        searchInput = (EditText) findViewById(R.id.edt_search);
        searchInput.addTextChangedListener(new AppLockedSearchWatcher(this));


    }

    private void setupCancelButton() {
        ImageView btnCancel = (ImageView) findViewById(R.id.tv_cancel_Notification);
        btnCancel.setOnClickListener( new AppLockedBackListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.hold, R.anim.fade_out);
    }

    /**
     * toggleSoftInput flips the keyboard state: it shows the keyboard if it is hidden and hides it
     * if it is shown.
     */
    final void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    final void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs the window token of a focused view, so nothing is done
        // when there is no focus or no token.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }



    /**
     * Rebuilds the preference from scratch with a leading ";" and a ";" after each locked package;
     * e.g. locked a and b give ";a;b;", and none locked gives ";", which matches nothing in the
     * contains test.
     */
    final void saveLockedApps() {
        String packages = ";";
        for (int i = 0; i < lockedApps.size(); i++) {
            if (lockedApps.get(i).isLocked()) {
                packages =  packages +lockedApps.get(i).getPackageName() + ";";
            }
        }

        Prefs.putString(PrefKeys.LOCKED_PACKAGES, packages);
        // Receivers registered for the "SelectAppForLockDone" action are told that the locked set
        // changed.
        sendBroadcast(new Intent("SelectAppForLockDone"));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back. With search open, it clears the query, hides the search
        // bar and shows the title bar and locked list again; otherwise it closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (searchVisible) {
                searchInput.setText("");
                searchBar.setVisibility(View.GONE);
                titleBar.setVisibility(View.VISIBLE);
                lockedList.setVisibility(View.VISIBLE);
                searchVisible = false;
            } else {
                closeActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeActivity() {
        finish();
        // The transition is set right after finish so the exit uses the hold and fade animations.
        overridePendingTransition(R.anim.hold, R.anim.fade_out);
    }
}
