/*
 * A grid or list cell for one theme that inflates its own layout, shows the theme's thumbnail,
 * marks it with an icon when its id equals the stored current theme id, and shows the theme's
 * download progress. setModel binds everything, and a null model leaves the views as they were. A
 * tap on the thumbnail passes the bound model to the ItemClickListener, if one is set.
 */
package com.brinedor.locker.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.Utils.DisplayOptionsProvider;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.theme.views.model.ThemeLayout;
import com.brinedor.locker.views.NumberProgressBar;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ThemeItemView extends RelativeLayout {

	private ImageView thumbView;
	private NumberProgressBar progressBar;
	private ImageView useIcon;

	private ItemClickListener itemListener;

	public NumberProgressBar getProgressBar() {
		return progressBar;
	}

	public void setItemListener(ItemClickListener listener) {
		this.itemListener = listener;
	}

	private class ThumbClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (itemListener != null) {
				ThemeLayout theme = getModel();
				// The listener receives whatever model is bound at click time, which may be null
				// if setModel was never called.
				itemListener.onItemClick(theme);
			}
		}
	}

	public ThemeItemView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_theme_item, this, true);

		thumbView = (ImageView) findViewById(R.id.img_thumb);
		progressBar = (NumberProgressBar) findViewById(R.id.progress);
		useIcon = (ImageView) findViewById(R.id.img_use);

		thumbView.setOnClickListener(new ThumbClickListener());
	}

	private ThemeLayout model;

	public void setModel(ThemeLayout model) {
		this.model = model;
		if (model != null) {
			bindThumb(thumbView, model);

			if (Prefs.getInt(PrefKeys.CURRENT_THEME_ID, -1) == model.rows) {
				useIcon.setVisibility(View.VISIBLE);
			} else {
				useIcon.setVisibility(View.GONE);
			}
			int progress = ThemeDownloadManager.getInstance().getProgress(model);
			// A negative progress from the download manager means no download is tracked, so the
			// bar is hidden and clamped to 0.
			progressBar.setVisibility(progress >= 0 ? View.VISIBLE : View.GONE);
			progressBar.setProgress(Math.max(progress, 0));
		}
	}

	private static void bindThumb(ImageView imageView, ThemeLayout themeInfo) {
		if (imageView != null && themeInfo != null) {
			String thumbnailUrl;
			// Type 1 themes and themes that are neither downloaded nor preset use folder as a
			// remote address; all others load from the local theme directory.
			if(themeInfo.type == 1)
			{
				thumbnailUrl = themeInfo.folder;
			}
			else if (!ThemeManager.getInstance().containsTheme(themeInfo.rows) && !ThemeManager.getInstance().isPreset(themeInfo.rows)) {
				// not available locally: use the remote address
				thumbnailUrl = themeInfo.folder;

			} else {
				thumbnailUrl = "file:///" + ThemeFileUtils.getFilePath(ThemeLayout.themeName(themeInfo.rows)) + "/" + themeInfo.folder;
			}

			Object shownUrl = imageView.getTag(R.id.image_loader_url);
			// The URL stored in the view tag skips reloading when a reused view is rebound to the
			// same thumbnail.
			if (shownUrl == null || (shownUrl != null && !shownUrl.equals(thumbnailUrl))) {
				imageView.setTag(R.id.image_loader_url, thumbnailUrl);
				ImageLoader.getInstance().displayImage(thumbnailUrl, imageView, DisplayOptionsProvider.getDefaultOptions(), null, null);

			}
		} else {
			imageView.setImageBitmap(null);
		}
	}

	public ThemeLayout getModel() {
		return model;
	}

	public interface ItemClickListener {
		void onItemClick(ThemeLayout theme);
	}
}
