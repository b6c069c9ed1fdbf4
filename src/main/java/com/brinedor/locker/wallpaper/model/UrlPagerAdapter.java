/*
 * Builds one full-screen TouchImageView per page and starts its UIL load with the options given at
 * construction. It returns the view as the page key that BasePagerAdapter compares and later
 * removes.
 */
package com.brinedor.locker.wallpaper.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brinedor.locker.wallpaper.views.TouchImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Each page is a TouchImageView showing its item's URL (http or assets://) through UIL.
 */
public class UrlPagerAdapter extends BasePagerAdapter {
    private final Context context;
    private final DisplayImageOptions options;

    public UrlPagerAdapter(Context context, ArrayList<ImageItem> items, DisplayImageOptions options) {
        super(items);
        this.context = context;
        this.options = options;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final TouchImageView imageView = new TouchImageView(context);
        // The listener field is read at click time, so a listener set after pages exist still gets
        // taps; with none set, taps do nothing.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImageTapListener != null) {
                    onImageTapListener.onImageTap(imageView);
                }
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // UIL loads asynchronously, so the view is returned before its image arrives.
        ImageLoader.getInstance().displayImage(items.get(position).getUrl(), imageView, options);
        return imageView;
    }
}
