/*
 * Reads the ThemeLayout extra, shows its title and its preview through the image loader, fills the
 * three theme infos, then picks the button label by asking AppLockThemeManager whether a theme of
 * that type and id is here. Downloads, the use action and cache clearing go through listener
 * classes that get this activity. onThemeReady only reads the manager's current lists, so calling
 * it again picks up themes saved since the last call.
 */
package com.brinedor.applock.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.AppLockThemeManager;
import com.brinedor.applock.download.NumThemeDownloader;
import com.brinedor.applock.download.PatternThemeDownloader;
import com.brinedor.applock.model.AppLockCustomThemeInfo;
import com.brinedor.applock.model.AppLockNumThemeInfo;
import com.brinedor.applock.model.AppLockPatternThemeInfo;
import com.brinedor.applock.views.DownloadProgressBar;
import com.brinedor.locker.theme.views.model.ThemeLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One password theme: its preview and the action button, "download" while the theme is not here
 * and "use it" once it is (ThemeUseClickListener). The theme comes as the ThemeLayout of the
 * themes list; its width is the theme type (0 number, 1 pattern, 2 photo) and its rows the id.
 */
public class AppLockThemeDetailsActivity extends FullscreenNeedPasswordActivity {
    /**
     * AppLockThemesActivity puts the ThemeLayout under this key.
     */
    static final String EXTRA_THEME = "theme";

    int themeType;
    ThemeLayout themeData;
    AppLockNumThemeInfo numThemeInfo;
    AppLockPatternThemeInfo patternThemeInfo;
    AppLockCustomThemeInfo photoThemeInfo;
    TextView actionText;
    DownloadProgressBar downloadProgressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lock_theme_details);

        // The extra must be present; without it themeData is null and the next line throws.
        themeData = (ThemeLayout) getIntent().getSerializableExtra(EXTRA_THEME);
        themeType = themeData.width;
        actionText = (TextView) findViewById(R.id.details_action);
        downloadProgressView = (DownloadProgressBar) findViewById(R.id.details_progress);
        findViewById(R.id.details_back).setOnClickListener(new ThemeDetailsBackListener(this));
        findViewById(R.id.details_clear_cache).setOnClickListener(new ClearCacheClickListener(this));
        actionText.setOnClickListener(new ThemeUseClickListener(this));
        ((TextView) findViewById(R.id.details_title)).setText(
                TextUtils.isEmpty(themeData.subtitle) ? themeData.title : themeData.subtitle);
        // The preview uses the thumbnail and falls back to folder; built-in themes set both to the
        // same image.
        String preview = TextUtils.isEmpty(themeData.thumbnail) ? themeData.folder : themeData.thumbnail;
        ImageLoader.getInstance().displayImage(preview, (ImageView) findViewById(R.id.details_preview));

        // Runs before the label check, so after onCreate all three infos are non-null.
        onThemeReady();
        AppLockThemeManager manager = AppLockThemeManager.getInstance();
        // Example: width 1 and rows 12 ask isPatternThemeDownloaded, true once pattern theme 12 is
        // stored; any width other than 0 or 1 is treated as photo.
        boolean here = themeType == 0 ? manager.isNumThemeDownloaded(themeData)
                : themeType == 1 ? manager.isPatternThemeDownloaded(themeData)
                : manager.isPhotoThemeDownloaded(themeData);
        actionText.setText(here ? R.string.use_it : R.string.download);
    }

    /** Takes the theme infos as they are stored now; a theme not here yet gets a bare one. */
    void onThemeReady() {
        AppLockThemeManager manager = AppLockThemeManager.getInstance();
        // A failed lookup gets a bare info with only the id, its other fields left at their
        // defaults until the theme is stored.
        numThemeInfo = manager.getNumberTheme(themeData.rows);
        if (numThemeInfo == null) {
            numThemeInfo = new AppLockNumThemeInfo();
            numThemeInfo.themeId = themeData.rows;
        }
        patternThemeInfo = manager.getPatternTheme(themeData.rows);
        if (patternThemeInfo == null) {
            patternThemeInfo = new AppLockPatternThemeInfo();
            patternThemeInfo.themeId = themeData.rows;
        }
        photoThemeInfo = manager.getCustomTheme(themeData.rows);
        if (photoThemeInfo == null) {
            photoThemeInfo = new AppLockCustomThemeInfo();
            photoThemeInfo.themeId = themeData.rows;
        }
    }

    void downloadNumTheme() {
        // A new listener per call ties that download's callbacks to this activity.
        NumThemeDownloader.getInstance().download(themeData, new ThemeDownloadListener(this));
    }

    void downloadPatternTheme() {
        PatternThemeDownloader.getInstance().download(themeData, new PatternThemeDownloadListener(this));
    }

    /** Asks before emptying the number themes' download cache. */
    void confirmClearCache() {
        // Nothing is cleared here; the OK button's listener does the clearing.
        new AlertDialog.Builder(this)
                .setMessage(R.string.clear_theme_cache)
                .setPositiveButton(android.R.string.ok, new ConfirmClearCacheListener(this))
                .setNegativeButton(android.R.string.cancel, new DismissDialogListener(this))
                .show();
    }
}
