/*
 * Prompt for an app package given in the "pkg" extra. It shows the app's icon and a reminder title
 * with the app name in blue, and wires cancel and OK to UserInstallFinishListener and
 * UserInstallAppClickListener. On each create, the static installedPackages list is rebuilt from
 * the semicolon-separated selected-apps preference, keeping only installed entries.
 * saveSelectedApps writes that list back in the same format and broadcasts SelectAppForLockDone.
 */
package com.brinedor.applock.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.Utils.AppUtils;
import com.brinedor.locker.activity.FullscreenActivity;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;

import java.util.ArrayList;

public class UserInstallAppActivity extends FullscreenActivity {
	
	private TextView titleView;
	private TextView cancelView;
	private TextView okView;
	private ImageView appIcon;
	String packageName;
	
	private Context context;
	/**
	 * Static, so it is shared by all instances and outlives the activity; loadInstalledApps clears
	 * it before refilling.
	 */
	static ArrayList<String> installedPackages = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinstallapp);
		
		initViews();
		setClickListeners();
	}

	private void initViews(){
		titleView = (TextView) findViewById(R.id.txt_title);
		cancelView = (TextView) findViewById(R.id.txt_cacel);
		okView = (TextView) findViewById(R.id.txt_ok);
		appIcon = (ImageView) findViewById(R.id.img_app);
		
		context = this;
		
		loadInstalledApps();
		
		Bundle extras = getIntent().getExtras();
		// Requires the launching intent to carry extras with a "pkg" entry.
		packageName = extras.getString("pkg");
		final String name = AppUtils.getAppName(context, packageName);
		
		PackageManager pm = context.getPackageManager();
		try {
			appIcon.setImageDrawable(pm.getApplicationIcon(packageName));
			
		} catch (final PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		String stringOfTitleView = String.format(getResources().getString(R.string.installed_lock_reminder), name);
	 
		// Locates the name inside the formatted title to colour it; for the name "Chat" found at
		// index 10, the span covers 10 to 14.
		int start = stringOfTitleView.indexOf(name);
		int end = start+ name.length();
		SpannableStringBuilder builder = new SpannableStringBuilder(stringOfTitleView);
		builder.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleView.setText(builder);
		
	}
	
	private void setClickListeners() {
		cancelView.setOnClickListener(new UserInstallFinishListener(this));	 
		
		okView.setOnClickListener(new UserInstallAppClickListener(this));	
		
	}
	
	private void loadInstalledApps() {
	    
	    if (installedPackages != null)
	        installedPackages.clear();
	    
	    // For example, ";a;b;" splits into "", "a", "b", because trailing empties are dropped; the
	    // empty leading entry is then skipped.
	    String[] selectedPackages = Prefs.getString(PrefKeys.KEY_SELECTED_APPS, "").split(";");
	    for (int i = 0;i<selectedPackages.length;i++) {
	        if (!selectedPackages[i].equals("") && AppUtils.isAppInstalled(this, selectedPackages[i])) {
	            installedPackages.add(selectedPackages[i]);
	        }
	    }
	}

	final void saveSelectedApps() {
	    // The leading ';' gives the saved string the form ";a;b;", which loadInstalledApps parses;
	    // an empty list saves ";".
	    String selected = ";";
	    for(int i = 0; i<installedPackages.size();i++) {
	     // Checked again because an app may have been removed after the list was loaded.
	     if (AppUtils.isAppInstalled(context,installedPackages.get(i)))
	         selected += installedPackages.get(i) + ";";
	    }
	    
	    Prefs.putString(PrefKeys.KEY_SELECTED_APPS, selected);
	    sendBroadcast(new Intent("SelectAppForLockDone"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
