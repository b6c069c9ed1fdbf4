/*
 * Fetches a number-pad theme pack with the single shared AsyncHttpClient and hands the reply to a
 * NumPackHandler. That handler unpacks the pack under the app cache dir and forwards each step to
 * DownloadListener. The request info carries only themeId until the pack's own info replaces it
 * when the download finishes.
 */
package com.brinedor.applock.download;

import com.brinedor.applock.model.AppLockNumThemeInfo;
import com.brinedor.locker.LockerApplication;
import com.brinedor.locker.theme.views.model.ThemeLayout;
import com.loopj.android.http.AsyncHttpClient;

import java.io.File;

/**
 * Downloads number-pad themes of the theme feed into its cache, one folder per theme id. The
 * listener hears of each step on the UI thread.
 */
public class NumThemeDownloader {
    public interface DownloadListener {
        void onDownloadStarted(AppLockNumThemeInfo data);

        void onDownloadProgress(AppLockNumThemeInfo data, float progress);

        void onDownloadFinished(AppLockNumThemeInfo data);

        void onDownloadFailed(AppLockNumThemeInfo data);
    }

    private static NumThemeDownloader instance;

    /**
     * Synchronized, so two threads racing on first use cannot each build an instance with its own
     * client.
     */
    public static synchronized NumThemeDownloader getInstance() {
        if (instance == null) {
            instance = new NumThemeDownloader();
        }
        return instance;
    }

    private final AsyncHttpClient client = new AsyncHttpClient();

    public File getCacheDir() {
        return new File(LockerApplication.getAppContext().getCacheDir(), "applock_num_themes");
    }

    public File getThemeDir(int themeId) {
        return new File(getCacheDir(), String.valueOf(themeId));
    }

    /** The theme's id is its rows, and its zip URL its description, as the feed parser sets them. */
    public void download(ThemeLayout theme, DownloadListener listener) {
        AppLockNumThemeInfo info = new AppLockNumThemeInfo();
        info.themeId = theme.rows;
        client.get(theme.description, new NumPackHandler(getThemeDir(theme.rows), info, listener));
    }

    /** Removes every downloaded number theme. */
    public void clearCache() {
        ThemePackHandler.deleteAll(getCacheDir());
    }

    private static class NumPackHandler extends ThemePackHandler<AppLockNumThemeInfo> {
        private final DownloadListener listener;

        NumPackHandler(File themeDir, AppLockNumThemeInfo info, DownloadListener listener) {
            super(themeDir, AppLockNumThemeInfo.class, info);
            this.listener = listener;
        }

        @Override
        void started(AppLockNumThemeInfo info) {
            listener.onDownloadStarted(info);
        }

        @Override
        void progress(AppLockNumThemeInfo info, float progress) {
            listener.onDownloadProgress(info, progress);
        }

        @Override
        void finished(AppLockNumThemeInfo info) {
            // info is what Gson read from the pack's conf.json, or null when unpacking failed, in
            // which case the listener gets null. Otherwise themeId is taken from the request,
            // whatever the file held, and fromType 0 marks the theme as not shipped in assets.
            if (info != null) {
                info.themeId = this.info.themeId;
                info.fromType = 0;
            }
            listener.onDownloadFinished(info);
        }

        @Override
        void failed(AppLockNumThemeInfo info) {
            // Gets the request info rather than null, so the listener still learns which theme id
            // failed.
            listener.onDownloadFailed(info);
        }
    }
}
