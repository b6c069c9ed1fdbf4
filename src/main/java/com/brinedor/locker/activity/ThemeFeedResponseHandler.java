/*
 * Feeds the fetched theme list to the wallpaper fragment. It overrides only the JSON-object
 * success callback, so a response that is not a JSON object never reaches showFeedThemes.
 */
package com.brinedor.locker.activity;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Hands the lock-screen theme feed to the themes list. A failed fetch changes nothing, so the
 * preset themes stay.
 */
class ThemeFeedResponseHandler extends JsonHttpResponseHandler {
    final WallpaperThemeFramgent framgent;

    ThemeFeedResponseHandler(WallpaperThemeFramgent framgent) {
        this.framgent = framgent;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // The parsed response goes to the fragment unchanged; any reading of its fields happens
        // there.
        framgent.showFeedThemes(response);
    }
}
