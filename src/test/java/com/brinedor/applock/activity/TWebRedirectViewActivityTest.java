/*
 * Checks the web redirect screen. With a webUriString extra it loads that address in its WebView,
 * and a market link given to its WebViewClient goes out as an ACTION_VIEW intent and closes the
 * screen. Without the extra, the screen finishes during setup.
 */
package com.brinedor.applock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import cm.security.smart.applock.du.battery.speed.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TWebRedirectViewActivityTest {

    @Test
    public void loadsPageAndHandsMarketLinkToStore() {
        String url = "http://127.0.0.1/home/FeedMsg/?model=x&fotouuid=ab";
        ActivityController<TWebRedirectViewActivity> controller = Robolectric.buildActivity(
                TWebRedirectViewActivity.class,
                new Intent().putExtra("webUriString", url)).setup();
        TWebRedirectViewActivity activity = controller.get();
        WebView webView = (WebView) activity.findViewById(R.id.web_brower);
        // The address is loaded exactly as given, query included.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // No store app on this device: the link goes to whatever opens it, and the page closes.
        String market = "market://details?id=com.example";
        // A true result from shouldOverrideUrlLoading means the WebView itself does not load the
        // market link.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, market));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(market, view.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAddressClosesAtOnce() {
        TWebRedirectViewActivity activity = Robolectric.buildActivity(TWebRedirectViewActivity.class)
                .setup().get();
        assertTrue(activity.isFinishing());
    }
}
