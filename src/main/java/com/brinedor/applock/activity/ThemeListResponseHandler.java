/*
 * Receives the theme feed's JSON object reply and passes it whole to showFeedThemes. Only the
 * JSONObject success callback is overridden, so other reply shapes fall to the library's default
 * handling.
 */
package com.brinedor.applock.activity;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Hands the theme feed to the themes screen. A failed fetch changes nothing, so the built-in
 * themes stay.
 */
class ThemeListResponseHandler extends JsonHttpResponseHandler {
    final AppLockThemesActivity activity;

    ThemeListResponseHandler(AppLockThemesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        activity.showFeedThemes(response);
    }
}
