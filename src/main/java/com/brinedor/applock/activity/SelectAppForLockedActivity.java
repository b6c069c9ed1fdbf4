/*
 * Lets the user pick launcher apps for the list named by selectedAppsKey, with an alphabetical
 * pane and a grid of the current picks. loadApps runs first: it reads the saved list, keeps its
 * installed packages in selectedPackages and rebuilds the shared PrefKeys.allApps from a launcher
 * query. The count labels, sort pane and grid all read those two lists afterwards. Each toggle
 * rewrites the saved list, broadcasts and refreshes both views, and the back key sends a refresh
 * broadcast before closing.
 */
package com.brinedor.applock.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.views.AppLockCommWallpaperView;
import com.brinedor.locker.Utils.AppUtils;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.activity.FullscreenActivity;
import com.brinedor.locker.notification.reminder.AppInfo;
import com.brinedor.locker.notification.reminder.AppInitialGrouper;
import com.brinedor.locker.notification.reminder.BubbleView;
import com.brinedor.locker.notification.reminder.SortAppsCustomizeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectAppForLockedActivity extends FullscreenActivity {

    private SortAppsCustomizeView sortView;
    private ImageView cancelButton;
    private TextView numberText;
    private TextView secondNumberText;
    private GridView gridView;
    private RelativeLayout numberLayout;
    RelativeLayout secondNumberLayout;
    RelativeLayout selectedLayout;
    FrameLayout maskLayout;
    private AppListAdapter appAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes before setContentView and every init step, since initSelectedCount needs
        // selectedPackages and initGridView and initSortPane need PrefKeys.allApps.
        loadApps();
        setContentView(R.layout.activity_not_locked);

        initSelectedCount();

        initSortPane();

        initBlurBackground();

        initCancelButton();

        initGridView();

        // Announces that the picker has opened once all views are set up.
        Intent intent = new Intent();
        intent.setAction(PrefKeys.ACTION_SELECT_APP_OPENED);
        sendBroadcast(intent);

    }

    private void initGridView() {
        gridView = (GridView) findViewById(R.id.gridview);
        // The adapter keeps only the selected entries of the shared list.
        appAdapter = new AppListAdapter(this, PrefKeys.allApps);
        gridView.setAdapter(appAdapter);
    }

    private void initBlurBackground() {
        AppLockCommWallpaperView wallpaperView = (AppLockCommWallpaperView) findViewById(R.id.blur_bg);
        wallpaperView.showBlurBackground();
    }

    private void initSelectedCount() {
        selectedLayout = (RelativeLayout) findViewById(R.id.rel_has_select);
        maskLayout = (FrameLayout) findViewById(R.id.ly_mask);
        numberText = (TextView) findViewById(R.id.txt_number);
        secondNumberText = (TextView) findViewById(R.id.txt_number2);
        // The "N" in the string resource becomes the selection count; both labels show the same
        // text.
        String text = this.getResources().getString(R.string.have_chose).replace("N", String.valueOf(selectedPackages.size()));
        numberText.setText(text);
        secondNumberText.setText(text);
        secondNumberLayout = (RelativeLayout) findViewById(R.id.lin_number2);
        numberLayout = (RelativeLayout) findViewById(R.id.lin_number);

        secondNumberLayout.setOnClickListener(new SelectAppShowPanelListener(this));
        numberLayout.setOnClickListener(new SelectAppHidePanelListener(this));
        maskLayout.setOnClickListener(new SelectAppHidePanelListener(this));
    }

    /**
     * Hiding starts a slide-down animation whose events go to SelectAppAnimationListener.
     */
    final void hideSelectedPanel() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_down_out);
        animation.setAnimationListener(new SelectAppAnimationListener(this));
        selectedLayout.setVisibility(View.GONE);
        selectedLayout.startAnimation(animation);
    }

    /**
     * Package names currently chosen, filled by loadApps from storage and changed by toggleApp. It
     * is created with the instance, so it exists before onCreate calls loadApps.
     */
    private ArrayList<String> selectedPackages = new ArrayList<String>();


    final void toggleApp(AppInfo appInfo) {
        // Deselecting removes the first case-insensitive match; selecting adds the name only if it
        // is not already present exactly.
        if (appInfo.isSelected()) {
            appInfo.setSelected(false);
            for (int i = 0; i < selectedPackages.size(); i++) {
                if (selectedPackages.get(i).equalsIgnoreCase(appInfo.getPackageName())) {
                    selectedPackages.remove(i);
                    break;
                }
            }
        } else {
            appInfo.setSelected(true);
            if (!selectedPackages.contains(appInfo.getPackageName()))
                selectedPackages.add(appInfo.getPackageName());
        }
        // Persist only packages that are still installed, separated by ';'
        String str = ";";
        // Example: packages a and b give ";a;b;", the locked-list format. An empty selection
        // stores ";".
        for (int i = 0; i < selectedPackages.size(); i++) {
            if (AppUtils.isAppInstalled(this, selectedPackages.get(i))) {
                str += selectedPackages.get(i) + ";";
            }
        }
        Prefs.putString(selectedAppsKey(), str);

        sendBroadcast(new Intent("SelectAppForLockDone"));

        // The count comes from selectedPackages, including any entries left out of the saved
        // string because they are not installed.
        String str1 = this.getResources().getString(R.string.have_chose).replace("N", String.valueOf(selectedPackages.size()));
        numberText.setText(str1);
        secondNumberText.setText(str1);
        // The sort pane redraws and the grid rebuilds its picks from PrefKeys.allApps.
        sortView.getAppListAdapter().notifyDataSetChanged();
        appAdapter.updateApps(PrefKeys.allApps);
    }

    private void initSortPane() {
        sortView = (SortAppsCustomizeView) findViewById(R.id.foto_sort_customize_pane_content);
        sortView.setClickViewListener(new SelectAppItemListener(this));
        SortAppsCustomizeView.SortAppListAdapter adapter = sortView.getAppListAdapter();

        // Grouping happens only when the pane supplies an adapter; otherwise nothing is set.
        if (adapter != null) {
            HashMap map = AppInitialGrouper.groupByInitial(PrefKeys.allApps);
            List<AppInfo> recentApps = getRecentApps(this, PrefKeys.allApps);
            // An empty recent list adds no '%' group.
            if (recentApps != null && recentApps.size() > 0) {
                // Recently used apps are grouped under '%'
                map.put('%', recentApps);

            }
            adapter.setGroupedApps(map);
        }
    }

    private void initCancelButton() {
        cancelButton = (ImageView) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new SelectAppRefreshClickListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaves with a fade-out; the back key itself is handled in onKeyDown.
        overridePendingTransition(R.anim.hold, R.anim.fade_out);
    }


    boolean changed = false;

    /**
     * Returns the launcher apps that match up to 8 recent tasks, in the order the system reports
     * them, skipping this app's own package; a null allApps gives an empty list.
     */
    public static List<AppInfo> getRecentApps(Context context, List<AppInfo> allApps) {
        List<AppInfo> apps = new ArrayList<AppInfo>();
        if (allApps != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            // On Android 5.0 and later the system limits this list to the caller's own tasks and a
            // few others, so the result can be empty.
            List<ActivityManager.RecentTaskInfo> runningTasks = am.getRecentTasks(8, 0);
            for (int i = 0; i < runningTasks.size(); i++) {
                String packagename = runningTasks.get(i).baseIntent.getComponent().getPackageName();

                if (!packagename.equals(context.getPackageName())) {
                    // Each task adds the first entry with the same package, so two tasks of one
                    // package add it twice.
                    for (int j = 0; j < allApps.size(); j++) {
                        AppInfo app = allApps.get(j);
                        if (packagename.equals(app.getPackageName())) {
                            apps.add(app);
                            break;
                        }
                    }
                }

            }
            return apps;
        }
        return apps;
    }

    /** Where the choice is stored: the locked apps here, each other picker its own list. */
    protected String selectedAppsKey() {
        return PrefKeys.KEY_SELECTED_APPS;
    }

    public void loadApps() {
        // Example: ";a;b;" splits into "", "a" and "b"; the empty piece is skipped, and a and b
        // enter selectedPackages only if installed. Nothing stored gives an empty selection.
        String str = Prefs.getString(selectedAppsKey(), "");
        String[] arr = str.split(";");
        for (int i = 0; i < arr.length; i++) {
            if (!arr[i].equals("")) {
                if (AppUtils.isAppInstalled(this, arr[i])) {
                    this.selectedPackages.add(arr[i]);
                }
            }
        }
        // The shared list is reused across calls: it is created once, then cleared and refilled
        // here.
        if (PrefKeys.allApps == null) {
            PrefKeys.allApps = new ArrayList<AppInfo>();
        } else {
            PrefKeys.allApps.clear();
        }
        PackageManager manager = getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Asks the package manager for every activity that appears in the launcher.
        final List<ResolveInfo> apps = manager.queryIntentActivities(mainIntent, 0);
        if (PrefKeys.allApps != null) {
            for (ResolveInfo info : apps) {
                String packageName = info.activityInfo.packageName;
                String title = info.loadLabel(manager).toString();
                // Entries without a package name or a label are left out.
                if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(title)) {
                    AppInfo appInfo = new AppInfo();
                    appInfo.setPackageName(packageName);
                    appInfo.setLabel(title);
                    // Marked selected when a saved name matches, ignoring case.
                    for (int i = 0; i < selectedPackages.size(); i++) {
                        if (selectedPackages.get(i).equalsIgnoreCase(packageName)) {
                            appInfo.setSelected(true);
                            break;
                        }
                    }
                    // A package with several launcher activities is listed once, from its first
                    // activity.
                    int count = PrefKeys.allApps.size();
                    boolean alreadyListed = false;
                    for (int i = 0; i < count; i++) {
                        if (PrefKeys.allApps.get(i).getPackageName().equals(packageName)) {
                            alreadyListed = true;
                            break;
                        }
                    }
                    if (!alreadyListed) {
                        PrefKeys.allApps.add(appInfo);
                    }

                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The back key is consumed here and goes through closeWithRefresh, which broadcasts before
        // finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeWithRefresh();
            return true;
        } else {
            return super.onKeyDown(keyCode, keyEvent);
        }
    }

    private void closeWithRefresh() {
        Intent intent = new Intent();
        intent.setAction("refreshAppLocked");
        this.sendBroadcast(intent);
        this.finish();
        this.overridePendingTransition(R.anim.hold, R.anim.fade_out);
    }

    class AppListAdapter extends BaseAdapter {
        final SelectAppForLockedActivity activity = SelectAppForLockedActivity.this;
        /**
         * Holds the same AppInfo objects as the list it was given, not copies, filtered to the
         * selected ones.
         */
        List<AppInfo> items = new ArrayList<AppInfo>();

        Context context;

        /**
         * The context is kept for inflating item views.
         */
        public AppListAdapter(Context context, ArrayList<AppInfo> taskAppInfos) {
            this.items.clear();
            for (int i = 0; i < taskAppInfos.size(); i++) {
                if (taskAppInfos.get(i).isSelected()) {
                    items.add(taskAppInfos.get(i));
                }
            }
            this.context = context;
        }

        public void updateApps(List<AppInfo> list) {
            // A null list keeps the current items but still notifies the grid.
            if (list != null) {
                items.clear();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelected()) {
                        items.add(list.get(i));
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new view is inflated for every position; the recycled view passed in is ignored.
            view = View.inflate(context, R.layout.foto_apps_customize_application, null);

            BubbleView appItem = (BubbleView) view.findViewById(R.id.bubb);
            // Each bubble is bound to its AppInfo and given a listener built on this adapter.
            appItem.setClickViewListener(new SelectAppBubbleListener(this));
            appItem.setModel(items.get(i));
            return view;
        }
    }
}
