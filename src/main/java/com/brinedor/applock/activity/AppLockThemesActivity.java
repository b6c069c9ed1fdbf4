/*
 * Shows the built-in themes at once, then requests the theme feed with a response handler that
 * gets this activity; showFeedThemes merges a parsed feed into the list. One ListView and one
 * fragment frame share the area, and onClick shows exactly one of them: the list for the password
 * tab, a newly made fragment for the other two.
 */
package com.brinedor.applock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.AppLockThemeManager;
import com.brinedor.applock.themeapi.ThemeListHelper;
import com.brinedor.locker.activity.WallpaperThemeFramgent;
import com.brinedor.locker.theme.ThemeGridAdapter;
import com.brinedor.locker.theme.views.model.ThemeLayout;
import com.brinedor.locker.wallpaper.WallpaperFragment;
import com.loopj.android.http.AsyncHttpClient;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The Themes tile's screen. Its first tab lists the password themes, the built-in ones and those
 * of the theme feed, and a tap opens a theme's details; the other two tabs host the lock-screen
 * themes and the wallpapers lists.
 */
public class AppLockThemesActivity extends FullscreenNeedPasswordActivity implements
        ThemeGridAdapter.OnThemeClickListener, View.OnClickListener {

    ListView themeListView;
    View fragmentFrame;
    ThemeGridAdapter adapter;
    /**
     * The list the adapter shows; it is replaced, not edited, when a feed is merged.
     */
    ArrayList<ThemeLayout> themes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lock_themes);

        themeListView = (ListView) findViewById(R.id.themes_list_view);
        fragmentFrame = findViewById(R.id.themes_fragment_frame);
        findViewById(R.id.themes_back).setOnClickListener(new ThemesBackListener(this));
        findViewById(R.id.tab_password_themes).setOnClickListener(this);
        findViewById(R.id.tab_lock_screen_themes).setOnClickListener(this);
        findViewById(R.id.tab_wallpapers).setOnClickListener(this);

        // Built-in themes go first, so the list works while the feed loads or if it never arrives.
        themes = AppLockThemeManager.getInstance().getBuiltInThemes();
        adapter = new ThemeGridAdapter(this, themes);
        adapter.setListener(this);
        themeListView.setAdapter(adapter);

        new AsyncHttpClient().get(ThemeListHelper.buildThemeListUrl(), new ThemeListResponseHandler(this));
    }

    /**
     * The feed's themes follow the built-in ones it does not name. A feed that cannot be parsed
     * leaves the list as it is.
     */
    void showFeedThemes(JSONObject feed) {
        // parseThemeList works on a copy, so whatever it does to it reaches the shown list only
        // when parsing succeeds.
        ArrayList<ThemeLayout> remaining = new ArrayList<ThemeLayout>(themes);
        ArrayList<ThemeLayout> feedThemes = ThemeListHelper.parseThemeList(remaining, feed);
        // null means the feed could not be parsed; an empty result still replaces the shown list
        // with the copy.
        if (feedThemes != null) {
            remaining.addAll(feedThemes);
            themes = remaining;
            // themes and the adapter now share the new list, keeping the field in step with what
            // is shown.
            adapter.setThemes(themes);
        }
    }

    @Override
    public void onThemeClick(ThemeLayout theme) {
        Intent intent = new Intent(this, AppLockThemeDetailsActivity.class);
        // The ThemeLayout goes as a Serializable extra, so the details screen gets its own copy,
        // not this list's object.
        intent.putExtra(AppLockThemeDetailsActivity.EXTRA_THEME, theme);
        startActivity(intent);
        // Called right after startActivity so the transition applies to that launch.
        overridePendingTransition(R.anim.center_scale_in, R.anim.hold);
    }

    /** The tabs: password themes, lock-screen themes, wallpapers. */
    @Override
    public void onClick(View tab) {
        Fragment fragment = null;
        // Any other view, the password tab included, leaves fragment null, which brings back the
        // list.
        if (tab.getId() == R.id.tab_lock_screen_themes) {
            // A new one each visit: replacing the frame with the fragment already in it removes it.
            fragment = WallpaperThemeFramgent.newInstance(this);
        } else if (tab.getId() == R.id.tab_wallpapers) {
            // A new one each visit too.
            fragment = new WallpaperFragment();
        }
        // After each tap exactly one of the list and the frame is visible.
        themeListView.setVisibility(fragment == null ? View.VISIBLE : View.GONE);
        fragmentFrame.setVisibility(fragment == null ? View.GONE : View.VISIBLE);
        if (fragment != null) {
            // The fragment stays in the frame while the password tab hides it; the next visit to a
            // fragment tab replaces it.
            getSupportFragmentManager().beginTransaction().replace(R.id.themes_fragment_frame, fragment).commit();
        }
    }
}
