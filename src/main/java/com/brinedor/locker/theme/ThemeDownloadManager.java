/*
 * Starts theme zip downloads and tracks the ones in flight. startDownload creates one
 * AsyncHttpClient per download, records it under the theme's rows value and hands it a
 * ThemeDownloadHandler. The handler reports progress back through setProgress and calls
 * removeRequest when the request ends, which clears both records. isDownloading and getProgress
 * answer from these maps, and getInstance gives the one shared instance.
 */
package com.brinedor.locker.theme;

import com.brinedor.locker.theme.views.model.ThemeLayout;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.HashMap;

public class ThemeDownloadManager {
    /*
     * Listener for DownloadManager events
     * */
    public static interface DownloadListener {
        public void onDownloadStart(ThemeLayout theme);

        public void onDownloadProgress(ThemeLayout theme, float progress);

        public void onDownloadFinished(ThemeLayout theme);

        public void onDownloadFailed(ThemeLayout theme);
    }

    /*
     * 单例
     * */
    private static ThemeDownloadManager instance = null;

    public static ThemeDownloadManager getInstance() {
        if (instance == null) {
            synchronized (ThemeDownloadManager.class) {
                if (instance == null) {
                    instance = new ThemeDownloadManager();
                }
            }
        }
        return instance;
    }

    private ThemeDownloadManager() {

    }

    /*
     * 保存下载请求
     * */

    private ArrayList<AsyncHttpClient> requests;
    // The theme (its rows) that each pending request downloads.
    private final HashMap<AsyncHttpClient, Integer> requestThemes = new HashMap<AsyncHttpClient, Integer>();
    // The last reported progress (0..1) of each downloading theme.
    private final HashMap<Integer, Float> progress = new HashMap<Integer, Float>();

    /** True while a download of this theme is pending. */
    public boolean isDownloading(ThemeLayout theme) {
        // A linear scan over the recorded values, so two themes with equal rows count as the same
        // download.
        return requestThemes.containsValue(theme.rows);
    }

    final void setProgress(ThemeLayout theme, float value) {
        progress.put(theme.rows, value);
    }

    /** The download progress of this theme in percent, or -1 when it is not downloading. */
    public int getProgress(ThemeLayout theme) {
        if (!isDownloading(theme)) return -1;
        Float value = progress.get(theme.rows);
        // A pending download with no progress yet gives 0; a fraction of 0.456 gives 45 because
        // the cast truncates.
        return value == null ? 0 : (int) (value * 100);
    }

    final void removeRequest(AsyncHttpClient request) {
        if (request != null) {
            // requestThemes.remove returns the rows recorded for this request, or null for an
            // unknown request, which then removes nothing from progress.
            progress.remove(requestThemes.remove(request));
            if (requests != null && requests.size() > 0) {
                if (requests.contains(request)) {
                    requests.remove(request);
                }
            }
        }
    }

    /*
     * public API
     * */

    //开始下载
    public void startDownload(ThemeLayout theme, DownloadListener listener) {
        String url = theme.description;
        // Without a URL in description the call returns silently: nothing is recorded and the
        // listener gets no callback.
        if (url == null || url.length() == 0) return;


        AsyncHttpClient request = new AsyncHttpClient();
        if (requests == null) {
            requests = new ArrayList<AsyncHttpClient>(3);
        }
        requests.add(request);
        // Recorded before get is called, so the handler's callbacks find the request and its
        // theme.
        requestThemes.put(request, theme.rows);

        request.get(url, new ThemeDownloadHandler(this, listener, theme, request));
    }

}
