/*
 * Runs app-wide startup for the locker: records memory class and memory tier flags, sets up crash
 * reporting and the image loader, starts LockerService, and fills default package lists in Prefs
 * as semicolon-terminated strings. Each list is gated by its own "initialized" flag, so it is
 * built once and kept across launches, while the contact list is rebuilt on every start.
 * AppLockService is started only when app lock is enabled and the "InitSet" flag is true. It also
 * holds one shared Bitmap that is recycled whenever it is replaced.
 */
package com.brinedor.locker;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.brinedor.applock.AppLockService;
import com.brinedor.locker.Utils.AppUtils;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.service.LockerService;
import com.instamag.common.InstamagHelper;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.fabric.sdk.android.Fabric;

import java.util.List;

public class LockerApplication extends Application {

	/**
	 * Single bitmap held by the app; setCachedBitmap and recycleCachedBitmap recycle it before it
	 * is dropped.
	 */
	private Bitmap cachedBitmap;

	public static boolean								lowMemory	= false;
	public static boolean								highMemory	= false;
	public static boolean								enabled		= false;
	public static int									memoryClass	= 0;
	public static boolean								initialized	= false;
	public static boolean								defaultFlag	= true;
	public static boolean								pending		= false;
	
	/**
	 * Set first thing in onCreate so LockerService.start and getAppContext have a context to use.
	 */
	public static Context 								appContext;
	

	public static InstamagHelper helper = new InstamagHelper();

	@Override
	public void onCreate() {
		super.onCreate();
		
		try {
			appContext = getApplicationContext();
			// Crash reporting setup failures are caught here so the memory and image loader setup
			// below still run.
			try {
				Fabric.with(this, new Crashlytics());
			} catch (Exception e) {
				Crashlytics.logException(e);
			}
			
			ActivityManager am = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
			// Memory class is in megabytes: e.g. 48 sets neither flag, 32 sets lowMemory, 64 or
			// more sets highMemory.
			memoryClass = am.getMemoryClass();
			lowMemory = am.getMemoryClass() <= 32;
			highMemory = am.getMemoryClass() >= 64;

			System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
			// Any exception in this outer block is only printed, so the service start and package
			// setup below run even if setup fails.
			initImageLoader(getApplicationContext());
			
		} catch(Exception e) {
			e.printStackTrace();
		}

		LockerService.start(appContext);
		
		if (!Prefs.getBoolean(PrefKeys.LAUNCHER_PACKAGES_INITIALIZED, false)) {
			initLauncherPackages();
		}
		if (!Prefs.getBoolean(PrefKeys.TRUSTED_PACKAGES_INITIALIZED, false)) {
			initTrustedPackages();
		}
		
		// This flag is set at the start of detectDialerPackage, before its query, so detection is
		// tried only once even when it fails.
		if (!Prefs.getBoolean("TELPackNameFirstInstall", false)) {
			detectDialerPackage();
		}
		
		if(!Prefs.getBoolean(PrefKeys.LOCKED_PACKAGES_INITIALIZED, false)) {
			initLockedPackages();		
		}
		
		final boolean initSet = Prefs.getBoolean("InitSet", false);	
		// APP_LOCK_ENABLED defaults to true but InitSet defaults to false, so the lock service
		// stays off until InitSet has been stored as true.
		if (Prefs.getBoolean(PrefKeys.APP_LOCK_ENABLED, true)  && initSet) { 

			AppLockService.start(appContext);
		}

		// Unlike the other lists, this one has no flag and is rewritten on every start.
		initContactPackages();
	}

