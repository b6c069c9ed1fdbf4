/*
 * Exercises the app selection screen with two installed apps, one of them already locked. It
 * checks the chosen count and the list with a letter header before each group. Tapping a list row
 * adds the app to the locked list, and tapping a bubble in the grid of chosen apps removes one.
 * The two count buttons show and hide the chosen panel.
 */
package com.brinedor.applock.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.notification.reminder.AppInfo;
import com.brinedor.locker.notification.reminder.SortAppsCustomizeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectAppForLockedActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listAndBubblesToggleTheLockedList() {
        AppLockedActivityTest.installLauncherApp(app, "com.b", "Beta");
        AppLockedActivityTest.installLauncherApp(app, "com.a", "Alpha");
        // The locked list is package names separated by semicolons, with a semicolon at each end
        // as well.
        Prefs.putString(PrefKeys.LOCKED_PACKAGES, ";com.b;");
        SelectAppForLockedActivity activity = Robolectric.buildActivity(SelectAppForLockedActivity.class).setup().get();
        TextView count = activity.findViewById(R.id.txt_number2);
        assertEquals("1 apps chosen", count.getText().toString());

        SortAppsCustomizeView sort = activity.findViewById(R.id.foto_sort_customize_pane_content);
        ListView list = (ListView) sort.getChildAt(0);
        ListAdapter rows = list.getAdapter();
        // Each initial heads its group: 'A' then its apps, 'B' then Beta.
        assertEquals('A', rows.getItem(0));
        // Alpha's row is found by its label rather than at a fixed position, so the test still
        // holds whatever else falls under A.
        int alpha = 1;
        while (!"Alpha".equals(((AppInfo) rows.getItem(alpha)).getLabel())) {
            alpha++;
        }
        // B's header is the second-to-last row, which leaves Beta as the last row.
        assertEquals('B', rows.getItem(rows.getCount() - 2));
        rows.getView(alpha, null, list).performClick();
        // The newly locked package is appended after the existing one, and the semicolon framing
        // is kept.
        assertEquals(";com.b;com.a;", Prefs.getString(PrefKeys.LOCKED_PACKAGES, ""));
        assertEquals("2 apps chosen", count.getText().toString());
        GridView grid = activity.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());

        // The test does not fix the grid's order, so the package that should remain is worked out
        // from whichever app sits at position 0.
        String other = ((AppInfo) grid.getAdapter().getItem(0)).getPackageName().equals("com.a") ? "com.b" : "com.a";
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.bubb).performClick();
        assertEquals(";" + other + ";", Prefs.getString(PrefKeys.LOCKED_PACKAGES, ""));
        assertEquals(1, grid.getAdapter().getCount());
        // The action is read from the third broadcast sent so far, so this index depends on how
        // many broadcasts the earlier steps sent.
        assertEquals("SelectAppForLockDone", shadowOf(app).getBroadcastIntents().get(2).getAction());

        activity.findViewById(R.id.lin_number2).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_has_select).getVisibility());
        // A second of main-looper time lets delayed work started by showing the panel finish
        // before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        activity.findViewById(R.id.lin_number).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.rel_has_select).getVisibility());
    }
}
