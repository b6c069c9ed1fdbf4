/*
 * Fetches pattern theme packs with one shared AsyncHttpClient. A PatternPackHandler unpacks each
 * reply into applock_pattern_themes under the app cache dir and relays start, progress, finish and
 * failure to DownloadListener. Started, progress and failure carry the request info with only
 * themeId set.
 */
package com.brinedor.applock.download;

import com.brinedor.applock.model.AppLockPatternThemeInfo;
import com.brinedor.locker.LockerApplication;
import com.brinedor.locker.theme.views.model.ThemeLayout;
import com.loopj.android.http.AsyncHttpClient;

import java.io.File;

/**
 * Downloads pattern themes of the theme feed into its cache, one folder per theme id. The
 * listener hears of each step on the UI thread.
 */
public class PatternThemeDownloader {
    public interface DownloadListener {
        void onDownloadStarted(AppLockPatternThemeInfo data);

        void onDownloadProgress(AppLockPatternThemeInfo data, float progress);

        void onDownloadFinished(AppLockPatternThemeInfo data);

        void onDownloadFailed(AppLockPatternThemeInfo data);
    }

    private static PatternThemeDownloader instance;

    /**
     * Lazily builds the single instance, so every pattern download goes through the same client;
     * synchronized keeps racing first callers from making two.
     */
    public static synchronized PatternThemeDownloader getInstance() {
        if (instance == null) {
            instance = new PatternThemeDownloader();
        }
        return instance;
    }

    private final AsyncHttpClient client = new AsyncHttpClient();

    public File getCacheDir() {
        return new File(LockerApplication.getAppContext().getCacheDir(), "applock_pattern_themes");
    }

    public File getThemeDir(int themeId) {
        return new File(getCacheDir(), String.valueOf(themeId));
    }

    /** The theme's id is its rows, and its zip URL its description, as the feed parser sets them. */
    public void download(ThemeLayout theme, DownloadListener listener) {
        AppLockPatternThemeInfo info = new AppLockPatternThemeInfo();
        info.themeId = theme.rows;
        // Each call gets its own request info and handler, so concurrent downloads of different
        // ids report separately; id 7 unpacks into applock_pattern_themes/7.
        client.get(theme.description, new PatternPackHandler(getThemeDir(theme.rows), info, listener));
    }

    private static class PatternPackHandler extends ThemePackHandler<AppLockPatternThemeInfo> {
        private final DownloadListener listener;

        PatternPackHandler(File themeDir, AppLockPatternThemeInfo info, DownloadListener listener) {
            super(themeDir, AppLockPatternThemeInfo.class, info);
            this.listener = listener;
        }

        @Override
        void started(AppLockPatternThemeInfo info) {
            listener.onDownloadStarted(info);
        }

        @Override
        void progress(AppLockPatternThemeInfo info, float progress) {
            listener.onDownloadProgress(info, progress);
        }

        @Override
        void finished(AppLockPatternThemeInfo info) {
            // A null info means the zip could not be written, unpacked or read. Otherwise the
            // requested themeId overrides whatever conf.json held, and fromType 0 keeps the theme
            // from being treated as an asset theme.
            if (info != null) {
                info.themeId = this.info.themeId;
                info.fromType = 0;
            }
            listener.onDownloadFinished(info);
        }

        @Override
        void failed(AppLockPatternThemeInfo info) {
            // The request info is passed, never null, so the failed theme can still be told apart
            // by its id.
            listener.onDownloadFailed(info);
        }
    }
}
