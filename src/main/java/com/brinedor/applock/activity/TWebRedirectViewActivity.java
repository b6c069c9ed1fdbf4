package com.brinedor.applock.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.Utils.AppUtils;
import com.brinedor.locker.activity.FullscreenActivity;

public class TWebRedirectViewActivity extends FullscreenActivity {

	private WebView webView;
	private String url = "";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_browse);
		setupWebView();
	}

	private void setupWebView(){
		webView = (WebView)findViewById(R.id.web_brower);
		
		webView.setBackgroundColor(Color.TRANSPARENT);
		// Passing true also drops disk cache files, so this page load does not reuse cached
		// content.
		webView.clearCache(true);
		
		WebSettings webSettings = webView.getSettings();
		if (webSettings!=null) {
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

			// Wide viewport plus overview mode lays the page out at full width and zooms out to
			// fit the screen; zoom is turned off below.
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setAllowFileAccess(true);
			webSettings.setBuiltInZoomControls(false);
			webSettings.setSupportZoom(false);
		}
		
		webView.setWebViewClient(new RedirectWebViewClient());
		
 
		Intent intent = getIntent();
		if (intent!=null) {
			url = intent.getStringExtra("webUriString");
			if (!TextUtils.isEmpty(url)) {
				
				webView.loadUrl(url);
			}
			else{
				// With no URL there is nothing to show, so the activity closes instead of staying
				// blank.
				finish();
			}
		}
		else{
			finish();
		}
	}

	class RedirectWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.v("TWebViewActivity", "TWebViewActivity onPageStarted url:"+url);
			super.onPageStarted(view, url, favicon);
		}

	 
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Cancelling on any certificate error means such pages are not loaded.
			handler.cancel();
		}


		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.v("TWebViewActivity", "TWebViewActivity shouldOverrideUrlLoading url:"+url);
			
			if (!TextUtils.isEmpty(url)&(url.startsWith("market://"))) {
				if (AppUtils.isAppInstalled(TWebRedirectViewActivity.this, "com.android.vending")) {
					try {
						AppUtils.openInMarket(url, getApplicationContext());
					} catch (Exception e) {
					}
				}
				else{
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						TWebRedirectViewActivity.this.startActivity(intent); 
					} catch (Exception e) {
					}
				}
				// Finishes whether or not a launch succeeded; returning true keeps the web view
				// from loading the market URL itself.
				TWebRedirectViewActivity.this.finish();
				return true;
				
			}

			// Returning false lets the WebView load every non-market URL itself.
			return false;
		}
	}
	
 
	@Override
	public void onBackPressed() {

		super.onBackPressed();
		
		// Set after super.onBackPressed, so the hold and fade-out pair replaces the default exit
		// animation.
		overridePendingTransition(R.anim.hold, R.anim.fade_out ); 
	}
}
