/*
 * Turns the HTTP callbacks of one theme download into DownloadListener events. Each handler is
 * bound to a single theme and to the client that ThemeDownloadManager recorded for it. Progress
 * fractions are written back to the manager, and when the request succeeds or fails the handler
 * asks the manager to drop that client and its progress.
 */
package com.brinedor.locker.theme;

import android.util.Log;

import com.brinedor.locker.theme.views.model.ThemeLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ThemeDownloadHandler extends AsyncHttpResponseHandler {
    ThemeDownloadHandler(ThemeDownloadManager manager, ThemeDownloadManager.DownloadListener listener, ThemeLayout theme, AsyncHttpClient request) {
        this.manager = manager;
        this.listener = listener;
        this.theme = theme;
        this.request = request;
    }

    final ThemeDownloadManager manager;
    private final ThemeDownloadManager.DownloadListener listener;
    private final ThemeLayout theme;
    private final AsyncHttpClient request;

    @Override
    public void onStart() {
        Log.v("TOnlineThemeDownloadManager", "TOnlineThemeDownloadManageronStart");
        if (listener != null) {
            listener.onDownloadStart(theme);
        }
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        if (listener != null) {
            // A total size of zero or less gives no fraction and is skipped; 512 of 2048 bytes
            // gives 0.25.
            if (totalSize > 0) {
                float progress = (float) bytesWritten / (float) totalSize;
                // Stored before the listener runs, so getProgress already reports 25 for 0.25
                // while the listener handles the event.
                manager.setProgress(theme, progress);
                if (listener != null) {
                    Log.v("TOnlineThemeDownloadManager", "TOnlineThemeDownloadManageronProgress:" + progress);
                    listener.onDownloadProgress(theme, progress);
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The listener is told before the request is removed, so isDownloading still reports true
        // for this theme during the callback.
        Log.v("TOnlineThemeDownloadManager", "TOnlineThemeDownloadManageronFailure");
        if (listener != null) {
            listener.onDownloadFailed(theme);
        }
        //移除保存的请求
        manager.removeRequest(request);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Log.v("TOnlineThemeDownloadManager", "TOnlineThemeDownloadManageronSuccess");

        //下载成功
        ThemeLayout updatedTheme = ThemeInfoParser.parseThemeFromZip(responseBody, theme);

        //下载成功通知外部
        if (updatedTheme != null) {
            // Type 0 makes ThemeManager.getCurrentTheme read this theme's conf.json from the cache
            // folder rather than from assets.
            updatedTheme.type = 0;
            if (listener != null) {
                listener.onDownloadFinished(updatedTheme);
            }
        } else {
            if (listener != null) {
                // A zip that parses to null is reported as a failure with no theme.
                listener.onDownloadFailed(null);
            }
        }

        //移除保存的请求
        manager.removeRequest(request);
    }
}
