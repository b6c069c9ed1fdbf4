/*
 * Drives the details screen through one theme download: it shows a progress dialog at start and
 * broadcasts an update on each progress step and on failure. On a successful finish it stores the
 * theme, relabels the use button, announces the theme id and opens the album selector, and every
 * finish or failure closes the dialog.
 */
package com.brinedor.locker.theme;

import android.content.Intent;
import android.util.Log;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.theme.views.model.ThemeLayout;

class DetailsDownloadListener implements ThemeDownloadManager.DownloadListener {
    DetailsDownloadListener(ThemeDetailsActivity activity) {
        this.activity = activity;
    }

    final ThemeDetailsActivity activity;

    @Override
    public void onDownloadStart(ThemeLayout theme) {
        activity.showProgressDialog(activity.getResources().getString(R.string.download_please_later));
    }

    @Override
    public void onDownloadProgress(ThemeLayout theme, float progress) {
        // The themes list shows the progress on the theme's item.
        activity.sendBroadcast(new Intent(PrefKeys.ACTION_THEME_UPDATED));
    }

    @Override
    public void onDownloadFinished(ThemeLayout theme) {
        Log.v("ThemeDetailsActivity", "ThemeDetailsActivity downloadFinished");
        if (theme!=null) {
            // Only themes with width 0 that carry compose info are kept, and the download handler
            // has already set their type to 0; any other finished theme just closes the dialog.
            if (theme.width==0 && theme.getComposeInfo()!=null) {
                Log.v("ThemeDetailsActivity", "ThemeDetailsActivity downloadFinished getComposeInfo is not  null");
                ThemeManager.getInstance().addTheme(theme);
                activity.useButton.setText(activity.getResources().getString(R.string.make));

                Intent intent = new Intent(PrefKeys.THEME_DOWNLOADED_ACTION);
                // The extra holds the theme's rows value, the same key ThemeManager matches themes
                // by.
                intent.putExtra(PrefKeys.EXTRA_THEME_ID, theme.rows);
                activity.sendBroadcast(intent);

                activity.openAlbumSelector();
            }

        }else {
            Log.v("ThemeDetailsActivity", "ThemeDetailsActivity downloadFinished getComposeInfo is null");
        }
        activity.dismissProgressDialog();
    }

    @Override
    public void onDownloadFailed(ThemeLayout theme) {
        Log.v("ThemeDetailsActivity", "ThemeDetailsActivity downloadFailed");
        activity.sendBroadcast(new Intent(PrefKeys.ACTION_THEME_UPDATED));
        activity.dismissProgressDialog();
    }

}
