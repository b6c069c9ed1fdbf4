/*
 * Checks the lock list screen against three launcher apps installed in the shadow package manager,
 * one of them already locked. Before each test, the AsyncTask executor is replaced so the app
 * loading runs inline, and one idle of the main looper then delivers its posted results.
 * LOCKED_PACKAGES holds package names separated by semicolons, with a leading and trailing one,
 * and locking an app appends its name and a semicolon.
 */
package com.brinedor.applock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.notification.reminder.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class AppLockedActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Installs a launcher app with the given label. */
    static void installLauncherApp(Application app, String pkg, String label) {
        // The package is given a label, a main activity and a MAIN/LAUNCHER intent filter, so a
        // query for launcher activities returns it with that label.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    @Before
    public void apps() {
        // The executor runs each task on the calling thread, so background loading finishes within
        // setup.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable task) {
                task.run();
            }
        });
        // The apps are installed out of alphabetical order so the sorting shown below is not just
        // install order.
        installLauncherApp(app, "com.b", "Beta");
        installLauncherApp(app, "com.a", "Alpha");
        installLauncherApp(app, "com.c", "Gamma");
        Prefs.putString(PrefKeys.LOCKED_PACKAGES, ";com.c;");
    }

    private static String label(ListView list, int row) {
        return ((AppInfo) list.getAdapter().getItem(row)).getLabel();
    }

    @Test
    public void listTogglesAndSearch() {
        AppLockedActivity activity = Robolectric.buildActivity(AppLockedActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView locked = activity.findViewById(R.id.lv_locked);
        // The adapter holds one item beyond the three apps.
        assertEquals(3, locked.getAdapter().getCount() - 1);
        // The locked app comes first, then the unlocked ones in label order.
        assertEquals("Gamma", label(locked, 0));
        assertEquals("Alpha", label(locked, 1));
        assertEquals("Beta", label(locked, 2));

        // Tapping Alpha's row appends com.a, giving ";com.c;com.a;", and sends the
        // SelectAppForLockDone broadcast.
        locked.getAdapter().getView(1, null, locked).performClick();
        assertEquals(";com.c;com.a;", Prefs.getString(PrefKeys.LOCKED_PACKAGES, ""));
        assertEquals("SelectAppForLockDone", shadowOf(app).getBroadcastIntents().get(0).getAction());

        activity.findViewById(R.id.tv_search_Notification).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.app_search).getVisibility());
        ((EditText) activity.findViewById(R.id.edt_search)).setText("ET");
        ListView results = activity.findViewById(R.id.lis_apps);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(1, results.getAdapter().getCount());
        results.getAdapter().getView(0, null, results).performClick();
        assertEquals(";com.c;com.a;com.b;", Prefs.getString(PrefKeys.LOCKED_PACKAGES, ""));

        // The first back press only closes the search and shows the locked list again; the second
        // one finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, activity.findViewById(R.id.app_search).getVisibility());
        assertEquals(View.VISIBLE, locked.getVisibility());
        assertTrue(!activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
