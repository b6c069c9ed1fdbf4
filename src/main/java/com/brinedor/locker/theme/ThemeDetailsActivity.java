/*
 * Shows the details screen for one theme, received as the serialized "ThemeInfo" extra, with two
 * full-height preview images side by side in a horizontal scroll view and a single action button.
 * setupImages picks remote or local preview sources depending on whether ThemeManager already
 * holds the theme, and sets the button label to match. handleUseClick then either downloads the
 * theme or opens the album selector. A receiver registered in onCreate and unregistered in
 * onDestroy reacts to the theme-applied broadcast by asking for a password if none is set and
 * turning the locker back on. Preview bitmaps are recycled when the window detaches.
 */
package com.brinedor.locker.theme;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.Utils.AppUtils;
import com.brinedor.locker.Utils.DisplayOptionsProvider;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.activity.FullscreenActivity;
import com.brinedor.locker.activity.SetPasswordActivity;
import com.brinedor.locker.instamag.activity.AlbumsPhotoSelectorActivity;
import com.brinedor.locker.service.LockerService;
import com.brinedor.locker.theme.views.model.ThemeLayout;
import com.brinedor.locker.wallpaper.views.WallPaperBlurView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ThemeDetailsActivity extends FullscreenActivity implements ViewPager.OnPageChangeListener {

	Button useButton;

	private ThemeLayout themeInfo;
	private ImageView cancelButton;
	private HorizontalScrollView scrollView;
	private LinearLayout imageContainer;
	private ImageView firstImageView;
	private ImageView secondImageView;
	private BroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme_details);
		WallPaperBlurView wpv = (WallPaperBlurView) findViewById(R.id.blur_bg);
		wpv.refreshBlur();
		useButton = (Button) findViewById(R.id.use_it);
		// useButton must be assigned before setupImages runs, because setupImages sets its label.
		useButton.setOnClickListener(new UseButtonClickListener());

		// themeInfo is read once here, and every later method relies on it being non-null.
		themeInfo = (ThemeLayout) getIntent().getSerializableExtra("ThemeInfo");

		setupImages();
		setupCancelButton();
		receiver = new Receiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(PrefKeys.ACTION_THEME_APPLIED);
		registerReceiver(receiver, filter);
	}

	private void setupImages() {
		scrollView = (HorizontalScrollView) findViewById(R.id.scrollview);
		imageContainer = (LinearLayout) findViewById(R.id.linearLayout);

		int screenHeight = getResources().getDisplayMetrics().heightPixels;
		int statusBarHeight = AppUtils.getStatusBarHeight(this);
		int actionbarHeight = TCommUtil.dip2px(this, 150.0f);
		// The image fills the screen height minus the status bar and a fixed 150dp band. For
		// example, a 1920px screen with a 72px status bar at density 3 (150dp is 450px) gives 1920
		// - 72 - 450 = 1398px.
		int imageHeight = screenHeight - statusBarHeight - actionbarHeight;
		// Gives a 9:16 portrait width; 1.0f forces float division, so 1398 becomes 786.375 and is
		// truncated to 786.
		int imageWidth = (int) (1.0f * imageHeight / 16 * 9);

		// Themes are looked up by their rows value. When the theme is absent, folder and thumbnail
		// are loaded directly as remote addresses and the button offers a download.
		if (!ThemeManager.getInstance().containsTheme(themeInfo.rows)) {
			// theme not downloaded yet: show the remote previews

			firstImageView = new ImageView(this);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
			firstImageView.setLayoutParams(params);
			firstImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			loadImage(firstImageView, themeInfo.folder);
			imageContainer.addView(firstImageView);


			secondImageView = new ImageView(this);
			RelativeLayout.LayoutParams secondViewLayoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
			secondImageView.setLayoutParams(secondViewLayoutParams);
			secondImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			loadImage(secondImageView, themeInfo.thumbnail);
			imageContainer.addView(secondImageView);

			useButton.setText(getResources().getString(R.string.download));

		} else {
			firstImageView = new ImageView(this);
			try {
				String firstImageUrl = "";
				String secondImageUrl = "";

				// Both names must be present. If either is empty the URLs stay empty, no preview
				// is added, and the button still reads "make".
				if(!TextUtils.isEmpty(themeInfo.folder) && !TextUtils.isEmpty(themeInfo.thumbnail))
				{
					// Builds a file URL under the theme's local directory, named from rows, for
					// each image name.
					firstImageUrl = "file:///" + ThemeFileUtils.getFilePath(ThemeLayout.themeName(themeInfo.rows)) + "/" + themeInfo.folder;
					secondImageUrl = "file:///" + ThemeFileUtils.getFilePath(ThemeLayout.themeName(themeInfo.rows)) + "/" + themeInfo.thumbnail;
					// For type 1 the folder and thumbnail fields are already full addresses, so
					// the local-path versions are discarded.
					if(themeInfo.type == 1)
					{
						firstImageUrl = themeInfo.folder;
						secondImageUrl = themeInfo.thumbnail;
					}
				}

				if(!TextUtils.isEmpty(firstImageUrl) && !TextUtils.isEmpty(secondImageUrl))
				{
					loadImage(firstImageView, firstImageUrl);

					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
					firstImageView.setLayoutParams(params);
					firstImageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageContainer.addView(firstImageView);

					secondImageView = new ImageView(this);
					loadImage(secondImageView, secondImageUrl);

					RelativeLayout.LayoutParams secondViewLayoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
					secondImageView.setLayoutParams(secondViewLayoutParams);
					secondImageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageContainer.addView(secondImageView);
				}
				// Any exception above skips this label change and is swallowed, leaving the
				// layout's default text.
				useButton.setText(getResources().getString(R.string.make));
			} catch (Exception ex) {}

		}
	}

	private void setupCancelButton() {
		cancelButton = (ImageView) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new CancelButtonClickListener(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.hold, R.anim.fade_out);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// unregisterReceiver throws if the receiver was never registered, for example when
			// onCreate failed before registering; the catch keeps onDestroy from crashing.
			unregisterReceiver(receiver);
		} catch (Exception th) {

		}

	}

	/**
	 * The ViewPager page callbacks are left empty; nothing in this activity depends on them.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	public class UseButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			try {
				// Exceptions from the click handling are swallowed, so a failed click does nothing
				// visible.
				handleUseClick();
			} catch (Exception e) {

			}

		}

	}

	public class Receiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(PrefKeys.ACTION_THEME_APPLIED)) {
				try {
					// A stored password type of 0, which is also the default when the key is
					// unset, sends the user to set a password first.
					if (Prefs.getInt(PrefKeys.KEY_PASSWORD_TYPE, 0) == 0) {
						startActivity(new Intent(ThemeDetailsActivity.this, SetPasswordActivity.class));
					}

					// The default is true, so this runs only when the locker was explicitly stored
					// as disabled. The service is stopped before it is started so it picks up the
					// new state.
					if (!Prefs.getBoolean(PrefKeys.LOCKER_ENABLED, true)) {
						// enable the locker and restart its service
						context.sendBroadcast(new Intent(PrefKeys.LOCKER_ENABLED));
						Prefs.putBoolean(PrefKeys.LOCKER_ENABLED, true);

						LockerService.stopLocker(ThemeDetailsActivity.this);
						LockerService.start(ThemeDetailsActivity.this);
					}
				} catch (Exception th) {
					th.printStackTrace();

				}
			}
		}

	};

	private void handleUseClick() {
		// Only themes with width 0 react to the click; for any other width the button does
		// nothing.
		if (themeInfo.width == 0) {
			// open the album selector for a downloaded theme, otherwise download it
			if (ThemeManager.getInstance().containsTheme(themeInfo.rows)) {
				openAlbumSelector();
			} else {
				startDownload();
			}
		}
	}

	final void openAlbumSelector() {
		// Reads the theme's conf.json from its local directory. If the parse returns null or
		// carries no compose info, no activity is started.
		ThemeLayout theme = ThemeInfoParser.parseThemeFromFile(ThemeFileUtils.getFilePath(ThemeLayout.themeName(themeInfo.rows) + "/" + "conf.json"));
		if (theme != null && theme.getComposeInfo() != null) {
			Intent intent = new Intent(getApplicationContext(), AlbumsPhotoSelectorActivity.class);
			// The selector receives the number of photos the theme composes and the theme id.
			intent.putExtra("SelectedComposeInfoImageCount", theme.getComposeInfo().imageCount);
			intent.putExtra("SelectedThemeInfoId", theme.rows);
			startActivity(intent);
		}

	}

	private void startDownload() {
		// Without a network connection the user gets a short toast and no download starts.
		if (!TCommUtil.checkNetWorkConnection(this)) {
			Toast.makeText(this, getResources().getString(R.string.network_connect_error), Toast.LENGTH_SHORT).show();
			return;
		}

		// Returns early if this theme is already downloading, so a second tap does not start a
		// duplicate download.
		if (AppUtils.isThemeDownloading(themeInfo, this)) {
			return;
		}

		ThemeDownloadManager.getInstance().startDownload(themeInfo, new DetailsDownloadListener(this));
	}


	private ProgressDialog progressDialog = null;

	protected void showProgressDialog(String content) {
		// A new dialog is created only when none is showing and the activity is not finishing. It
		// is cancelable, and cancelling it goes to ProgressCancelListener.
		if ((progressDialog == null || !progressDialog.isShowing()) && !isFinishing()) {

			try {
				progressDialog = ProgressDialog.show(this, "", content);
				progressDialog.setOnCancelListener(new ProgressCancelListener(this));
				progressDialog.setCancelable(true);
			} catch (Exception th) {

			}
		}
	}

	protected void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {

			try {
				progressDialog.dismiss();
				// Clearing the reference lets the next showProgressDialog create a fresh dialog.
				progressDialog = null;
			} catch (Exception th) {

			}
		}
	}

	private static void loadImage(ImageView imageView, String path) {
		// Only a non-null view with a non-empty path is loaded through ImageLoader, using the
		// wallpaper display options.
		if (imageView != null && path != null && path.length() > 0) {
			// Not kept in memory: onDetachedFromWindow recycles these bitmaps.
			ImageLoader.getInstance().displayImage(path, imageView, DisplayOptionsProvider.getWallpaperImageOptions(), null, null);
		} else {
			imageView.setImageBitmap(null);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		recycleBitmap(firstImageView);
		recycleBitmap(secondImageView);
	}

	/**
	 * Recycles only bitmaps held by a BitmapDrawable that are not already recycled; any other
	 * drawable or a null view is left untouched.
	 */
	public static void recycleBitmap(ImageView iv) {
		if(iv != null) {
			Drawable drawable = iv.getDrawable();
			if (drawable != null && (drawable instanceof BitmapDrawable)) {
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
	}
}