	private void initContactPackages() {
		try {
			String packages = "";
			if (AppUtils.isAppInstalled(this, "com.android.contacts")) {
				packages += "com.android.contacts;";
			}
			if (AppUtils.isAppInstalled(this, "com.android.mms")) {
				packages += "com.android.mms;";
			}
			if (AppUtils.isAppInstalled(this, "com.tencent.mobileqq")) {
				packages += "com.tencent.mobileqq;";
			}
			if (AppUtils.isAppInstalled(this, "com.tencent.mm")) {
				packages += "com.tencent.mm;";
			}
			if (AppUtils.isAppInstalled(this, "com.miui.notes")) {
				packages += "com.miui.notes;";
			}
			if (AppUtils.isAppInstalled(this, "com.adobe.reader")) {
				packages += "com.adobe.reader;";
			}

			// Result is like "com.android.contacts;com.android.mms;", or empty if none are
			// installed.
			Prefs.putString(PrefKeys.CONTACT_PACKAGES, packages);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initLockedPackages() {
		try {

			// The leading ";" gives every entry a semicolon on both sides, e.g.
			// ";com.tencent.mm;com.whatsapp;".
			String packages = ";";
			if (AppUtils.isAppInstalled(this, "com.tencent.mobileqq")) {
				packages += "com.tencent.mobileqq;";
			}
			if (AppUtils.isAppInstalled(this, "com.tencent.mm")) {
				packages += "com.tencent.mm;";
			}
			if (AppUtils.isAppInstalled(this, "com.android.mms")) {
				packages += "com.android.mms;";
			}
			if (AppUtils.isAppInstalled(this, "jp.naver.line.android")) {
				packages += "jp.naver.line.android;";
			}
			if (AppUtils.isAppInstalled(this, "com.facebook.katana")) {
				packages += "com.facebook.katana;";
			}
			if (AppUtils.isAppInstalled(this, "com.whatsapp")) {
				packages += "com.whatsapp;";
			}

			Prefs.putString(PrefKeys.LOCKED_PACKAGES, packages);
			// Set inside the try, so an exception leaves the flag unset and the list is built
			// again on the next launch.
			Prefs.putBoolean(PrefKeys.LOCKED_PACKAGES_INITIALIZED, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void detectDialerPackage() {

		try {
			Prefs.putBoolean("TELPackNameFirstInstall", true);

			Intent callButtonIntent = new Intent();
			callButtonIntent.setAction(Intent.ACTION_CALL_BUTTON);
			List<ResolveInfo> resolveInfoList = getPackageManager().queryIntentActivities(
					callButtonIntent, 0);
			if (resolveInfoList != null && resolveInfoList.size() != 0) {
				// Only the first activity that handles the call button is taken as the dialer.
				String telPackName = resolveInfoList.get(0).activityInfo.packageName;
				if (!TextUtils.isEmpty(telPackName) && AppUtils.isAppInstalled(this, telPackName)) {
					Prefs.putString("TELPackName", telPackName);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initTrustedPackages() {
		String packages = "";
		try {
			if (AppUtils.isAppInstalled(this, "com.android.mms")) {
				packages += "com.android.mms" + ";";
			}
			if (AppUtils.isAppInstalled(this, "com.facebook.katana")) {
				packages += "com.facebook.katana" + ";";
			}

			Intent callButtonIntent = new Intent();
			callButtonIntent.setAction(Intent.ACTION_CALL_BUTTON);
			List<ResolveInfo> resolveInfoList = getPackageManager().queryIntentActivities(
					callButtonIntent, 0);
			if (resolveInfoList != null && resolveInfoList.size() != 0) {
				String telPackName = resolveInfoList.get(0).activityInfo.packageName;
				if (!TextUtils.isEmpty(telPackName) && AppUtils.isAppInstalled(this, telPackName)) { 
					packages += telPackName + ";";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Written outside the try, so after an exception the partial list is still saved and the
		// flag still set.
		Prefs.putString(PrefKeys.TRUSTED_PACKAGES, packages);

		Prefs.putBoolean(PrefKeys.TRUSTED_PACKAGES_INITIALIZED, true); 
	}

	private void initLauncherPackages() {
		String packages = Prefs.getString(PrefKeys.LAUNCHER_PACKAGES, "");
		// After this check packages is empty in every case, since a null or non-empty stored value
		// is replaced by an empty string.
		if (packages == null || !packages.equals("")) {
			packages = "";
		}
		PackageManager pm = getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Lists every activity that shows in the launcher, so one package with several such
		// activities appears more than once.
		List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);

		String telPackName = "";
		try {
			Intent callButtonIntent = new Intent();
			callButtonIntent.setAction(Intent.ACTION_CALL_BUTTON);
			List<ResolveInfo> resolveInfoList = getPackageManager().queryIntentActivities(
					callButtonIntent, 0);
			if (resolveInfoList != null && resolveInfoList.size() != 0) {
				String packageName = resolveInfoList.get(0).activityInfo.packageName;
				if (!TextUtils.isEmpty(packageName) && AppUtils.isAppInstalled(this, packageName)) {
					telPackName = packageName;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Keep only the launchable messaging apps and the dialer
		for (ResolveInfo app : apps) { 
			String pkgName = app.activityInfo.packageName;
			if (pkgName.equalsIgnoreCase("com.tencent.mobileqq")
					|| pkgName.equalsIgnoreCase("com.tencent.mm")
					|| pkgName.equalsIgnoreCase("com.android.mms")
					|| pkgName.equalsIgnoreCase("jp.naver.line.android")
					|| pkgName.equalsIgnoreCase("com.facebook.katana")
					|| pkgName.equalsIgnoreCase("com.whatsapp")
					|| pkgName.equalsIgnoreCase(telPackName)) {
				// Substring check keeps a package that appears in several launcher entries from
				// being added twice.
				if (!packages.contains(pkgName))
					packages += pkgName + ";";
			}
		}

		Prefs.putBoolean(PrefKeys.LAUNCHER_PACKAGES_INITIALIZED, true);
		Prefs.putString(PrefKeys.LAUNCHER_PACKAGES, packages);
	}

	public static boolean isSmallScreen(final Context context) {
		// Masks out the size bits of screenLayout and compares them with the small size bucket.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL;
	}

	public static Context getAppContext() {
		return appContext;
	}
	
	public static void initImageLoader(Context context) {
		// Guard keeps repeated calls from initializing the shared loader a second time.
		if (!ImageLoader.getInstance().isInited()) {

			// 5 MB memory cache and 10 MB or 600 files on disk, named by MD5; LIFO loads the
			// newest requests first, and only one size of each image is kept in memory.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
					.threadPriority(3).denyCacheImageMultipleSizesInMemory() 
					.diskCacheFileNameGenerator(new Md5FileNameGenerator()) 
					.memoryCacheSize(5 * 1024 * 1024) 
					.diskCacheSize(10 * 1024 * 1024)
					.diskCacheFileCount(600) 
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.build(); 

			ImageLoader.getInstance().init(config); 
		}
	}
	
	public static void clearImageLoaderCache() {
		// Only the memory cache is cleared; the disk cache stays as it is.
		ImageLoader.getInstance().clearMemoryCache();
	}

	public Bitmap getCachedBitmap() {
		return cachedBitmap;
	}

	public void setCachedBitmap(final Bitmap cachedBitmap) {
		// The old bitmap is recycled first, so callers must not use a bitmap they got earlier from
		// getCachedBitmap.
		this.recycleCachedBitmap();
		this.cachedBitmap = cachedBitmap;
	}

	public void recycleCachedBitmap() {
		// The field is set to null only when recycling happens here; a bitmap that was already
		// recycled stays referenced.
		if(this.cachedBitmap != null && !this.cachedBitmap.isRecycled()) {
			this.cachedBitmap.recycle();
			this.cachedBitmap = null;
		}
	}
}
